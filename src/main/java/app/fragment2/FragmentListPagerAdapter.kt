/*
 * Feeds a pager a fragment list that setFragmentList replaces wholesale; the count and items are
 * read directly from that list.
 */
package app.fragment2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The behavior value defaults to 1, FragmentPagerAdapter's resume-only-current-fragment mode.
 */
class FragmentListPagerAdapter(
    manager: FragmentManager, behavior: Int = 1,) : FragmentPagerAdapter(manager, behavior) {
    var fragments: List<Fragment> = mutableListOf()

    fun setFragmentList(fragmentList: List<Fragment>) {
        fragments = fragmentList
    }


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // An out-of-range position throws IndexOutOfBoundsException.
        return fragments[position]
    }

}
