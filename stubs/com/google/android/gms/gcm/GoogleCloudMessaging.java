package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * A small stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm), which no
 * package registry serves: only the members gcm/GcmIntentService calls. The message type is the
 * one the received intent carries in "message_type"; an intent without one is a plain GCM message.
 */
public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(Context context) {
        // Each call returns a new object, unlike Google Play services, which hands back one shared
        // instance.
        return new GoogleCloudMessaging();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
