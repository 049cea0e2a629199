// Stand-in for Play Billing's PurchasesResponseListener: the answer to a purchases query.
package g5;

import java.util.List;

public interface l_2 {
    void k(f_2 result, List purchases);
}
