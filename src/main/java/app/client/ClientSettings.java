package app.client;

/** Settings of an API client; DEFAULT needs no account. */
public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();

    private ClientSettings() {
    }
}
