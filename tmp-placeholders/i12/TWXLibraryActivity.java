// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.collection.library;

public class TWXLibraryActivity {
    public static void onRefresh(TWXLibraryActivity activity) { }
    public static void onResultReceived(d.a_2 result) { }
}
