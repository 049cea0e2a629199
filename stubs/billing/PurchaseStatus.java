// Stand-in for the billing library's outcome of a purchase flow.
package billing;

public enum PurchaseStatus {
    PURCHASED, PENDING, CANCELLED, FAILED
}
