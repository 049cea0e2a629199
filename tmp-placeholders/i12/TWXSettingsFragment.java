// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.dialog.fragment;

public class TWXSettingsFragment {
    public static void onResult(TWXSettingsFragment fragment, d.a_2 result) { }
}
