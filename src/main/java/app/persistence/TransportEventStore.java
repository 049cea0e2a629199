package app.persistence;

/** Where transport events and their contexts are kept. */
public interface TransportEventStore {
}
