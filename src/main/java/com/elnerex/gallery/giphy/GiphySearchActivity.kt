/*
 * Hosts a search box over a GiphyCategoryFragment and passes each submitted query to that
 * fragment, which does the searching. start carries the type and two flags in the Intent, and
 * onCreate hands them to the fragment it creates. search sets the fragment's searchText and then
 * asks it to refresh. The fragment is attached in onCreate, before any search can run.
 */
package com.elnerex.gallery.giphy

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.gallery.giphy.GiphyCategoryFragment
import com.elnerex.gallery.BaseCategoryFragment
import com.elnerex.gallery.R
import gallery.analytics.GalleryAnalytics

/**
 * Giphy search: the text typed here is searched by the GiphyCategoryFragment below it; the GIF the
 * user picks there comes back as this screen's result ("selectItem").
 */
class GiphySearchActivity : AppCompatActivity() {

    companion object {
        /**
         * The caller's onActivityResult tells this screen's result apart by this code.
         */
        const val REQUEST_CODE = 14736

        /** Opens the search for a result that reaches the given fragment's onActivityResult. */
        @JvmStatic
        fun start(fragment: Fragment, type: Int, isFromCollege: Boolean, isFromSticker: Boolean) {
            val intent = Intent(fragment.requireContext(), GiphySearchActivity::class.java)
            intent.putExtra(GiphyCategoryFragment.TYPE_ARG, type)
            intent.putExtra(BaseCategoryFragment.IS_FROM_COLLEGE, isFromCollege)
            intent.putExtra(BaseCategoryFragment.IS_FROM_STICKER, isFromSticker)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    lateinit var searchEdit: EditText
    lateinit var categoryFragment: GiphyCategoryFragment

    /**
     * Leading and trailing spaces are dropped: "  cats " gives "cats".
     */
    fun getSearchText(): String = searchEdit.text.toString().trim()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_giphy_search_activity)
        searchEdit = findViewById(R.id.giphy_search_edit)
        findViewById<android.view.View>(R.id.giphy_search_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.giphy_search_btn).setOnClickListener { search() }
        // Returning true consumes the keyboard's search action; other actions keep their default
        // handling.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of a second one being added. A new one is made only on first creation, from the
        // Intent extras.
        categoryFragment = supportFragmentManager.findFragmentById(R.id.giphy_search_content) as? GiphyCategoryFragment
            ?: GiphyCategoryFragment.newInstance(
            intent.getIntExtra(GiphyCategoryFragment.TYPE_ARG, 0), true,
            intent.getBooleanExtra(BaseCategoryFragment.IS_FROM_COLLEGE, false),
            intent.getBooleanExtra(BaseCategoryFragment.IS_FROM_STICKER, false)
        )
        if (!categoryFragment.isAdded) {
            // commitNow attaches the fragment at once, so it is added before any tap can reach
            // search.
            supportFragmentManager.beginTransaction().add(R.id.giphy_search_content, categoryFragment).commitNow()
        }
    }

    private fun search() {
        val text = getSearchText()
        // Blank or all-space input does nothing, so no search is tracked or run.
        if (text.isBlank()) {
            return
        }
        GalleryAnalytics.trackGiphySearch(this)
        (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(searchEdit.windowToken, 0)
        // The text is set first so that the refresh which follows uses the new query.
        categoryFragment.searchText = text
        categoryFragment.refreshIfNeeded(true)
    }
}
