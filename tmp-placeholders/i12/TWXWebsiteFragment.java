// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.dialog.fragment;

public class TWXWebsiteFragment {
    public static void onResultReceived(d.a_2 result) { }
}
