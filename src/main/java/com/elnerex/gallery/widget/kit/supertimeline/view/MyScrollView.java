/*
 * Turns raw touches into horizontal scrolling, flinging, pinch zooming or element drags for its
 * subclasses. dispatchTouchEvent sees every gesture first and keeps touching and the down point
 * current. onInterceptTouchEvent takes the gesture away from children once it becomes a drag, a
 * zoom or a bound-element touch, and onTouchEvent then routes each event by touchEvent's block and
 * the zooming flag. Every scroll position passes through scrollToPosition, which holds it within
 * 0..getScrollRange(). computeScroll drives flings from the shared OverScroller, and setTouchBlock
 * changes the routing from the next event on.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Horizontal scroll container under the super timeline. One finger scrolls and flings; two
 * fingers zoom (onZoom with the old and new finger spread); a touch bound to an element (a
 * TouchBlock other than Null) goes to handleBlockTouch instead, and while such a drag is near an
 * edge the view scrolls itself (autoScroll). Subclasses say how far it can scroll
 * (getScrollRange) and react to every scroll change (refreshOnScroll, updateScrollProgress).
 */
public abstract class MyScrollView extends ViewGroup {

    /**
     * Delay in ms between two autoScroll steps while a bound drag stays near an edge.
     */
    public static final int AUTO_SCROLL_INTERVAL = 16;

    public OverScroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * Null means plain scrolling and zooming; Block makes onTouchEvent swallow every event; any
     * other block sends the touch to handleBlockTouch.
     */
    public TouchEvent touchEvent = new TouchEvent(TouchEvent.TouchBlock.Null);
    /**
     * touchDownX is set on ACTION_DOWN but rewritten on every ACTION_MOVE in onTouchEvent, so it
     * holds the latest finger position that autoScrollRunnable tests against the edges.
     */
    public float touchDownX, touchDownY;
    /**
     * X of the previous move; the scroll step is lastMoveX minus the new x.
     */
    public float lastMoveX;
    /**
     * Finger spread at the previous zoom step, the first argument of the next onZoom.
     */
    public double lastSpace;
    public boolean zooming;
    /**
     * True from ACTION_DOWN in dispatchTouchEvent until UP or CANCEL; autoScrollRunnable stops
     * once it is false.
     */
    public boolean touching;
    public boolean isAnimating;
    public int touchSlop;
    public int minFlingVelocity, maxFlingVelocity;
    /**
     * 40 dp in pixels, e.g. 110 px at density 2.75.
     */
    public float autoScrollEdge;

    /**
     * Runs one autoScroll step and posts itself again, so scrolling repeats until the finger
     * leaves the edge zone, the touch ends or the block turns Null or Block. With width 1080 and
     * edge 110: x 50 scrolls left, x 1000 scrolls right, x 500 stops the loop.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchEvent.getTouchBlock() == TouchEvent.TouchBlock.Null
                    || touchEvent.getTouchBlock() == TouchEvent.TouchBlock.Block || !touching) {
                return;
            }
            if (touchDownX < autoScrollEdge) {
                autoScroll(true);
            } else if (touchDownX > getWidth() - autoScrollEdge) {
                autoScroll(false);
            } else {
                return;
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; this lets subclasses draw.
        setWillNotDraw(false);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        autoScrollEdge = getResources().getDisplayMetrics().density * 40;
    }

    /**
     * Largest scrollX; scrollToPosition and fling both stay within 0 and this value.
     */
    public abstract int getScrollRange();

    /**
     * Width of everything that scrolls, including the padding on both sides.
     */
    public abstract int getChildTotalWidth();

    /**
     * The returned value is not used by this class.
     */
    public abstract boolean handleBlockTouch(MotionEvent event);

    public abstract void autoScroll(boolean left);

    /**
     * Called once per two-finger move, only when both spreads are above 0.
     */
    public abstract void onZoom(double lastSpace, double newSpace);

    public void onZoomStart() {
    }

    public void onZoomEnd() {
    }

    public void onTouchStart() {
    }

    public void onTouchEnd() {
    }

    public void onUserAction() {
    }

    public void onExtraTouch(MotionEvent event) {
    }

    public boolean isStickerState() {
        return false;
    }

    public void refreshOnScroll() {
    }

    public void updateScrollProgress() {
    }

    public boolean isTouching() {
        return touching;
    }

    public void setTouchBlock(TouchEvent.TouchBlock touchBlock) {
        touchEvent.setTouchBlock(touchBlock);
    }

