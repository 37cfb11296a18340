/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid is not served and Google's
 * servers are not reachable): the instance token is a random id made once per process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
