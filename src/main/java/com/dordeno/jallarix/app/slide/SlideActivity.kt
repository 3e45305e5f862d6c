/*
 * A three-page pager with a button and an indicator row. Page changes, whether from swipes or the
 * button, update the indicator's highlight and the button's label. The button moves one page
 * forward until the last page, where it routes onward and closes this screen once the route
 * reports back. Two usage events mark the slides being shown and finished.
 */
package com.dordeno.jallarix.app.slide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.binding.IndicatorSlideBinding
import app.viewmodel.BaseViewModel
import com.dordeno.jallarix.common.UserBehaviorLog
import com.velmetix.egm_home.R
import com.welvilio.face.base.view.BaseActivity
import com.xiaojinzi.component.anno.RouterAnno
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.support.CallbackAdapter

/**
 * The first-launch slides, shown by the boot screen to a user who is not VIP. "Continue" turns the
 * page; on the last page it opens the paywall in guide mode (or, when that page can't open, the
 * home screen) and the slides finish.
 */
@RouterAnno(hostAndPath = "home/slide")
class SlideActivity : BaseActivity<BaseViewModel>() {

    private lateinit var viewPager: ViewPager2
    private lateinit var next: TextView
    private lateinit var indicator: IndicatorSlideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide)
        viewPager = findViewById(R.id.viewpager)
        next = findViewById(R.id.text)
        indicator = IndicatorSlideBinding.bind(findViewById(R.id.indicator))
        viewPager.adapter = SlideAdapter()
        // Swipes also reach this callback, so the indicator and label follow them, not just the
        // button.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })
        next.setOnClickListener { onNextClick() }
        // Sets up page 0 explicitly so the first page looks right before any page change.
        showPage(0)
        UserBehaviorLog.onKVEvent("Slide_Show", HashMap())
    }

    private fun showPage(position: Int) {
        val cards = listOf(indicator.cardOne, indicator.cardTwo, indicator.cardThree)
        cards.forEachIndexed { i, card -> card.alpha = if (i == position) 1f else 0.4f }
        // With three pages, position 2 shows the start label, and positions 0 and 1 show the next
        // label.
        next.setText(if (position == PAGES.size - 1) R.string.home_slide_start else R.string.home_slide_next)
    }

    internal fun onNextClick() {
        val position = viewPager.currentItem
        // For example, on page index 1 the button moves to index 2; only on index 2 does it leave
        // the slides.
        if (position < PAGES.size - 1) {
            viewPager.currentItem = position + 1
            return
        }
        UserBehaviorLog.onKVEvent("Slide_Finish", HashMap())
        // Opens home/billing with guide set to true; the slides close in either callback, never
        // before the route answers.
        Router.with(this).hostAndPath("home/billing")
            .putBoolean("guide", true)
            .forward(object : CallbackAdapter() {
                // On a routing error the home screen opens instead, so the user is not left on the
                // slides.
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                    Router.with(this@SlideActivity).hostAndPath("home/main").forward()
                    finish()
                }

                // Finishing here keeps back navigation from returning to the slides.
                override fun onSuccess(result: com.xiaojinzi.component.impl.RouterResult) {
                    finish()
                }
            })
    }

    private class SlideAdapter : RecyclerView.Adapter<SlideAdapter.Holder>() {
        /**
         * The page count comes from PAGES, which also drives the last-page checks above.
         */
        override fun getItemCount(): Int = PAGES.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_slide_page, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.title.setText(PAGES[position])
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.slide_image)
            val title: TextView = view.findViewById(R.id.slide_title)
        }
    }

    companion object {
        /** One caption per page; the indicator has a card for each. */
        private val PAGES = intArrayOf(R.string.home_slide_title_1, R.string.home_slide_title_2, R.string.home_slide_title_3)
    }
}
