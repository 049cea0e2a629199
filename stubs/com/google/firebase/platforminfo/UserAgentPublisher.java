// Stand-in for Firebase's UserAgentPublisher (a component type).
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
