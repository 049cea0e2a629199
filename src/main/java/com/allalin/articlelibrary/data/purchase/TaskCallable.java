package com.allalin.articlelibrary.data.purchase;

import billing.PurchaseStatus;

import db.Action;

import refs.ValueRef;

import java.io.IOException;

import lang.Done;

/**
 * An Action chosen by kind. Kind 0 finishes a purchase, and every other kind writes a reset for
 * stream id on an HTTP/2 connection.
 */
public final class TaskCallable implements Action {
    public final int kind;
    public final int id;
    public final Object target;
    public final Object value;

    /**
     * id comes before kind here, which is the reverse of how callers might read the field order.
     */
    public TaskCallable(int id, int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.value = value;
    }

    @Override // db.Action
    public final Object invoke() {
        Done done = Done.INSTANCE;
        switch (this.kind) {
            case 0:
                return TWXPurchaseRepository$itemWasBought$2.finishPurchase((ValueRef) this.target, this.id, (PurchaseStatus) this.value);
            default:
                http2.StreamConnection connection = (http2.StreamConnection) this.target;
                int streamId = this.id;
                try {
                    // Lets the compiler accept the IOException handler below.
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.writer.writeReset(streamId, (http2.StreamError) this.value);
                } catch (IOException e) {
                    http2.StreamError protocolError = http2.StreamError.PROTOCOL_ERROR;
                    connection.close(protocolError, protocolError, e);
                }
                // The default path always returns Done.INSTANCE, even when the connection was
                // closed.
                return done;
        }
    }
}
