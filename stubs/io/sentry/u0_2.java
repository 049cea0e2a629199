// Stand-in for Sentry's Scope under its short name: transaction, session, replay id and screen.
package io.sentry;

public class u0_2 {
    // IWithTransaction
    public interface WithTransaction {
        void a(f1_2 transaction);
    }

    public f1_2 transaction;
    public b6_2 session;
    public Object replayId;
    public String screen;

    // withTransaction
    public void G(WithTransaction callback) {
        callback.a(transaction);
    }

    // getSession
    public b6_2 o() {
        return session;
    }

    // setReplayId
    public void g(Object replayId) {
        this.replayId = replayId;
    }

    // getScreen
    public String F() {
        return screen;
    }

    public void setTransaction(f1_2 transaction) {
        this.transaction = transaction;
    }

    public void clearTransaction() {
        transaction = null;
    }
}
