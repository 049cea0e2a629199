// TEMPORARY placeholder until issue 10 merge.
package com.allalin.pdflibrary;

public class TWXPdfViewActivity {
    public static void onResultReceived(d.a_2 result) { }
}
