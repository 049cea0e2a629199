// Stand-in for Firebase's ComponentContainer (filed under a Sentry package by its short name).
package io.sentry;

import java.util.Set;

public interface l6_2 {
    Object get(Class type);

    Set setOf(t8.s_2 key);

    Object getProvider(Class type);

    Object get(t8.s_2 key);
}
