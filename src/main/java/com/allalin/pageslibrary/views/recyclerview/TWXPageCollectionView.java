package com.allalin.pageslibrary.views.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.pageslibrary.models.interfaces.TWXCallbackAnalyticEvent;
import com.allalin.pageslibrary.views.viewpager.TWXViewPager;

import java.util.List;

/**
 * Shows the elements of a page or scrollable at their places, scaled, and lets the user scroll,
 * page, zoom and double tap its content.
 */
public class TWXPageCollectionView extends RecyclerView {
    private final TWXCallbackAnalyticEvent onAnalyticEventListener;
    private final TWXPageLayoutManager layoutManager = new TWXPageLayoutManager();
    private OnClickListener onClickListener;
    private OnDoubleTapListener onDoubleTapListener;
    private int scrollDirection;
    private boolean pagingEnabled;
    private boolean scalable;
    private boolean scrolled;
    private double scale = 1.0;
    private double minScale = 1.0;
    private double maxScale = 1.0;
    private float lastX;
    private float lastY;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TWXPageCollectionView(Context context, TWXCallbackAnalyticEvent onAnalyticEventListener,
                                 TWXViewPager.OnViewPager2Listener viewPager2Listener, int offscreenPages) {
        super(context);
        this.onAnalyticEventListener = onAnalyticEventListener;
        setLayoutManager(layoutManager);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleTapListener != null) {
                    onDoubleTapListener.onDoubleTap();
                }
                return onDoubleTapListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(TWXPageCollectionView.this);
                }
                return onClickListener != null;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scalable && getAdapter() != null) {
                    ((TWXArticleRecyclerPageAdapter) getAdapter()).onStartRescale();
                }
                return scalable;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor())));
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (getAdapter() != null) {
                    ((TWXArticleRecyclerPageAdapter) getAdapter()).onEndRescale();
                }
            }
        });
    }

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    /**
     * Places each element at its scaled position inside the spacing.
     */
    public static final class TWXPageLayoutManager extends LayoutManager {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public void setSpacing(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        protected void layoutChildren(RecyclerView parent) {
            TWXPageCollectionView view = (TWXPageCollectionView) parent;
            List<TWXTwixlElement> elements = view.elements();
            for (int i = 0; i < view.getChildCount() && i < elements.size(); i++) {
                View child = view.getChildAt(i);
                int x = left + elements.get(i).getX(view.scale);
                int y = top + elements.get(i).getY(view.scale);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    private List<TWXTwixlElement> elements() {
        return ((TWXArticleRecyclerPageAdapter) getAdapter()).getMediaHolder().getElements();
    }

    @Override
    public TWXPageLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (getAdapter() == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        List<TWXTwixlElement> elements = elements();
        for (int i = 0; i < getChildCount() && i < elements.size(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(elements.get(i).getWidth(scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(elements.get(i).getHeight(scale), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    // Width and height of the content with its spacing.
    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width = Math.max(width, getChildAt(i).getRight());
        }
        return width + layoutManager.right;
    }

    private int contentHeight() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height = Math.max(height, getChildAt(i).getBottom());
        }
        return height + layoutManager.bottom;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }

    /**
     * 0 scrolls vertically, 1 horizontally, 2 both ways.
     */
    public void setScrollDirection(int direction) {
        this.scrollDirection = direction;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    public void setMaxScale(double maxScale) {
        this.maxScale = maxScale;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
        requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            ((TWXArticleRecyclerPageAdapter) getAdapter()).setRecyclerView(null);
        }
        if (adapter != null) {
            ((TWXArticleRecyclerPageAdapter) adapter).setRecyclerView(this);
        }
        super.setAdapter(adapter);
    }

    public void clearAdapter() {
        setAdapter(null);
    }

    public void setInitialOffset(int x, int y) {
        scrollTo(x, y);
    }

    public void onPause() {
        if (getAdapter() != null) {
            ((TWXArticleRecyclerPageAdapter) getAdapter()).onPause();
        }
    }

    public void onResume() {
        if (getAdapter() != null) {
            ((TWXArticleRecyclerPageAdapter) getAdapter()).onResume();
        }
    }

    public void onReset(boolean resetAll, Object data) {
        if (getAdapter() != null) {
            ((TWXArticleRecyclerPageAdapter) getAdapter()).onReset(resetAll, data);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        // A drag scrolls the content instead of reaching the element under it.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - lastX) + Math.abs(ev.getY() - lastY) > 8 * getResources().getDisplayMetrics().density;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    scrollWithin(scrollDirection == 0 ? 0 : Math.round(lastX - ev.getX()),
                            scrollDirection == 1 ? 0 : Math.round(lastY - ev.getY()));
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pagingEnabled && getWidth() > 0 && getHeight() > 0) {
                    scrollWithin(Math.round((float) getScrollX() / getWidth()) * getWidth() - getScrollX(),
                            Math.round((float) getScrollY() / getHeight()) * getHeight() - getScrollY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    // Scrolls by the given amount without leaving the content; the first scroll is reported.
    private void scrollWithin(int dx, int dy) {
        int x = Math.max(0, Math.min(getScrollX() + dx, contentWidth() - getWidth()));
        int y = Math.max(0, Math.min(getScrollY() + dy, contentHeight() - getHeight()));
        if (x == getScrollX() && y == getScrollY()) {
            return;
        }
        scrollTo(x, y);
        if (!scrolled && onAnalyticEventListener != null) {
            scrolled = true;
            onAnalyticEventListener.callback("view-scrollable-content", null);
        }
    }
}
