// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.error;

public class TWXErrorActivity {
    public static void onResultReceived(d.a_2 result) { }
}
