// TEMPORARY placeholder until issue 9 merge.
package billing;

public enum PurchaseStatus { PURCHASED }
