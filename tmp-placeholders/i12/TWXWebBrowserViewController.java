// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.webbrowser;

public class TWXWebBrowserViewController {
    public static void onResultReceived(d.a_2 result) { }
}
