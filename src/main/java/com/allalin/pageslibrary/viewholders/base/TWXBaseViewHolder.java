/*
 * Root RecyclerView view holder that keeps its context and the typed root view it wraps. It
 * converts sizes to pixels by multiplying by the display density.
 */
package com.allalin.pageslibrary.viewholders.base;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Random;

import kotlin.math.MathKt;

public abstract class TWXBaseViewHolder<N extends View> extends RecyclerView.ViewHolder {
    public static final Companion companion = new Companion();
    private static final boolean IS_DEBUG_MODE = false;
    private static final Random random = new Random();
    private final N baseView;
    private final Context context;

    public TWXBaseViewHolder(Context context, final N baseView) {
        super(baseView);
        this.baseView = baseView;
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int scaledPixel(int pixels, Context context) {
        // Rounds to the nearest int; e.g. 10 at density 2.75 gives 27.5, which becomes 28.
        return MathKt.roundToInt(pixels * companion.getDensity(context));
    }

    public final int scaledPixel(float pixels, Context context) {
        return MathKt.roundToInt(pixels * companion.getDensity(context));
    }

    // Debug label showing the holder type, layout size and elevation
    private static final void bindLabel(TextView label, TWXBaseViewHolder<?> holder, RelativeLayout lp) {
        if (label.getText() != null) {
            // Takes the fourth to sixth characters of the class name, e.g. "Err" for
            // TWXErrorViewHolder; names shorter than six characters throw.
            String prefix = holder.getClass().getSimpleName().substring(3, 6);
            label.setText(prefix + "-" + lp.getWidth() + "x" + lp.getHeight() + "e:" + lp.getElevation());
        }
    }

    public final N getBaseView() {
        return this.baseView;
    }

    public static final class Companion {
        /**
         * Read from the given context on every call, so it follows that context's display metrics.
         */
        private final float getDensity(Context context) {
            return context.getResources().getDisplayMetrics().density;
        }

        /**
         * Private, so the static companion field is the only instance.
         */
        private Companion() {
        }
    }
}
