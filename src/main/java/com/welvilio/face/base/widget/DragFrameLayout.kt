/*
 * Lets the user drag this layout downward from a touch strip at its top, then animates it off its
 * bottom edge or back to its resting position on release. onInterceptTouchEvent decides on
 * ACTION_DOWN whether a drag may start and promotes it once movement passes the touch slop. It
 * then forwards events to handleDragEvent, which moves the view through layoutAt. onLayout records
 * the resting top in baseTop except while a drag has the layout pinned. While closing or animating
 * is set, all input is blocked, and closing is cleared only by snapBack.
 */
package com.welvilio.face.base.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.welvilio.face.base.R
import ktx.util.dpToPx
import kotlin.math.max

class DragFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface CloseListener {
        fun onClose()
    }

    var listener: CloseListener? = null

    /**
     * Distance in pixels a finger must move before the gesture counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downX = 0f
    private var downY = 0f

    /**
     * Resting top edge; drag offsets and the close target are measured from it.
     */
    private var baseTop = 0

    /**
     * Set when the touch began inside the drag strip, before the slop is passed.
     */
    private var pendingDrag = false
    private var dragging = false
    private var animating = false
    private var closing = false
    /**
     * While true, onLayout leaves baseTop alone, so dragged positions are not taken as the new
     * rest position.
     */
    private var pinnedLayout = false
    private var animator: ValueAnimator? = null


    /**
     * Fraction of the height the view must be dragged down, past baseTop, to close on release.
     */
    private var closeRatio = 0.5f
    private var dragHeight = dpToPx(0f)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DragFrameLayout)

        closeRatio = attributes.getFloat(R.styleable.DragFrameLayout_closeRatio, closeRatio)
        dragHeight =
            attributes.getDimension(R.styleable.DragFrameLayout_dragHeight, dragHeight)
        attributes.recycle()
    }

    /**
     * Moves the view with the finger from the point recorded on ACTION_DOWN. On release it
     * animates to a close or back to rest.
     */
    fun handleDragEvent(event: MotionEvent) {
        // Ignore the event while closing or animating.
        if (closing || animating) {
            return
        }

        // Cancel any running animation.
        animator?.cancel()
        animator = null

        val x = event.rawX
        val y = event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = y - downY
                // Clamped at baseTop so the view can never be dragged above its rest position.
                layoutAt(max((baseTop + dy).toInt(), baseTop))
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Example: baseTop 100, height 800, ratio 0.5 and release at top 550 gives 450 >
                // 400, so the view slides to 900 and closes.
                closing = top - baseTop > height * closeRatio
                val targetTop = when {
                    closing -> baseTop + height
                    else -> baseTop
                }
                ValueAnimator.ofInt(top, targetTop).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 200
                    addUpdateListener {
                        val value = it.animatedValue as Int
                        layoutAt(value)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            animating = false
                            if (closing) {
                                listener?.onClose()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            animating = false
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    // Set before start() so events arriving during the animation are ignored here
                    // and intercepted by the parent handlers.
                    animating = true
                    start()
                    animator = this
                }
                // Clears the drag flags at once, but closing stays set until snapBack is called.
                resetState()
            }
        }
    }

    /**
     * The bottom keeps the current height, so this only shifts the view.
     */
    fun layoutAt(top: Int, pinnedLayout: Boolean = true) {
        this.pinnedLayout = pinnedLayout
        "left$left=top:$top==right:$right==bottom:$bottom"
        layout(left, top, right, top + height)
    }

    fun resetState() {
        dragging = false
        pendingDrag = false
        pinnedLayout = false
    }

    /**
     * Returns the view to baseTop with pinning off, so the next layout pass may update baseTop
     * again.
     */
    fun snapBack() {
        resetState()
        closing = false
        layoutAt(baseTop, pinnedLayout = false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (closing || animating) {
            return true // Intercept all events during animation.
        }

        var result = super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            // Determine whether to grab input events at start.
            MotionEvent.ACTION_DOWN -> {
                resetState()
                // Only a touch whose local y falls inside the top dragHeight strip can start a
                // drag; handleDragEvent records its raw start point.
                if (ev.y < dragHeight) {
                    pendingDrag = true
                    handleDragEvent(ev)
                }
            }

            // Application of drag translation on move.
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    handleDragEvent(ev)
                } else {
                    val dx = ev.rawX - downX
                    val dy = ev.rawY - downY
                    // Only downward or rightward movement past the slop is tested, and only a
                    // touch that began in the strip becomes a drag.
                    if (dx > touchSlop || dy > touchSlop) {
                        if (pendingDrag) {
                            dragging = true
                            handleDragEvent(ev)
                        }
                    }
                }
            }
        }

        // Finish dragging on up / cancel events.
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    handleDragEvent(ev)
                    // intercept event when dragging
                    result = true
                }
                resetState()
            }
        }
        return result
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!pinnedLayout) {
            baseTop = top
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (closing || animating) {
            return false // Don't consume event during animation.
        }
        // Routes touches this view handles itself through the same drag logic. Returning true
        // keeps the rest of the gesture coming here.
        onInterceptTouchEvent(event)
        return true
    }
}
