// TEMPORARY placeholder until issue 11 merge.
package com.allalin.pageslibrary.adapter;

public class TWXArticleRecyclerPageAdapter {
}
