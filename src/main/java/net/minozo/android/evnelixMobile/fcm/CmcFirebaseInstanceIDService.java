/*
 * Handles Firebase registration token refreshes: each new token is saved as the push application
 * key in the stored options, then the app subscribes to two messaging topics. The server is not
 * contacted here; PushMessaging.register later reads the stored key and fails with an error log
 * when it is null.
 */
package net.minozo.android.evnelixMobile.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.options.EvnelixOptions;
import net.minozo.android.evnelixMobile.framework.business.Sender;
import net.minozo.android.evnelixMobile.log.LogCode;

/**
 * Registration service that handles registration tokens received from Firebase.
 * <p>
 */
public class CmcFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public final static String TOPIC_GENERAL = "general";
    public final static String FCM_PREFIX = "fcm:";
    public final static String TOPIC_OLD_APP = "evnelixMobileCompanion";
	private static final String TAG = "CmcInstanceIDService";

    private static Sender sender = new Sender(CmcFirebaseInstanceIDService.class.getName());

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Keep the token as the push application key.
        sendRegistrationToServer(refreshedToken);

        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_GENERAL);
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC_OLD_APP);
    }

    private void sendRegistrationToServer(String token) {
        EvnelixMobileApplication.logInfo(LogCode.PUSH_REGISTERED);

        // Options are read, changed and written back as a whole, so the key only persists once
        // store runs.
        EvnelixOptions options = EvnelixOptions.retrieve(this.getApplicationContext());
        // For example, token "abc" is stored as "fcm:abc".
        options.setPushApplicationKey(FCM_PREFIX + token);
        EvnelixOptions.store(this.getApplicationContext(), options);
    }

}
