// Stand-in for Firebase's installations registrar: builds the installations component from its container.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public final class FirebaseInstallationsRegistrar {
    // The installations component: the app it belongs to and its heart-beat provider.
    public static final class Installations {
        public final FirebaseApp app;
        public final Object heartBeatProvider;

        Installations(FirebaseApp app, Object heartBeatProvider) {
            this.app = app;
            this.heartBeatProvider = heartBeatProvider;
        }
    }

    public static Object createInstallations(ComponentContainer container) {
        return new Installations((FirebaseApp) container.get(FirebaseApp.class), container.getProvider(HeartBeatConsumer.class));
    }
}
