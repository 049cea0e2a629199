/*
 * Holds one purchase option: product name and identifier, the collection it belongs to, a display
 * price, title, info text and a type code. The Companion factories each return an option priced
 * "Not available" with type 2, which matches the private NONE constant. After that, callers change
 * the fields through setters that take any value. collectionOrContentItemID is not set by any
 * factory, so it stays null until setCollectionOrContentItemID is called.
 */
package com.allalin.articlelibrary.data.purchase.models;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TWXNewPurchaseOption {
    /**
     * Type codes run from 0 to 4: subscription 0, in-app 1, none 2, not-in-store in-app 3,
     * not-in-store subscription 4.
     */
    public static final int TWX_PURCHASE_TYPE_IN_APP = 1;
    public static final int TWX_PURCHASE_TYPE_NOT_IN_STORE_IN_APP = 3;
    public static final int TWX_PURCHASE_TYPE_NOT_IN_STORE_SUB = 4;
    public static final int TWX_PURCHASE_TYPE_SUB = 0;
    private static final int TWX_PURCHASE_TYPE_NONE = 2;
    public static final Companion Companion = new Companion(null);
    private String collectionId;
    private String collectionOrContentItemID;
    private String price;
    private String productIdentifier;
    private String productName;
    private String purchaseInfo;
    private String purchaseTitle;
    private int type;

    public static final class Companion {
        /**
         * The marker argument is ignored; this overload only forwards to the private constructor,
         * which is how the single Companion instance above is created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final TWXNewPurchaseOption optionWithCollection(String productName, String productIdentifier, String collectionId, String purchaseTitle, String purchaseInfo) {
            TWXNewPurchaseOption option = new TWXNewPurchaseOption();
            option.productName = productName;
            option.productIdentifier = productIdentifier;
            option.collectionId = collectionId;
            option.price = "Not available";
            option.type = 2;
            option.purchaseTitle = purchaseTitle;
            option.purchaseInfo = purchaseInfo;
            return option;
        }

        /**
         * Fills the same fields with the same values as optionWithCollection, including putting
         * the id into collectionId; nulls are stored as given.
         */
        public final TWXNewPurchaseOption optionWithContentItem(String productName, String productIdentifier, String collectionId, String purchaseTitle, String purchaseInfo) {
            TWXNewPurchaseOption option = new TWXNewPurchaseOption();
            option.productName = productName;
            option.productIdentifier = productIdentifier;
            option.collectionId = collectionId;
            option.price = "Not available";
            option.type = 2;
            option.purchaseTitle = purchaseTitle;
            option.purchaseInfo = purchaseInfo;
            return option;
        }

        /**
         * Unlike the other two factories, this one swaps nulls for empty strings. With name null
         * and info "Monthly", productName and purchaseTitle are both "" and purchaseInfo is
         * "Monthly"; the name is also used as the title.
         */
        public final TWXNewPurchaseOption optionWithDuration(String name, String productIdentifier, String collectionId, String info) {
            TWXNewPurchaseOption option = new TWXNewPurchaseOption();
            String purchaseInfo = "";
            if (name == null) {
                name = "";
            }
            option.productName = name;
            option.productIdentifier = productIdentifier;
            option.collectionId = collectionId;
            option.price = "Not available";
            option.type = 2;
            if (name == null) {
                name = "";
            }
            option.purchaseTitle = name;
            if (info != null) {
                purchaseInfo = info;
            }
            option.purchaseInfo = purchaseInfo;
            return option;
        }

        private Companion() {
        }
    }

    public final String getCollectionOrContentItemID() {
        return this.collectionOrContentItemID;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getProductIdentifier() {
        return this.productIdentifier;
    }

    public final String getPurchaseInfo() {
        return this.purchaseInfo;
    }

    public final String getPurchaseTitle() {
        return this.purchaseTitle;
    }

    public final int getType() {
        return this.type;
    }

    public final void setCollectionOrContentItemID(String collectionOrContentItemID) {
        this.collectionOrContentItemID = collectionOrContentItemID;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public final void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public final void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    /**
     * Any int is accepted; nothing checks it against the 0 to 4 constants above.
     */
    public final void setType(int type) {
        this.type = type;
    }
}
