package com.allalin.pageslibrary.views.viewpager;

/**
 * The pager of article pages; its listener is handed down to the page views.
 */
public final class TWXViewPager {
    private TWXViewPager() {
    }

    public interface OnViewPager2Listener {
    }
}
