// TEMPORARY placeholder until issue 11 merge.
package com.allalin.pageslibrary.viewholders.scrollable;

public class TWXScrollableHolder {
    public static void onBindAction(com.allalin.pageslibrary.models.TWXScrollable element, TWXScrollableHolder holder, com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter adapter) { }
}
