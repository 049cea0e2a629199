package com.allalin.pageslibrary.models.interfaces;

import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;

import java.util.List;

/**
 * What a page view asks of the pages it shows.
 */
public interface IPageViewAdapter {
    void refreshPages(List<TWXPage> pages);

    TWXBaseViewHolder<?> getItemViewHolder(String tag);
}
