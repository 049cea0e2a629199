// TEMPORARY placeholder until issue 9 merge.
package g5;

public interface m_2 {
    void onPurchasesUpdated(f_2 result, java.util.List purchases);
}
