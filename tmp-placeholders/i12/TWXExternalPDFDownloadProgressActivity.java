// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.activities.pdf;

public class TWXExternalPDFDownloadProgressActivity {
    public static void onResult(TWXExternalPDFDownloadProgressActivity activity, d.a_2 result) { }
}
