package com.allalin.articlelibrary.data.purchase;

import billing.PurchaseStatus;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

// The closing step of a purchase flow, run on the main thread.
public final class TWXPurchaseRepository$itemWasBought$2 {

    private TWXPurchaseRepository$itemWasBought$2() {
    }

    // Tells the flow's listener, held in ref (null when none waits), how the flow ended.
    public static Object finishPurchase(Ref.ObjectRef ref, int responseCode, PurchaseStatus status) {
        TWXPurchaseRepository.PurchaseListener listener = (TWXPurchaseRepository.PurchaseListener) ref.element;
        if (listener != null) {
            listener.onPurchaseFinished(responseCode, status);
        }
        return Unit.INSTANCE;
    }
}
