// Stand-in for Firebase's ComponentContainer.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    Object get(Class type);

    Set setOf(Qualified key);

    Object getProvider(Class type);

    Object get(Qualified key);
}
