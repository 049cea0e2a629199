// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.collection.downloads;

public class TWXDownloadsActivity {
    public static void onRefresh(TWXDownloadsActivity activity) { }
    public static void onResultReceived(d.a_2 result) { }
}
