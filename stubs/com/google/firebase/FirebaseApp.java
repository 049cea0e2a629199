// Stand-in for Firebase's FirebaseApp: the default app and its application context, an app's name and persistence key.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;
    private final String name;
    private final String applicationId;

    private FirebaseApp(Context context) {
        this.context = context;
        this.name = null;
        this.applicationId = null;
    }

    public FirebaseApp(String name, String applicationId) {
        this.context = null;
        this.name = name;
        this.applicationId = applicationId;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Firebase keeps an existing default app; this stub replaces it whenever the application
        // context differs and reads no options.
        if (instance == null || instance.context != context.getApplicationContext()) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public String getPersistenceKey() {
        return name + "+" + applicationId;
    }
}
