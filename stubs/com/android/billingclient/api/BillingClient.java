// Stand-in for Play Billing's BillingClient: a store where nothing is paid for. Queries find no
// purchases, and a purchase flow ends as cancelled by the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.function.BiFunction;

import g5.f_2;
import g5.l_2;
import g5.m_2;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    // Makes the clients; only tests hand in a store that takes payment.
    public static BiFunction<Context, m_2, BillingClient> factory = BillingClient::new;

    protected final m_2 listener;
    protected final Handler main = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, m_2 listener) {
        this.listener = listener;
    }

    public static BillingClient create(Context context, m_2 listener) {
        return factory.apply(context, listener);
    }

    // The flow opens; as nobody can pay here, its purchases update says the user cancelled.
    public f_2 launchBillingFlow(Activity activity, String productId, String productType) {
        main.post(() -> listener.onPurchasesUpdated(new f_2(BillingResponseCode.USER_CANCELED, "Nothing can be paid for here"), null));
        return new f_2(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String productType, l_2 answer) {
        main.post(() -> answer.k(new f_2(BillingResponseCode.OK, ""), new ArrayList<Purchase>()));
    }
}
