package app.records;

/** Options of an API client: the API it logs for. */
public final class ClientOptions {
    public final String api;

    public ClientOptions(String api) {
        this.api = api;
    }
}
