// Stand-in for media3's PlayerView: a frame that keeps its player, resize mode and controller settings
// and shows the shutter colour in place of video (nothing is decoded).
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

/**
 * Holds settings only: setPlayer attaches no surface or listener, showController only sets a flag,
 * and the shutter colour becomes the frame's background, unlike media3's view.
 */
public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private boolean useController = true;
    private boolean controllerAutoShow = true;
    private boolean controllerShown;

    public PlayerView(Context context) {
        this(context, null, 0);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            controllerShown = false;
        }
    }

    public boolean getControllerAutoShow() {
        return controllerAutoShow;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void showController() {
        controllerShown = useController;
    }

    public boolean isControllerFullyVisible() {
        return controllerShown;
    }

    public void setShutterBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
