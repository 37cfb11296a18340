/*
 * Stand-in for com.google.android.c2dm.C2DMBaseReceiver (the old C2DM helper, never a served
 * artifact): an IntentService that hands C2DM registration results and messages to its subclass.
 */
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {

    public static final String REGISTRATION_ACTION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    private final String senderId;

    public C2DMBaseReceiver(String senderId) {
        super(senderId);
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }

    public abstract void onRegistered(Context context, String registrationId);

    public abstract void onUnregistered(Context context);

    public abstract void onError(Context context, String errorId);

    public abstract void onMessage(Context context, Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (REGISTRATION_ACTION.equals(intent.getAction())) {
            String error = intent.getStringExtra("error");
            String registrationId = intent.getStringExtra("registration_id");
            if (error != null) {
                // No retry here; the library reschedules registration after SERVICE_NOT_AVAILABLE.
                onError(context, error);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(context);
            } else if (registrationId != null) {
                onRegistered(context, registrationId);
            }
        } else if (RECEIVE_ACTION.equals(intent.getAction())) {
            onMessage(context, intent);
        }
    }
}
