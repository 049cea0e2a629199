// Stand-in for Picasso's Target under its short name.
package ca;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface p0_2 {
    void onBitmapLoaded(Bitmap bitmap, c0_2 from);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
