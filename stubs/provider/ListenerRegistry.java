// Stand-in for a Play services listener registry: its lock and listeners.
package provider;

import java.util.Collection;
import java.util.HashSet;

public final class ListenerRegistry {
    public final Object lock = new Object();
    public final Collection listeners = new HashSet();
}
