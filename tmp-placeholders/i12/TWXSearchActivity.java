// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.collection.search;

public class TWXSearchActivity {
    public static void onResultReceived(d.a_2 result) { }
}
