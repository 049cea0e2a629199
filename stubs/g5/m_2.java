// Stand-in for Play Billing's PurchasesUpdatedListener: the answer of a purchase flow.
package g5;

import java.util.List;

public interface m_2 {
    void onPurchasesUpdated(f_2 result, List purchases);
}
