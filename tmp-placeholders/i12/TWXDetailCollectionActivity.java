// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.detail;

public class TWXDetailCollectionActivity {
    public static void onResult(TWXDetailCollectionActivity activity, d.a_2 result) { }
}
