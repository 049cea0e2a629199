// Stand-in for Firebase Cloud Messaging: the device's push token, made once per install and kept on the device.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseMessaging {
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<String> getToken() {
        SharedPreferences store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            // Firebase fetches a registration token from its servers; this stub makes a random
            // UUID on the device.
            token = UUID.randomUUID().toString();
            if (!store.edit().putString("token", token).commit()) return new Task<>(null, new IOException("The token could not be stored"));
        }
        return new Task<>(token, null);
    }
}
