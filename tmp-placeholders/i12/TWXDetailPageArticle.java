// TEMPORARY placeholder until issue 12 merge.
package com.allalin.articlelibrary.ui.detail.fragment;

public class TWXDetailPageArticle {
    public static void onRefresh(TWXDetailPageArticle page) { }
    public static void onResultReceived(d.a_2 result) { }
}
