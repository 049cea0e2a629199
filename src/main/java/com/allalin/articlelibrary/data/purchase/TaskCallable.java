package com.allalin.articlelibrary.data.purchase;

import billing.PurchaseStatus;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import okhttp3.internal.http2.ErrorCode;

/**
 * A Function0 chosen by kind. Kind 0 finishes a purchase, and every other kind writes a reset for
 * stream id on an HTTP/2 connection.
 */
public final class TaskCallable implements Function0<Object> {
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

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TWXPurchaseRepository$itemWasBought$2.finishPurchase((Ref.ObjectRef) this.target, this.id, (PurchaseStatus) this.value);
            default:
                http2.StreamConnection connection = (http2.StreamConnection) this.target;
                int streamId = this.id;
                try {
                    connection.writer.rstStream(streamId, (ErrorCode) this.value);
                } catch (IOException e) {
                    ErrorCode protocolError = ErrorCode.PROTOCOL_ERROR;
                    connection.close(protocolError, protocolError, e);
                }
                // The default path always returns Unit.INSTANCE, even when the connection was
                // closed.
                return Unit.INSTANCE;
        }
    }
}
