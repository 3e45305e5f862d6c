/*
 * Page change listener whose page selection callback does nothing.
 */
package gallery.localmedia

import androidx.viewpager.widget.ViewPager

class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
    }
}
