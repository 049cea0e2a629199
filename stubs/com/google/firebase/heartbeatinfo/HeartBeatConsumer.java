// Stand-in for Firebase's HeartBeatConsumer (a component type).
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
