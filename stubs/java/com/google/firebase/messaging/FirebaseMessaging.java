/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging (push is
 * not served here): getToken hands back, on a completed play-services-tasks Task, a token made on
 * the device (a random UUID) and kept in the library's own preferences, so it stays the same
 * across starts.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String PROPERTY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = currentApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = prefs.getString(PROPERTY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(PROPERTY_TOKEN, token).apply();
        }
        return Tasks.forResult(token);
    }

    /**
     * getInstance() takes no Context: the real library is handed the application by its start-up
     * provider; the stand-in asks the framework for it.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the token in", e);
        }
    }
}
