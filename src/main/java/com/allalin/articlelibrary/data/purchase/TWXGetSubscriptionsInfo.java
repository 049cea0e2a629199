package com.allalin.articlelibrary.data.purchase;

import android.content.Context;

import app.dispatch.ActionDispatcher;
import app.id3.ActionRouter;

import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.android.billingclient.api.BillingClient;

import java.util.List;

// Asks the store for the subscriptions bought; the active ones are registered and sent to the platform.
public final class TWXGetSubscriptionsInfo {
    private final Context context;
    private final TWXProject project;
    private final TWXRetroCallback<Void> callback;

    public TWXGetSubscriptionsInfo(Context context, TWXProject project, TWXRetroCallback<Void> callback) {
        this.context = context;
        this.project = project;
        this.callback = callback;
    }

    public void query() {
        BillingClient.create(context, new ActionRouter(0))
                .queryPurchasesAsync(BillingClient.ProductType.SUBS, new ActionDispatcher(3, this));
    }

    // The store's answer; the platform's answer, or the store's error, reaches the callback.
    public static void onBillingResponse(TWXGetSubscriptionsInfo repo, g5.f_2 result, List purchases) {
        TWXRestorePurchaseRepo.sendHistory(repo.context, repo.project, repo.callback, result, purchases,
                BillingClient.ProductType.SUBS, "Subscriptions unknown");
    }
}
