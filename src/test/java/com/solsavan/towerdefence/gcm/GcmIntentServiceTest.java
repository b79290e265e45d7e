/*
 * Tests GCM handling under Robolectric: an ordered RECEIVE broadcast reaches the receiver, which
 * starts GcmIntentService while holding a wake lock. The test then runs onHandleIntent itself and
 * checks that the lock is released. Type "0" posts a notification, type "1" stores a release date
 * and version in "user-progress" and in GdxGame.releaseManager, and anything malformed is dropped.
 */
package com.solsavan.towerdefence.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.solsavan.towerdefence.GdxGame;
import com.solsavan.towerdefence.MainActivity;
import com.solsavan.towerdefence.utils.ReleaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** J16: GCM messages go receiver -> service as the system delivers them; the wake lock always ends. */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * Extras come as key/value pairs; an odd count reaches past the end of the array at i + 1.
     */
    private void receive(String... extras) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < extras.length; i += 2) message.putExtra(extras[i], extras[i + 1]);
        app.sendOrderedBroadcast(message, null);
        // Idling the main looper delivers the broadcast, so the receiver has started the service
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The lock must already be held between the receiver and the service.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Calls onHandleIntent directly so the message is handled on the test thread before the
        // checks below.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        // Every test goes through here, so the lock is shown to be released for dropped messages
        // too.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aNotificationMessagePostsANotificationThatOpensTheGame() {
        receive("type", "0", "title", "New planets", "body", "Come back");

        Notification notification = shadowOf(notifications).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("New planets", shadowOf(notification).getContentTitle());
        assertEquals("Come back", shadowOf(notification).getContentText());
        // Tapping the notification starts MainActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aReleaseMessageIsStoredAndUpdatesTheReleaseManager() {
        // A fresh manager is set so the update can be read back, and it is cleared in finally so
        // no other test sees it.
        GdxGame.releaseManager = new ReleaseManager(0, 0);
        try {
            long before = System.currentTimeMillis();
            receive("type", "1", "date_differ", "86400000", "version", "7");

            SharedPreferences prefs = app.getSharedPreferences("user-progress", 0);
            long date = prefs.getLong("release_date", 0);
            // date_differ is added to the current time: 86400000 ms is one day, so the stored date
            // lies between the time before the call plus one day and the time now plus one day.
            assertTrue(date >= before + 86400000 && date <= System.currentTimeMillis() + 86400000);
            assertEquals(7, prefs.getInt("release_version", 0));
            assertEquals(date, GdxGame.releaseManager.releaseDate.getTime());
            assertEquals(7, GdxGame.releaseManager.nextVersion);
        } finally {
            GdxGame.releaseManager = null;
        }
    }

    @Test
    public void messagesWithAnUnknownTypeOrNonNumericFieldsAreDroppedAndReleaseTheWakeLock() {
        // A non-numeric type, an unknown type 2 and a non-numeric date_differ must each post and
        // store nothing.
        receive("type", "news", "title", "New planets");
        receive("type", "2", "title", "New planets");
        receive("type", "1", "date_differ", "tomorrow", "version", "7");
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(app.getSharedPreferences("user-progress", 0).contains("release_version"));
    }

    @Test
    public void messagesWithoutTheirFieldsPostNothing() {
        // A message with no type, and a type "0" with no title or body, both post nothing.
        receive("title", "No type");
        receive("type", "0");
        assertEquals(0, shadowOf(notifications).size());
    }
}
