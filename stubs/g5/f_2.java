// Stand-in for Play Billing's BillingResult: the store's response code and message.
package g5;

public final class f_2 {
    private final int responseCode;
    private final String debugMessage;

    public f_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