    /**
     * Scrolls to x, held within 0 and getScrollRange().
     */
    public void scrollToPosition(int x, int y) {
        // With range 2000, x 2300 becomes 2000 and -50 becomes 0. The lower bound is applied last,
        // so a negative range still gives 0.
        int range = getScrollRange();
        if (x > range) {
            x = range;
        }
        if (x < 0) {
            x = 0;
        }
        scrollTo(x, y);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateScrollProgress();
        refreshOnScroll();
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's x through the clamp and asks for
        // another frame; the loop ends when the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollToPosition(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Children are not positioned by this class.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Distance between pointers 0 and 1, so at least two pointers must be down; (0,0) and (30,40)
     * give 50.
     */
    public static double spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Every gesture starts here, whichever view ends up handling it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The state is reset before children or onInterceptTouchEvent see the down, and a running
        // fling stops under the finger.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touching = true;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            touchDownX = lastMoveX = ev.getX();
            touchDownY = ev.getY();
            onTouchStart();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        // Ends the touch when a child handled the gesture; when onTouchEvent already cleared
        // touching, the guard keeps onTouchEnd from being called twice.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touching) {
            touching = false;
            onTouchEnd();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A bound element drag, a second finger or a horizontal move past the touch slop belongs
        // to the timeline itself; taps and long presses go on to the item under the finger.
        if (touchEvent.getTouchBlock() != TouchEvent.TouchBlock.Null || ev.getPointerCount() > 1) {
            return true;
        }
        // With a slop of 24 and a down at x 100, a move to x 130 takes the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - touchDownX) > touchSlop) {
            // Scrolling starts from here, so the slop the finger travelled is not jumped over.
            lastMoveX = ev.getX();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A blocked touch is consumed without tracking velocity or calling any hook.
        if (touchEvent.getTouchBlock() == TouchEvent.TouchBlock.Block) {
            return true;
        }
        // The tracker is obtained on the first event of a gesture and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        onExtraTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchEvent.getTouchBlock() != TouchEvent.TouchBlock.Null) {
                    handleBlockTouch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom starts only when the second finger lands with no element bound; a third
                // finger starts nothing.
                if (event.getPointerCount() == 2 && touchEvent.getTouchBlock() == TouchEvent.TouchBlock.Null) {
                    zooming = true;
                    lastSpace = spacing(event);
                    onZoomStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps the latest position for autoScrollRunnable's edge test.
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (zooming) {
                    if (event.getPointerCount() >= 2) {
                        double newSpace = spacing(event);
                        // A zero spread (both fingers on one spot) never reaches onZoom, but it
                        // still becomes lastSpace.
                        if (newSpace > 0 && lastSpace > 0) {
                            onZoom(lastSpace, newSpace);
                        }
                        lastSpace = newSpace;
                        onUserAction();
                    }
                } else if (touchEvent.getTouchBlock() != TouchEvent.TouchBlock.Null) {
                    handleBlockTouch(event);
                    // Removing first keeps at most one auto-scroll loop pending.
                    removeCallbacks(autoScrollRunnable);
                    post(autoScrollRunnable);
                } else {
                    // With lastMoveX 300 and x 280, dx is 20 and scrollX grows by 20, so a finger
                    // moving left shows later content; the int cast drops fractions.
                    int dx = (int) (lastMoveX - event.getX());
                    scrollToPosition(getScrollX() + dx, 0);
                    onUserAction();
                }
                lastMoveX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting finger, so at most 2 means one finger
                // remains.
                if (zooming && event.getPointerCount() <= 2) {
                    zooming = false;
                    onZoomEnd();
                    // The remaining finger goes on from where it is, not from where it went down.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastMoveX = event.getX(index);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Stops any auto-scroll loop before the touch ends.
                removeCallbacks(autoScrollRunnable);
                if (zooming) {
                    zooming = false;
                    onZoomEnd();
                } else if (touchEvent.getTouchBlock() != TouchEvent.TouchBlock.Null) {
                    handleBlockTouch(event);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Velocity in px per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        // A left swipe has a negative velocity and must raise scrollX, hence
                        // -velocityX; the fling stays within 0 and getScrollRange().
                        scroller.fling(getScrollX(), 0, -velocityX, 0, 0, getScrollRange(), 0, 0);
                        postInvalidateOnAnimation();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                onTouchEnd();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
