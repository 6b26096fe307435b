/*
 * Stand-in for com.google.android.gcm.GCMRegistrar of the retired GCM client library (push is not
 * served here): the device and manifest checks, and a registration that keeps a registration id
 * made on the device (a random UUID) in the library's own preferences instead of asking Google.
 */
package com.google.android.gcm;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * The stand-in needs no receivers or C2D permission, only that the manifest asks for network
     * access.
     */
    public static void checkManifest(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null || !Arrays.asList(info.requestedPermissions).contains(Manifest.permission.INTERNET)) {
                throw new IllegalStateException("Application does not request permission " + Manifest.permission.INTERNET);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Could not get package info of " + context.getPackageName(), e);
        }
    }

    public static void register(Context context, String... senderIds) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!prefs.contains(PROPERTY_REG_ID)) {
            prefs.edit().putString(PROPERTY_REG_ID, UUID.randomUUID().toString()).apply();
        }
    }
}
