/*
 * Stand-in for com.google.firebase.provider.FirebaseInitProvider of firebase-common (not served; the
 * real one starts Firebase as the app's process starts, and Firebase then tells the app's instance-id
 * service of a new token). The stand-in token (FirebaseInstanceId) is made anew in each process, so
 * at each process start this sends com.google.firebase.INSTANCE_ID_EVENT to the app's service for it.
 */
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {

    private static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    @Override
    public boolean onCreate() {
        Context context = getContext();
        Intent intent = new Intent(INSTANCE_ID_EVENT).setPackage(context.getPackageName());
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        if (service != null) {
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            context.startService(intent);
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
