package com.solsavan.towerdefence.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.MainActivity;
import com.solsavan.towerdefence.R;

import java.util.Calendar;

public class GcmIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    public static final String TAG = "GCM Demo";

    private NotificationManager mNotificationManager;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Empty extras skip all handling, but the wake lock below is still released.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // send errors are ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // deleted messages are ignored
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                Log.i(TAG, "Received: " + extras.toString());

                if(!extras.containsKey("type")){
                    Log.e(TAG,"Bundle has no 'type' field !");
                } else try {
                    // "type" is an ordinal into Types: "0" is a notification and "1" is a release. A
                    // non-numeric or out-of-range value, like a release's non-numeric field, is
                    // logged and the message dropped, so the wake lock below is still released.
                    switch (Types.values()[Integer.parseInt(extras.getString("type"))]){
                        case NOTIFICATION: sendNotification(extras); break;
                        case RELEASE: updateRelease(extras); break;
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    Log.e(TAG, "Message has a non-numeric or unknown field: " + e);
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * The order of these constants defines the numbers the sender uses, so reordering changes the
     * meaning of incoming messages.
     */
    public enum Types {
        NOTIFICATION, RELEASE
    }


    private void sendNotification(Bundle msg) {
        // A message is rejected only when both title and body are missing, so either one alone
        // still produces a notification.
        if(!msg.containsKey("title") && !msg.containsKey("body")){
            Log.e(TAG,"Notification has no body ot title!");
            return;
        }

        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping the notification opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(msg.getString("title"))
                        .setContentText(msg.getString("body"));

        mBuilder.setContentIntent(contentIntent);
        // The fixed id makes each new notification replace the previous one instead of stacking.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void updateRelease(Bundle msg){
        if(!msg.containsKey("date_differ") || !msg.containsKey("version")){
            Log.e(TAG,"Release message has no date_differ or version field!");
            return;
        }

        SharedPreferences.Editor prefs = getSharedPreferences(
                "user-progress", MODE_PRIVATE).edit();

        // date_differ is a millisecond offset from the device's current time. For example,
        // 86400000 sets the date one day ahead, and a negative value puts it in the past.
        long date = Calendar.getInstance().getTimeInMillis() + Long.parseLong(msg.getString("date_differ"));
        int version = Integer.parseInt(msg.getString("version"));

        prefs.putLong("release_date",date);
        prefs.putInt("release_version",version);
        // The values are stored so they still exist when releaseManager is absent.
        prefs.apply();

        // When releaseManager is null, the update lives only in the stored preferences.
        if(GdxGame.releaseManager != null) GdxGame.releaseManager.update(date,version);
    }
}
