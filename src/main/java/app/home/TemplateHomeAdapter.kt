/*
 * Feeds a ViewPager2 from a list of already-built fragments: the page count is the list size, and
 * each position returns the fragment at that index.
 */
package app.home

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velmetix.egm_home.template.TemplateHomeItemFragment

class TemplateHomeAdapter(activity: AppCompatActivity, var list: List<TemplateHomeItemFragment>) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
       return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
