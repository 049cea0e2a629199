/*
 * Shows a page's background image in a stretched ImageView, loaded with Picasso from a URL that
 * the adapter's listener builds for the adapter's scale. onBind records the adapter and element
 * and starts a load. onResume and onEndRescale reload the last bound image as if the page were
 * visible. onPause and onReset clear the view when the adapter reports its page as not visible.
 * Loads bypass Picasso's memory cache, and opaque images use the smaller RGB_565 format at high
 * priority.
 */
package com.allalin.pageslibrary.viewholders.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.background.TWXBackgroundImage;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

import java.util.Objects;

public final class TWXBackgroundViewHolder extends TWXBaseArticleViewHolder<ImageView, TWXBackgroundImage> {
    /**
     * Set in onBind; loadImage dereferences it, so no load may run before the first bind.
     */
    private TWXArticleRecyclerPageAdapter adapter;
    /**
     * Last bound element, compared with the next one to decide whether to clear the view and which
     * placeholder to use.
     */
    private TWXBackgroundImage image;
    /**
     * May be null; handed to Picasso's into and also told when a scaled size is not positive.
     */
    private Callback callback;

    public TWXBackgroundViewHolder(Context context) {
        super(context, new ImageView(context));
        if (this.getBaseView() != null) {
            getBaseView().setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void onBackgroundIsLoaded() {

    }

    public final Callback getCallback() {
        return this.callback;
    }

    public final void setCallback(Callback imageCallback) {
        this.callback = imageCallback;
    }

    @Override
    public String getId() {
        return "background";
    }

    @Override
    public void onBind(TWXBackgroundImage element, TWXArticleRecyclerPageAdapter adapter, boolean isVisible) {
        super.onBind(element, adapter, isVisible);
        // Elevation is taken from the element relative to the adapter's media holder.
        this.getBaseView().setElevation(element.getElevation(adapter.getMediaHolder()));
        this.adapter = adapter;
        // Rebinding the same element keeps the old drawable, so loadImage can reuse it as the
        // placeholder.
        if (!Objects.equals(this.image, element)) {
            this.getBaseView().setImageDrawable(null);
        }

        this.loadImage(adapter.isPageVisible(), element);
        // Stored only after loading, so loadImage still compares the new element with the previous
        // one.
        this.image = element;
    }

    private void loadImage(boolean isPageVisible, TWXBackgroundImage image) {
        // Loads only when both model sizes are positive and the page is visible; otherwise the
        // view shows transparency.
        if (image.getWidth() > 0.0D && image.getHeight() > 0.0D && isPageVisible) {
            RequestCreator request = Picasso.get().load(this.adapter.getListener().getBackgroundUrl(image, this.adapter.getScale()));
            // The creator's underlying builder, whose priority field is written directly below.
            Request.Builder requestInfo = request.data;
            // NO_CACHE skips reading and NO_STORE skips writing the memory cache, so each load
            // decodes again.
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
            // Opaque images need no alpha channel, so they get the 16-bit RGB_565 format;
            // transparent ones keep ARGB_8888.
            if (!image.isTransparent()) {
                request.config(Bitmap.Config.RGB_565);
                // A fresh request must have no priority. Setting it twice throws.
                if (requestInfo.priority != null) {
                    throw new IllegalStateException("Priority already set.");
                }

                requestInfo.priority = Picasso.Priority.HIGH;
            } else {
                request.config(Bitmap.Config.ARGB_8888);
                if (requestInfo.priority != null) {
                    throw new IllegalStateException("Priority already set.");
                }

                requestInfo.priority = Picasso.Priority.NORMAL;
            }

            if (image.equals(this.image)) {
                // Keep showing the current drawable while the same image reloads
                request.placeholder(this.getBaseView().getDrawable());
            } else {
                // A different image starts from the library's empty drawable instead of the
                // previous background.
                request.placeholder(R.drawable.empty_drawable);
            }

            // Used as the error drawable, so a failed load leaves the area empty.
            ColorDrawable emptyShape = new ColorDrawable();
            emptyShape.setColor(Color.TRANSPARENT);
            // The sizes at the adapter's scale are checked separately from the model sizes tested
            // above, and both must be positive.
            if (image.getHeight(this.adapter.getScale()) > 0) {
                if (image.getWidth(this.adapter.getScale()) > 0) {
                    if (request.errorResId != 0) {
                        throw new IllegalStateException("Error image already set.");
                    }

                    request.errorDrawable = emptyShape;
                    // Decodes straight to the scaled pixel size, which also fits the FIT_XY view.
                    request.resize(image.getWidth(this.adapter.getScale()), image.getHeight(this.adapter.getScale()));
                    request.into(this.getBaseView(), this.callback);

                    // Returns so the error report below runs only when a scaled size is not
                    // positive.
                    return;
                }
            }

            // No load is started on this path; the callback, if present, only receives an error.
            Callback imageCallback = this.callback;
            if (imageCallback != null) {
                imageCallback.onError(new RuntimeException("HEIGHT OR WIDTH IS NULL"));
            }
        } else {
            // A transparent drawable rather than null is set for hidden or zero-sized images.
            ColorDrawable noShape = new ColorDrawable();
            noShape.setColor(Color.TRANSPARENT);
            this.getBaseView().setImageDrawable(noShape);
        }

    }

    @Override
    public void onUnBind() {
    }

    @Override
    public void onDestroy() {
        this.getBaseView().setImageDrawable(null);
    }

    @Override
    public void onResume() {
        // Forces visibility to true and ignores what the adapter currently reports.
        if (this.image != null) {
            this.loadImage(true, this.image);
        }

    }

    @Override
    public void onPause() {
        if (this.adapter != null) {
            // Only hidden pages drop their bitmap; a visible page keeps showing it.
            if (!this.adapter.isPageVisible()) {
                ImageView baseView = this.getBaseView();
                if (baseView != null) {
                    baseView.setImageDrawable(null);
                }

            }
        }
    }

    @Override
    public void onEndRescale() {
        if (this.image != null) {
            // Reloads because both the URL and the resize depend on the adapter's current scale.
            this.loadImage(true, this.image);
        }

    }

    @Override
    public void onStartRescale() {
    }

    @Override
    public void onReset(boolean isPageVisible, Object position) {
        // Ignores both arguments and asks the adapter whether the page is visible.
        if (this.adapter != null) {
            if (!this.adapter.isPageVisible()) {
                ImageView baseView = this.getBaseView();
                if (baseView != null) {
                    baseView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Supplies the URL for a background at a given scale; loadImage reaches it through the
     * adapter's getListener.
     */
    public interface Listener {
        String getBackgroundUrl(TWXBackgroundImage src, double scale);
    }
}
