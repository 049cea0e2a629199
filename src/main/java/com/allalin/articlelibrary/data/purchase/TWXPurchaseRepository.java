package com.allalin.articlelibrary.data.purchase;

import android.app.Activity;
import android.content.Context;

import app.id3.ActionRouter;

import billing.PurchaseStatus;

import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Buys a purchase option in the store. What the store reports as bought is stored: registered on
 * the device and sent to the distribution platform.
 */
public final class TWXPurchaseRepository {

    // Told once how a purchase flow ended.
    public interface PurchaseListener {
        void onPurchaseFinished(int responseCode, PurchaseStatus status);
    }

    // The store's listeners are static, so they answer the repository that opened the last flow.
    private static TWXPurchaseRepository current;

    final Context context;
    final String projectId;
    // The purchases of the last update, stored by TWXPurchaseRepository$itemWasBought$1.
    List<Purchase> bought = new ArrayList<>();
    private TWXNewPurchaseOption option;
    private PurchaseListener listener;

    public TWXPurchaseRepository(Context context, String projectId) {
        this.context = context;
        this.projectId = projectId;
    }

    // Opens the store's purchase flow for option; a subscription goes through its own listener.
    public void buy(Activity activity, TWXNewPurchaseOption option, PurchaseListener listener) {
        current = this;
        this.option = option;
        this.listener = listener;
        boolean subscription = option.getType() == TWXNewPurchaseOption.TWX_PURCHASE_TYPE_SUB;
        BillingClient client = BillingClient.create(context, subscription
                ? new ActionRouter(3) : new ActionRouter(2));
        g5.f_2 result = client.launchBillingFlow(activity, option.getProductIdentifier(),
                subscription ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP);
        if (result.getResponseCode() != BillingResponseCode.OK) {
            TWXPurchaseRepository$itemWasBought$2.finishPurchase(takeListener(), result.getResponseCode(), PurchaseStatus.FAILED);
        }
    }

    // The answer to an in-app purchase flow.
    public static void handlePurchaseUpdate(g5.f_2 result, List purchases) {
        if (current != null) {
            current.update(result, purchases, true);
        }
    }

    // The answer to a subscription purchase flow.
    public static void processPurchaseUpdate(g5.f_2 result, List purchases) {
        if (current != null) {
            current.update(result, purchases, true);
        }
    }

    // Updates that no purchase flow waits for, such as a pending purchase completed later: their
    // purchases are stored all the same.
    public static void receivePurchaseUpdate(g5.f_2 result, List purchases) {
        if (current != null) {
            current.update(result, purchases, false);
        }
    }

    private void update(g5.f_2 result, List purchases, boolean flow) {
        int code = result.getResponseCode();
        if (code == BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            bought = new ArrayList<Purchase>(purchases);
            PurchaseStatus status = PurchaseStatus.PENDING;
            for (Purchase purchase : bought) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    status = PurchaseStatus.PURCHASED;
                }
            }
            itemWasBought(flow ? option : null, flow ? takeListener() : new Ref.ObjectRef(), code, status);
        } else if (flow) {
            TWXPurchaseRepository$itemWasBought$2.finishPurchase(takeListener(), code,
                    code == BillingResponseCode.USER_CANCELED ? PurchaseStatus.CANCELLED : PurchaseStatus.FAILED);
        }
    }

    // Stores the bought purchases off the main thread, then tells the flow's listener there.
    private void itemWasBought(TWXNewPurchaseOption option, Ref.ObjectRef listener, int code, PurchaseStatus status) {
        TWXDatabaseHelper.INSTANCE.executeTask(context, new RoomCallback<Object>() {
            @Override
            public Object executeQuery(TWXDatabase database) {
                new TaskRunnable(0, TWXPurchaseRepository.this, database, option).run();
                return null;
            }

            @Override
            public void onResult(Object result) {
                new TaskCallable(code, 0, listener, status).invoke();
            }
        });
    }

    private Ref.ObjectRef takeListener() {
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = listener;
        listener = null;
        return ref;
    }
}
