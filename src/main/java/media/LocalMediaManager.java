/*
 * Builds pages of media from the MediaStore video and image tables. loadPage runs query on the
 * tables its browse type needs, which also sorts rows into folder groups. It then sorts everything
 * newest first, adds the controller's all-photos group and keeps one PAGE_SIZE slice in
 * systemGroupItem. groupList holds either the folder list of a FILE load or the day groups of
 * groupMediaItems, whichever ran last, and controller must be set before loadPage.
 */
package media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.gallery.importer.MediaListController;
import com.elnerex.mediasourcelib.enums.BROWSE_TYPE;
import com.elnerex.mediasourcelib.enums.GROUP_MEDIA_TYPE;
import com.elnerex.mediasourcelib.enums.MediaType;
import com.elnerex.mediasourcelib.model.ExtMediaItem;
import com.elnerex.mediasourcelib.model.MediaGroupItem;
import com.elnerex.mediasourcelib.model.MediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import format.FormatSupport;

/**
 * The device's media store, read a page at a time (newest first): a loaded page of a browse type,
 * of all folders or of one folder by its display name, is the system group; loading all files
 * also groups them by folder, after an "All photos" group of them all; a group's items can be regrouped by date.
 */
public class LocalMediaManager {

    public static final int PAGE_SIZE = 20;

    private BROWSE_TYPE browseType = BROWSE_TYPE.PHOTO_AND_VIDEO;
    private GROUP_MEDIA_TYPE groupMediaType;
    private MediaGroupItem systemGroupItem;
    private final List<MediaGroupItem> groupList = new ArrayList<>();
    private boolean prepared;
    private boolean hasMore;
    /** The controller that loads through this loader: its buildAllPhotosGroup makes the "All photos" group. */
    public MediaListController controller;

    public LocalMediaManager(Context context) {
    }

    public void init(Context context, BROWSE_TYPE browseType) {
        this.browseType = browseType;
    }

    public BROWSE_TYPE getBrowseType() {
        return browseType;
    }

    public void setGroupMediaType(GROUP_MEDIA_TYPE groupMediaType) {
        this.groupMediaType = groupMediaType;
    }

