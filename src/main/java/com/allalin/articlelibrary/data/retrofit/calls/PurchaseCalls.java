/*
 * Reports Google Play purchases to the distribution platform and records them locally. Each entry
 * point turns its input into a JSON array of purchase objects (product id, timestamp, sandbox flag
 * and, where available, receipt, order id and auto-renewal), printed with an indent of 4. All
 * three send it through the same api.purchase call with the base values and the project id twice.
 * The Retrofit call is enqueued, so the method returns before the upload finishes. Completed
 * purchases are written to TWXPreferences before any network call, so local state changes even if
 * the upload later fails.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.allalin.articlelibrary.data.purchase.models.TWXNewPurchaseOption;
import com.allalin.articlelibrary.data.retrofit.TWXDistributionPlatformApi;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.userSettings.TWXPreferences;
import com.allalin.articlelibrary.kits.TWXDateKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import mb.i;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public final class PurchaseCalls extends TWXRetrofitBase {

    public static final PurchaseCalls INSTANCE = new PurchaseCalls();

    private PurchaseCalls() {
    }

    /**
     * Purchase
     * Sends the purchases to the distribution platform.
     */
    public final void purchase(Context context, final TWXProject project, List<? extends Purchase> purchases, TWXRetroCallback<Void> callback) {
        // The null checks sit inside this try, so a null context or purchase list ends in
        // callback.onFailure rather than an exception thrown to the caller.
        try {
            final JSONArray purchaseList = new JSONArray();

            Iterator<? extends Purchase> purchaseIterator = purchases.iterator();
            while (purchaseIterator.hasNext()) {
                Purchase p = purchaseIterator.next();

                // Every string that p.a() yields becomes its own JSON entry, sharing this
                // purchase's receipt, time and order id. A purchase with two such strings adds two
                // entries.
                Iterator<String> productIterator = p.a().iterator();

                while (productIterator.hasNext()) {
                    String productIdentifier = productIterator.next();

                    final long purchasedOn;
                    // A purchase time of zero or below counts as missing. The log below passes
                    // purchasedOn to new Date, which reads it as milliseconds.
                    if (p.getPurchaseTime() > 0) {
                        // Use real google play purchased on date
                        purchasedOn = p.getPurchaseTime();
                    } else {
                        // Fall back to the current time
                        purchasedOn = TWXDateKit.INSTANCE.getUnixTimestamp();
                    }

                    // Log the purchase
                    TWXLogger.INSTANCE.info("Register Purchase: " + productIdentifier + " - original purchaseOn (not after renewal): " + new Date(purchasedOn) + " is auto renewing: " + p.isAutoRenewing());

                    // Register the purchase locally (only completed purchases)
                    Intrinsics.checkNotNull(context);
                    // Only the local registration depends on the state. Pending or unspecified
                    // purchases are still added to the upload by this method.
                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        TWXPreferences.INSTANCE.registerPurchase(productIdentifier, context);
                    }

                    JSONObject object = new JSONObject();
                    object.put("product_identifier", productIdentifier);
                    object.put("purchased_on", purchasedOn);
                    object.put("receipt", p.a);
                    object.put("auto_renewal", p.isAutoRenewing());

                    Intrinsics.checkNotNull(productIdentifier);
                    // The sandbox flag is always written, as true or false, so every entry carries
                    // the key.
                    if (i.m(productIdentifier, "internal.test", false)) {
                        object.put("is_sandbox_transaction", true);
                    } else {
                        object.put("is_sandbox_transaction", false);
                    }

                    // An empty order id becomes null. With org.json, put with a null value removes
                    // the key, so such entries carry no order_id at all.
                    String orderID = p.c.optString("orderId");
                    if (TextUtils.isEmpty(orderID)) {
                        orderID = null;
                    }

                    // Google play order id
                    object.put("order_id", orderID);

                    purchaseList.put(object);
                }
            }

            Companion companion = TWXRetrofitBase.Companion;
            TWXDistributionPlatformApi api = companion.getDistributionApi(context, project.getId(), true);
            // A null api throws here, inside the try, and is reported through onFailure.
            Intrinsics.checkNotNull(api);
            // The project id fills both the third and the fourth parameter.
            Call<Void> call = api.purchase(
                    companion.getBaseValues(context),
                    purchaseList.toString(4),
                    project.getId(),
                    project.getId()
            );
            if (call != null) {
                // TWXCallback wraps the caller's callback, and the result arrives after this
                // method has returned.
                call.enqueue(new TWXCallback<>(callback));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * purchaseHistory
     * Sends the restored purchases to the distribution platform.
     */
    public final void purchaseHistory(Context context, final TWXProject project, List<Purchase> purchases, String productType, TWXRetroCallback<Void> callback) {
        // This works like purchase, but for restored purchases. Only PURCHASED entries reach the
        // array, auto_renewal is added only when productType is "subs", and each entry is logged
        // with a readable state name.
        try {
            final JSONArray purchaseList = new JSONArray();

            Iterator<? extends Purchase> purchaseIterator = purchases.iterator();
            while (purchaseIterator.hasNext()) {
                Purchase p = purchaseIterator.next();

                Iterator<String> productIterator = p.a().iterator();

                while (productIterator.hasNext()) {
                    String productIdentifier = productIterator.next();
                    long purchasedOn;
                    if (p.getPurchaseTime() > 0) {
                        // Use real Google Play purchased on date
                        purchasedOn = p.getPurchaseTime();
                    } else {
                        // Fall back to the current time
                        purchasedOn = TWXDateKit.INSTANCE.getUnixTimestamp();
                    }

                    Intrinsics.checkNotNull(context);
                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        TWXPreferences.INSTANCE.registerPurchase(productIdentifier, context);
                    }

                    JSONObject object = new JSONObject();
                    object.put("product_identifier", productIdentifier);
                    object.put("purchased_on", purchasedOn);
                    object.put("receipt", p.a);
                    // A null productType throws here, and the catch turns that into onFailure.
                    if (productType.equals("subs")) {
                        object.put("auto_renewal", p.isAutoRenewing());
                    }

                    // Check if test
                    Intrinsics.checkNotNull(productIdentifier);
                    if (i.m(productIdentifier, "internal.test", false)) {
                        object.put("is_sandbox_transaction", true);
                    } else {
                        object.put("is_sandbox_transaction", false);
                    }

                    // Only purchased items are sent
                    if (p.getPurchaseState() == 1) {
                        // The object goes into the array before order_id is set below.
                        purchaseList.put(object);
                    }

                    // Google play order id
                    String orderID = p.c.optString("orderId");
                    if (TextUtils.isEmpty(orderID)) {
                        orderID = null;
                    }

                    // The array holds the same object reference, so this later put still shows up
                    // in the upload for purchased entries.
                    object.put("order_id", orderID);

                    // Purchase state name for logging
                    String stateName;
                    // States other than the three known constants are logged as INVALID.
                    switch (p.getPurchaseState()) {
                        case Purchase.PurchaseState.UNSPECIFIED_STATE:
                            stateName = "UNKNOWN";
                            break;

                        case Purchase.PurchaseState.PURCHASED:
                            stateName = "PURCHASED";
                            break;

                        case Purchase.PurchaseState.PENDING:
                            stateName = "PENDING";
                            break;

                        default:
                            stateName = "INVALID";
                            break;
                    }

                    // Log the subscription info for debugging
                    if (productType.equals("subs")) {
                        // The subscription log prints getPurchaseTime directly. A zero time
                        // therefore shows the epoch rather than the fallback stored in
                        // purchasedOn.
                        TWXLogger.INSTANCE.info("Restore active subscription: " + productIdentifier + " - subscription state: " + stateName + " - signup time (not autorenewal): " + new Date(p.getPurchaseTime()) + " - isAutoRenewing: " + p.isAutoRenewing());
                    } else {
                        TWXLogger.INSTANCE.info("Restore purchase: " + productIdentifier + " - purchase state: " + stateName + "  - purchaseOn: " + new Date(purchasedOn));
                    }
                }
            }

            // If nothing passed the PURCHASED filter, the upload still happens and sends the empty
            // array "[]".
            TWXLogger.INSTANCE.info("Send restored " + (productType.equals("subs") ? "subscriptions" : "purchases") + " to the platform");

            Companion companion = TWXRetrofitBase.Companion;
            TWXDistributionPlatformApi api = companion.getDistributionApi(context, project.getId(), true);
            Intrinsics.checkNotNull(api);
            Call<Void> call = api.purchase(
                    companion.getBaseValues(context),
                    purchaseList.toString(4),
                    project.getId(),
                    project.getId()
            );
            if (call != null) {
                call.enqueue(new TWXCallback<>(callback));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Purchase
     * Sends a single purchase option to the distribution platform.
     */
    public final void purchase(Context context, final TWXProject project, TWXNewPurchaseOption option, TWXRetroCallback<Void> callback) {
        // This handles a single TWXNewPurchaseOption that has no Play purchase record. It stamps
        // the entry with the current time and sends no receipt, order id or auto-renewal field.
        try {
            final JSONArray purchaseList = new JSONArray();

            // Log the purchase
            TWXLogger.INSTANCE.info("Register Purchase: " + option.getProductIdentifier());

            // Register the purchase locally
            Intrinsics.checkNotNull(context);
            // The product is registered locally without any state check, unlike the list methods.
            TWXPreferences.INSTANCE.registerPurchase(option.getProductIdentifier(), context);

            JSONObject object = new JSONObject();
            object.put("product_identifier", option.getProductIdentifier());
            object.put("purchased_on", TWXDateKit.INSTANCE.getUnixTimestamp());

            String productIdentifier = option.getProductIdentifier();
            // Unlike the list methods, a null identifier is allowed here and is simply marked as
            // not sandbox.
            if (productIdentifier != null && i.m(productIdentifier, "internal.test", false)) {
                object.put("is_sandbox_transaction", true);
            } else {
                object.put("is_sandbox_transaction", false);
            }

            // The array holds exactly one entry, so the server gets the same shape as from the
            // list methods.
            purchaseList.put(object);

            Companion companion = TWXRetrofitBase.Companion;
            TWXDistributionPlatformApi api = companion.getDistributionApi(context, project.getId(), true);
            Intrinsics.checkNotNull(api);
            Call<Void> call = api.purchase(
                    companion.getBaseValues(context),
                    purchaseList.toString(4),
                    project.getId(),
                    project.getId()
            );
            if (call != null) {
                call.enqueue(new TWXCallback<>(callback));
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
