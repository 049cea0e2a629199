// Stand-in for Sentry's Scope: transaction, session, replay id and screen.
package io.sentry;

public class Scope {
    public interface IWithTransaction {
        void accept(ITransaction transaction);
    }

    public ITransaction transaction;
    public Session session;
    public Object replayId;
    public String screen;

    /**
     * Runs the callback without a lock, unlike Sentry's Scope, which holds its transaction lock
     * meanwhile.
     */
    public void withTransaction(IWithTransaction callback) {
        callback.accept(transaction);
    }

    public Session getSession() {
        return session;
    }

    public void setReplayId(Object replayId) {
        this.replayId = replayId;
    }

    public String getScreen() {
        return screen;
    }

    public void setTransaction(ITransaction transaction) {
        this.transaction = transaction;
    }

    public void clearTransaction() {
        transaction = null;
    }
}
