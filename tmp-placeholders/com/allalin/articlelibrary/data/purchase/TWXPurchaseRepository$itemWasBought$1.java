// TEMPORARY placeholder until issue 9 merge.
package com.allalin.articlelibrary.data.purchase;

public final class TWXPurchaseRepository$itemWasBought$1 {
    public static void storePurchase(TWXPurchaseRepository repository, com.allalin.articlelibrary.data.room.TWXDatabase database, com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption option) { }
}
