// Stand-in for Firebase's ComponentContainer (filed under a Sentry package by its short name).
package io.sentry;

import java.util.Set;

public interface l6_2 {
    // get
    Object a(Class type);

    // setOf
    Set f(t8.s_2 key);

    // getProvider
    Object c(Class type);

    // get(Qualified)
    Object d(t8.s_2 key);
}
