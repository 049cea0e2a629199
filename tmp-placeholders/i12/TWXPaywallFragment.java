// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.dialog.fragment;

public class TWXPaywallFragment {
    public static void onResult(TWXPaywallFragment fragment, d.a_2 result) { }
}
