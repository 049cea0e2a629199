// Stand-in for Sentry's Session under its short name: its start date.
package io.sentry;

import java.util.Date;

public final class b6_2 {
    public final Date a;

    public b6_2(Date started) {
        this.a = started;
    }
}
