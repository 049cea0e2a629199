// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.collection.browse;

public class TWXBrowseCollectionActivity {
    public static void onBooleanResult(Boolean result) { }
    public static void runAction(TWXBrowseCollectionActivity activity, results.ResultData data, db.Action action) { }
}
