// Stand-in for DataTransport's TransportContext: the backend events go to.
package events;

public class EventTarget {
    public final String backendName;

    public EventTarget(String backendName) {
        this.backendName = backendName;
    }
}
