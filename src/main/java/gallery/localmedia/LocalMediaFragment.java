/*
 * Builds the page list from the gallery's show mode in onViewCreated, then hands it to a
 * FragmentPagerAdapter on the ViewPager. Every page gets its own MediaGridListener bound to this
 * fragment, and all pages follow the folder chosen in the activity-scoped GalleryViewModel. The
 * tab strip needs both the titles and the pager, so attachTabView keeps the container and builds
 * tabs only once the pager exists, whichever call comes first.
 */
package gallery.localmedia;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.R;

import java.util.ArrayList;
import java.util.List;

import app.gallery.GalleryMediaViewModel;
import app.gallery.picker.GalleryPickerBase;
import viewmodel.GalleryViewModel;

/**
 * The device's media as a pager of grid pages (gallery.localmedia.MediaGalleryFragment): all media, videos, pictures;
 * show mode 1 has only the video page, show modes 2, 3 and 5 only the picture page. Each page's grid actions go
 * through MediaGridListener; attachTabView puts the page tabs into the screen's tab container.
 */
public class LocalMediaFragment extends Fragment {

    /**
     * pages and titles are parallel lists: index i of each belongs to pager position i.
     */
    public final List<MediaGalleryFragment> pages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    /**
     * Comes from the activity's ViewModelProvider, so it is shared with the activity and its other
     * fragments.
     */
    public GalleryMediaViewModel viewModel;
    public PageAdapter mediaAdapter;
    public ViewPager viewPager;
    /**
     * Kept even while the pager does not exist yet, so onViewCreated can build the tabs later.
     */
    public ViewGroup tabContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_local_media_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryMediaViewModel.class);
        int showMode = GalleryManager.getInstance().getSettings().getShowMode();
        // onViewCreated can run again for the same fragment instance, and clearing keeps the lists
        // from doubling.
        pages.clear();
        titles.clear();
        // Show mode 1 gives only video; modes 2, 3 and 5 give only photo; any other mode, such as
        // 0 or 4, gives all, video and photo, three pages.
        if (showMode != 2 && showMode != 3 && showMode != 5) {
            if (showMode != 1) {
                // Media type 3 is the all-media page and 0 the video page, as passed to
                // MediaGalleryFragment.newInstance.
                addPage(3, getString(R.string.gallery_tab_all));
            }
            addPage(0, getString(R.string.gallery_tab_video));
        }
        if (showMode != 1) {
            // a gallery that looks for faces lists only the photos with enough faces (the face page, type 11)
            addPage(GalleryManager.getInstance().getSettings().isFocusFace() ? 11 : 1, getString(R.string.gallery_tab_photo));
        }
        // The pages and titles are filled before setAdapter, so the adapter sees the final lists.
        viewPager = view.findViewById(R.id.viewPager);
        mediaAdapter = new PageAdapter();
        viewPager.setAdapter(mediaAdapter);
        // a folder picked in the screen's folder menu (GalleryViewModel) loads in the pages that are shown; a page
        // whose view comes later loads it then (loadInitialGroup loads currentGroupName)
        new ViewModelProvider(requireActivity()).get(GalleryViewModel.class).getSelectedGroup()
                .observe(getViewLifecycleOwner(), group -> {
                    // A null group leaves every page unchanged.
                    for (MediaGalleryFragment page : pages) {
                        if (group != null && page.getView() != null) {
                            page.selectGroup(group);
                        } else if (group != null) {
                            page.currentGroupName = group.strGroupDisplayName;
                        }
                    }
                });
        // the screen asks for the tabs as it shows this fragment, before its pages exist
        if (tabContainer != null) {
            attachTabView(tabContainer);
        }
    }

    /** A picked item's file and duration checks: the gallery's provider (GalleryPickerBase.isFileValid/isDurationValid). */
    public GalleryPickerBase getMediaFilter() {
        // Fetched on every call rather than stored, so it is whatever provider GalleryManager
        // holds at that moment.
        return GalleryManager.getInstance().getProvider();
    }

    /**
     * The title goes to the same index as the page, which keeps the two lists aligned.
     */
    private void addPage(int mediaType, String title) {
        MediaGalleryFragment page = MediaGalleryFragment.newInstance(mediaType);
        page.setActionCallback(new MediaGridListener(this));
        pages.add(page);
        titles.add(title);
    }

    /** The page tabs, one word each, the current one bright. */
    public void attachTabView(ViewGroup container) {
        tabContainer = container;
        // Without a pager there are no pages to label yet; onViewCreated calls back here once they
        // exist.
        if (viewPager == null) {
            return;
        }
        LinearLayout tabs = new LinearLayout(container.getContext());
        // Width 0 with weight 1 shares the width equally, so three pages give each tab a third.
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(container.getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            // 0xFFFFFFFF is opaque white for the current page and 0xFF888888 opaque grey for the
            // rest.
            tab.setTextColor(i == viewPager.getCurrentItem() ? 0xFFFFFFFF : 0xFF888888);
            final int index = i;
            // index is a final copy of i for the lambda; tapping the tab at index 2 selects pager
            // page 2.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Repainting by position works because the tabs were added in page order.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? 0xFFFFFFFF : 0xFF888888);
                }
            }
        });
        container.addView(tabs);
    }

    /** The grid pages; a change redraws each page's grid (its selection order marks). */
    public class PageAdapter extends FragmentPagerAdapter {

        PageAdapter() {
            // Child fragments tie the pages to this fragment, and
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED while
            // the others stop at STARTED.
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instances made in addPage, not new ones, so each page keeps its
            // listener.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // After the pager update, each page's own grid adapter is redrawn; pages whose adapter
            // is not set yet are skipped.
            for (MediaGalleryFragment page : pages) {
                if (page.mediaAdapter != null) {
                    page.mediaAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
