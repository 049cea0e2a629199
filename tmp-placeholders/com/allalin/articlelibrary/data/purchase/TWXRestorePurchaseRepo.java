// TEMPORARY placeholder until issue 9 merge.
package com.allalin.articlelibrary.data.purchase;

public final class TWXRestorePurchaseRepo {
    public static void onBillingResponse(TWXRestorePurchaseRepo repo, g5.f_2 result, java.util.List purchases) { }
}
