/*
 * Fallback view holder that shows centered text over a half-transparent gray background. With a
 * message given at construction, onBind shows that message. Otherwise it names the bound element's
 * class and says that no holder exists for it. Every lifecycle hook does nothing.
 */
package com.allalin.pageslibrary.viewholders.error;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

public final class TWXErrorViewHolder extends TWXBaseArticleViewHolder<TextView, TWXTwixlElement> {
    /**
     * Null when the one-argument constructor is used, which makes onBind generate its own message.
     */
    private String errorMessage;
    public TWXErrorViewHolder(Context context, String message) {
        super(context, new TextView(context));
        this.errorMessage = message;
        // Alpha 125 out of 255 makes this mid gray roughly half transparent.
        this.itemView.setBackgroundColor(Color.argb(125, 125, 125, 125));
        this.getBaseView().setGravity(Gravity.CENTER);
    }

    public TWXErrorViewHolder(Context context) {
        super(context, new TextView(context));
        // Same background as the message constructor, with no fixed text.
        this.itemView.setBackgroundColor(Color.argb(125, 125, 125, 125));
        TextView baseView = this.getBaseView();
        if (baseView != null) {
            baseView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onBind(TWXTwixlElement element, TWXArticleRecyclerPageAdapter adapter, boolean isVisible) {
        super.onBind(element, adapter, isVisible);
        // A fixed message takes precedence over the element's class name.
        if (this.errorMessage != null) {
            this.getBaseView().setText(this.errorMessage);
        } else {
            // A null element gives the name "null".
            String elementName = element != null ? element.getClass().getSimpleName() : null;
            // E.g. a bound TWXTumb produces "TWXTumb holder does not exist".
            String message = elementName + " holder does not exist";
            this.getBaseView().setText(message);
        }

    }

    @Override
    public String getId() {
        // Fixed identifier shared by every instance of this holder.
        return "ERROR";
    }

    @Override
    public void onUnBind() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStartRescale() {
    }

    @Override
    public void onEndRescale() {
    }

    @Override
    public void onReset(boolean isPageVisible, Object position) {
    }

    @Override
    public void onBackgroundIsLoaded() {
    }
}
