package com.allalin.articlelibrary.data.purchase;

import android.content.Context;

import app.dispatch.ActionDispatcher;
import app.id3.ActionRouter;

import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.PurchaseCalls;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.android.billingclient.api.BillingClient;

import java.util.List;

// Restores the in-app purchases the store knows: they are registered and sent to the platform.
public final class TWXRestorePurchaseRepo {
    private final Context context;
    private final TWXProject project;
    private final TWXRetroCallback<Void> callback;

    public TWXRestorePurchaseRepo(Context context, TWXProject project, TWXRetroCallback<Void> callback) {
        this.context = context;
        this.project = project;
        this.callback = callback;
    }

    public void restore() {
        BillingClient.create(context, new ActionRouter(0))
                .queryPurchasesAsync(BillingClient.ProductType.INAPP, new ActionDispatcher(0, this));
    }

    // The store's answer; the platform's answer, or the store's error, reaches the callback.
    public static void onBillingResponse(TWXRestorePurchaseRepo repo, g5.f_2 result, List purchases) {
        sendHistory(repo.context, repo.project, repo.callback, result, purchases, BillingClient.ProductType.INAPP, "Restore failed");
    }

    // Sends the store's purchases of one product type to the platform, or hands the store's error on.
    static void sendHistory(Context context, TWXProject project, TWXRetroCallback<Void> callback, g5.f_2 result,
                            List purchases, String productType, String failure) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PurchaseCalls.INSTANCE.purchaseHistory(context, project, purchases, productType, callback);
        } else {
            callback.onFailure(new Exception(failure + " (" + result.getResponseCode() + "): " + result.getDebugMessage()));
        }
    }
}
