/*
 * Builds the ordered category list that the category strip shows and keeps each entry's title and
 * page fragment. Every by-type method first finds the type's position in that list, so all of them
 * act on whatever the latest init built. The adapter given to setAdapter is told of selection and
 * title changes. release empties the list and drops the adapter.
 */
package categories;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.category.GalleryCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import app.gallery.giphy.GiphyCategoryFragment;

/**
 * The gallery's categories in strip order, each with its page: 0 the device's media (its title is
 * the current folder), 4 Giphy when the settings open it, 5 the album source when it is enabled.
 */
public class CategoryHelper {

    public static final TypeNames typeNames = new TypeNames();

    public static class TypeNames {
        /**
         * Unknown types fall back to their number as text, so 3 gives "3".
         */
        public String getTypeName(int type) {
            switch (type) {
                case 0:
                    return "Local";
                case 2:
                    return "Album";
                case 4:
                    return "Giphy";
                case 5:
                    return "Google_photo";
                default:
                    return String.valueOf(type);
            }
        }
    }

    public static class Category {
        public final int type;
        /**
         * The title is not final, so updateTitle can rename an entry in place; fragment is
         * likewise filled in later.
         */
        public String title;
        public Fragment fragment;

        public Category(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    public final List<Category> categories = new ArrayList<>();
    public GalleryCategoryAdapter adapter;

    public void init(Context context, boolean albumEnabled) {
        // Clearing first lets init run again without duplicating entries, and type 0 always comes
        // first.
        categories.clear();
        categories.add(new Category(0, context.getString(R.string.xy_module_home_album_select_all_photos)));
        GallerySettings settings = GalleryManager.getInstance().getSettings();
        // Type 4 is added only when both settings allow it; without it the album entry sits at
        // position 1 instead of 2.
        if (settings.isGiphyOpen() && !settings.isOnlyLocalMedia()) {
            Category giphy = new Category(4, context.getString(R.string.gallery_giphy_tab));
            // Only type 4 gets its page here; the other types need addFragment.
            giphy.fragment = GiphyCategoryFragment.newInstance(0, false, false, false);
            categories.add(giphy);
        }
        if (albumEnabled) {
            // Its title is the fixed type name, not a string resource.
            categories.add(new Category(5, typeNames.getTypeName(5)));
        }
    }

    public void addFragment(int type, Fragment fragment) {
        int position = getPosition(type);
        // A type that init did not add is ignored.
        if (position >= 0) {
            categories.get(position).fragment = fragment;
        }
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setAdapter(GalleryCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    /** The strip position of the type, or -1. */
    public int getPosition(int type) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    public void select(int type) {
        // Without an adapter, or after release, the selection is dropped.
        if (adapter != null) {
            adapter.setSelectedType(type);
        }
    }

    public Fragment getFragment(int type) {
        int position = getPosition(type);
        return position < 0 ? null : categories.get(position).fragment;
    }

    public List<Fragment> getFragments() {
        // The result has one entry per category in strip order, with null where no page was set.
        List<Fragment> fragments = new ArrayList<>();
        for (Category category : categories) {
            fragments.add(category.fragment);
        }
        return fragments;
    }

    public void updateTitle(String title, int type) {
        int position = getPosition(type);
        if (position >= 0) {
            categories.get(position).title = title;
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    public void release() {
        categories.clear();
        adapter = null;
    }
}
