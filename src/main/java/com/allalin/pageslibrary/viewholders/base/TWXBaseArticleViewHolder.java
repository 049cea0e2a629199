/*
 * Base for view holders that render one element of an article page, typed by its view N and
 * element T. Subclasses override the typed onBind and implement the lifecycle hooks. Callers that
 * hold an untyped element use the Object overload, which casts and forwards.
 */
package com.allalin.pageslibrary.viewholders.base;

import android.content.Context;
import android.view.View;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXTwixlElement;

public abstract class TWXBaseArticleViewHolder<N extends View, T extends TWXTwixlElement> extends TWXBaseViewHolder<N> {
    public TWXBaseArticleViewHolder(Context context, N baseView) {
        super(context, baseView);
    }

    public abstract String getId();

    /**
     * Does nothing by default; overrides call it first.
     */
    public void onBind(T element, TWXArticleRecyclerPageAdapter adapter, boolean isVisible) {

    }

    // Untyped entry point that forwards to the typed onBind
    @SuppressWarnings("unchecked")
    public void onBind(Object element, TWXArticleRecyclerPageAdapter adapter, boolean isVisible) {
        // Casting to T makes the call resolve to the typed overload instead of recursing; a
        // non-element object fails the first cast, and a wrong element subtype fails when the
        // override is entered.
        onBind((T) (TWXTwixlElement) element, adapter, isVisible);
    }

    public abstract void onUnBind();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStartRescale();

    public abstract void onEndRescale();

    public abstract void onReset(boolean isPageVisible, Object position);

    public abstract void onBackgroundIsLoaded();
}
