// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.detail.fragment;

public class TWXDetailPageWebviewer {
    public static void onResultReceived(d.a_2 result) { }
}
