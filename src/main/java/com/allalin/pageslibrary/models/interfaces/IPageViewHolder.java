/*
 * Contract for a paged view container. It reports the page count, the current page and whether a
 * position's page is visible. It accepts a shared recycled view pool, layout params and a scale.
 * It moves to a page, the next or previous page, or the top or bottom of a page, with or without
 * animation. It also looks up item view holders by tag.
 */
package com.allalin.pageslibrary.models.interfaces;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;

import java.util.List;

public interface IPageViewHolder extends IPageViewAdapter {
    int getPagesCount();

    void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool);

    void setLayoutParams(RelativeLayout.LayoutParams layoutParams);

    void setScale(double value);

    @Override
    void refreshPages(List<TWXPage> pages);

    void goToTopOfPage(boolean smooth);

    void goToBottomOfPage(boolean smooth);

    void showPage(int pageNumber, boolean animated);

    void showPreviousPage(boolean animated);

    void showNextPage(boolean animated);

    int getCurrentPage();

    @Override
    TWXBaseViewHolder<?> getItemViewHolder(String tag);

    boolean isPageVisible(int position);

}
