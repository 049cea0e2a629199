// TEMPORARY placeholder until issue 9 merge.
package com.allalin.articlelibrary.data.purchase;

public final class TWXPurchaseRepository {
    public static void handlePurchaseUpdate(g5.f_2 result, java.util.List purchases) { }
    public static void processPurchaseUpdate(g5.f_2 result, java.util.List purchases) { }
    public static void receivePurchaseUpdate(g5.f_2 result, java.util.List purchases) { }
}
