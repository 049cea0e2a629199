// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.pdf;

public class TWXPDFDownloadProgressActivity {
    public static void onResult(TWXPDFDownloadProgressActivity activity, d.a_2 result) { }
}