    /**
     * Loads page {@code page} of PAGE_SIZE items; an empty folder name means every folder.
     */
    public void loadPage(Context context, BROWSE_TYPE type, int page, String folderName) {
        List<ExtMediaItem> all = new ArrayList<>();
        Map<String, MediaGroupItem> folders = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        // Video is skipped for PHOTO and FACE, and images only for VIDEO. Any other type, FILE
        // included, reads both tables.
        if (type != BROWSE_TYPE.PHOTO && type != BROWSE_TYPE.FACE) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, null, all, folders);
        }
        if (type != BROWSE_TYPE.VIDEO) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, null, all, folders);
        }
        // Each table comes back newest first on its own, but the two were appended one after the
        // other, so the merged list needs one more sort by date.
        Collections.sort(all, (a, b) -> Long.compare(b.date, a.date));
        // the folder menu's first row, all media (the grid loads it as every folder); a page loads it by its name too
        MediaGroupItem allPhotos = controller.buildAllPhotosGroup(new ArrayList<>(folders.values()));
        Collections.sort(allPhotos.mediaItemList, (a, b) -> Long.compare(b.date, a.date));
        if (type == BROWSE_TYPE.FILE) {
            // For FILE the folder menu is rebuilt: the all-photos group first, then the folders in
            // the order query first met them, with video rows read before image rows.
            groupList.clear();
            groupList.add(allPhotos);
            groupList.addAll(folders.values());
        }
        // The group is added only after the FILE list is built, so the menu doesn't list it twice,
        // while a page can still be loaded by its display name. A real folder with the same name
        // is replaced in this map.
        folders.put(allPhotos.strGroupDisplayName, allPhotos);
        // This fallback serves an empty name, meaning all items, and a name not found. The page
        // carries the requested name and an empty parent path.
        MediaGroupItem group = new MediaGroupItem();
        group.strGroupDisplayName = folderName;
        group.strParentPath = "";
        List<ExtMediaItem> items = all;
        if (!TextUtils.isEmpty(folderName) && folders.containsKey(folderName)) {
            group = folders.get(folderName);
            items = group.mediaItemList;
        } else if (!TextUtils.isEmpty(folderName)) {
            // a folder that holds none of this type
            items = new ArrayList<>();
        }
        // Both bounds are clamped to the list size. With 45 items, page 1 gives 20..40 with
        // hasMore true, page 2 gives 40..45 with hasMore false, and page 5 is empty. A negative
        // page makes subList throw.
        int from = Math.min(page * PAGE_SIZE, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        MediaGroupItem pageGroup = new MediaGroupItem();
        pageGroup.strGroupDisplayName = group.strGroupDisplayName;
        pageGroup.strParentPath = group.strParentPath;
        // subList is a view of the source list, so it is copied before it is kept as the page.
        pageGroup.mediaItemList = new ArrayList<>(items.subList(from, to));
        systemGroupItem = pageGroup;
        hasMore = to < items.size();
        prepared = true;
    }

    /**
     * Appends every usable row of one table to out and, when folders isn't null, to the group of
     * its parent folder. A non-null path limits the rows to those whose DATA column equals it
     * exactly.
     */
    private static void query(ContentResolver resolver, Uri uri, boolean video, String path,
                              List<ExtMediaItem> out, Map<String, MediaGroupItem> folders) {
        // The column order fixes the cursor indices used below: 0 id, 1 path, 2 modified time, 3
        // size, 4 width, 5 height, and 6 duration for video only.
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        String selection = path == null ? null : MediaStore.MediaColumns.DATA + "=?";
        String[] args = path == null ? null : new String[]{path};
        Cursor cursor = resolver.query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(1);
                if (TextUtils.isEmpty(filePath) || FormatSupport.isDisabledFormat(filePath)) {
                    continue;
                }
                ExtMediaItem item = new ExtMediaItem();
                item.mediaId = cursor.getInt(0);
                item.path = filePath;
                // MediaStore keeps DATE_MODIFIED in seconds, and multiplying by 1000 gives the
                // milliseconds that the sorts and groupMediaItems' Date work with.
                item.date = cursor.getLong(2) * 1000L;
                item.size = cursor.getLong(3);
                item.mWidth = cursor.getInt(4);
                item.mHeight = cursor.getInt(5);
                item.mediaType = video ? MediaType.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                item.duration = video ? cursor.getLong(6) : 0;
                // Checking the longer and the shorter side means 7680x4320 and a portrait
                // 4320x7680 both count, while 7680x3840 doesn't.
                item.is8k = Math.max(item.mWidth, item.mHeight) >= 7680 && Math.min(item.mWidth, item.mHeight) >= 4320;
                out.add(item);
                File parent = new File(filePath).getParentFile();
                if (folders != null && parent != null) {
                    // Folders are keyed by the folder's own name, not its full path, so two
                    // directories with the same name share one group, whose strParentPath is the
                    // first one met.
                    MediaGroupItem folder = folders.get(parent.getName());
                    if (folder == null) {
                        folder = new MediaGroupItem();
                        folder.strGroupDisplayName = parent.getName();
                        folder.strParentPath = parent.getPath();
                        folder.mediaItemList = new ArrayList<>();
                        folders.put(parent.getName(), folder);
                    }
                    folder.mediaItemList.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        if (folders != null) {
            for (MediaGroupItem folder : folders.values()) {
                Collections.sort(folder.mediaItemList, (a, b) -> Long.compare(b.date, a.date));
            }
        }
    }

    /**
     * Regroups the group's items by the day they were last changed, newest first.
     */
    public void groupMediaItems(Context context, MediaGroupItem group) {
        groupList.clear();
        if (group == null || group.mediaItemList == null) {
            return;
        }
        // Days are cut in the device's default time zone, so an item at 23:30 and one at 00:10 the
        // next day fall into two groups.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Insertion order keeps the days in the order their first item appears, so the result is
        // newest first only when the group's list already is, as loadPage's lists are.
        Map<String, MediaGroupItem> days = new LinkedHashMap<>();
        for (ExtMediaItem item : group.mediaItemList) {
            String day = dayFormat.format(new Date(item.date));
            MediaGroupItem dayGroup = days.get(day);
            if (dayGroup == null) {
                dayGroup = new MediaGroupItem();
                dayGroup.strGroupDisplayName = day;
                dayGroup.strParentPath = group.strParentPath;
                dayGroup.mediaItemList = new ArrayList<>();
                days.put(day, dayGroup);
            }
            dayGroup.mediaItemList.add(item);
        }
        groupList.addAll(days.values());
    }

    /**
     * Looks up one file by its exact path without folder grouping, and FACE reads the video table
     * here too. A video match comes before an image match, and no match returns null.
     */
    public MediaItem findMediaItem(Context context, BROWSE_TYPE type, String path) {
        List<ExtMediaItem> found = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        if (type != BROWSE_TYPE.PHOTO) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, path, found, null);
        }
        if (type != BROWSE_TYPE.VIDEO) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, path, found, null);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public MediaGroupItem getSystemGroupItem() {
        return systemGroupItem;
    }

    public List<MediaGroupItem> getGroupList() {
        return groupList;
    }

    public int getGroupCount() {
        return groupList.size();
    }

    public MediaGroupItem getGroupItem(int index) {
        return index >= 0 && index < groupList.size() ? groupList.get(index) : null;
    }

    public String getFirstImagePath() {
        // This is the first item of the loaded page, which may be a video, and it is null before
        // any load or after release.
        if (systemGroupItem == null || systemGroupItem.isEmptyGroup()) {
            return null;
        }
        return systemGroupItem.mediaItemList.get(0).path;
    }

    public void release() {
        groupList.clear();
        systemGroupItem = null;
        prepared = false;
    }
}
