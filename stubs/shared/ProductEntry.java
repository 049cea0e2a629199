// Stand-in for Play Billing's ProductDetailsParams: the product details it names.
package shared;

import org.json.JSONObject;

public final class ProductEntry {
    public static final class Details {
        public final JSONObject json;

        public Details(JSONObject json) {
            this.json = json;
        }
    }

    public final Details details;

    public ProductEntry(Details details) {
        this.details = details;
    }
}
