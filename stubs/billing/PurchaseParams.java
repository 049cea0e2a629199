// Stand-in for Play Billing's BillingFlowParams.
package billing;

import java.util.ArrayList;

public final class PurchaseParams {
    public boolean hasPackageName;
    public support.OptionSet updateParams;
    public ArrayList skuDetailsList;
    public com.google.android.gms.internal.play_billing.s_2 productDetailsList;
}
