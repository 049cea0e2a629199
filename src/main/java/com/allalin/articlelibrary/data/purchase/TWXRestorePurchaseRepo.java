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
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            PurchaseCalls.INSTANCE.purchaseHistory(repo.context, repo.project, purchases, BillingClient.ProductType.INAPP, repo.callback);
        } else {
            repo.callback.onFailure(new Exception("Restore failed (" + result.getResponseCode() + "): " + result.getDebugMessage()));
        }
    }
}
