// TEMPORARY placeholder until issue 9 merge.
package com.allalin.articlelibrary.data.purchase;

public final class TWXPurchaseRepository$itemWasBought$2 {
    public static Object finishPurchase(refs.ValueRef ref, int responseCode, billing.PurchaseStatus status) { return lang.Done.INSTANCE; }
}
