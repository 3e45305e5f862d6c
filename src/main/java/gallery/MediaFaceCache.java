/*
 * A static facade over GalleryDbHelper's media and face managers, plus an in-memory map of face
 * beans keyed by id. The map is null until first use; ensureCacheLoaded then fills it from the
 * database once, and clear sets it back to null so the next lookup reloads it. Some media lookups
 * return null while the media manager is still null. The others, and every save and load,
 * dereference the managers directly, so initDatabase must run first. Face saves update the map
 * before they write to the database.
 */
package gallery;

import android.content.Context;
import android.util.LongSparseArray;

import com.elnerex.gallery.db.bean.MediaFaceBean;
import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaFaceCache {


    /**
     * Maps face bean id to bean; null means not loaded, either since start or since clear.
     */
    public static LongSparseArray<MediaFaceBean> faceCache;

    /**
     * The field is nulled, not just emptied, so the next cache read goes back to the database.
     */
    public static void clear() {
        if (faceCache != null) {
            faceCache.clear();
            faceCache = null;
        }
    }

    /**
     * Does nothing if initDatabase has not run yet.
     */
    public static void removeMedia(String key) {
        if (GalleryDbHelper.getInstance().getMediaDao() != null) {
            GalleryDbHelper.getInstance().getMediaDao().deleteByMediaKey(key);
        }
    }

    public static MediaModel getMediaByPath(String path) {
        if (GalleryDbHelper.getInstance().getMediaDao() != null) {
            return GalleryDbHelper.getInstance().getMediaDao().findImageByPath(path);
        }
        return null;
    }

    public static MediaModel getMediaByKey(String key) {
        if (GalleryDbHelper.getInstance().getMediaDao() != null) {
            return GalleryDbHelper.getInstance().getMediaDao().findByMediaKey(key);
        }
        return null;
    }

    /**
     * Unlike getMediaByPath, this has no null check on the manager, so initDatabase must have run
     * first.
     */
    public static MediaModel getMediaByVideoPath(String path) {
        return GalleryDbHelper.getInstance().getMediaDao().findVideoByPath(path);
    }

    public static MediaModel findMedia(String key) {
        return GalleryDbHelper.getInstance().getMediaDao().findVideoByMediaKey(key);
    }

    /**
     * Looks only in the cache, loading it first if needed; an int id is widened to the long key,
     * and an unknown id gives null.
     */
    public static MediaFaceBean getFaceBean(int id) {
        ensureCacheLoaded();
        if (faceCache.get(id) != null) {
            return faceCache.get(id);
        }

        return null;
    }

    /**
     * Reads the database directly and leaves the cache unchanged.
     */
    public static MediaFaceBean loadFaceBean(int id) {
        return GalleryDbHelper.getInstance().getFaceDao().findById(id);
    }


    public static MediaModel getMediaInfo(String path) {
        if (GalleryDbHelper.getInstance().getMediaDao() != null) {
            return GalleryDbHelper.getInstance().getMediaDao().findMediaByKey(path);
        }
        return null;
    }

    public static void initDatabase(Context context) {
        // Passes the application context so the singleton helper keeps no shorter-lived context.
        GalleryDbHelper.getInstance().init(context.getApplicationContext());
    }

    /**
     * Gives false both for an unknown id and for a bean whose isFace is false; use hasFaceCache to
     * tell these apart.
     */
    public static boolean isFaceMedia(int id) {
        ensureCacheLoaded();
        if (faceCache.get(id) != null) {
            return faceCache.get(id).isFace;
        }

        return false;
    }

    public static boolean hasFaceCache(int id) {
        ensureCacheLoaded();
        return faceCache.get(id) != null;
    }

    public static void saveMedia(MediaModel mediaModel) {
        GalleryDbHelper.getInstance().getMediaDao().saveMedia(mediaModel);
    }

    public static void saveMediaList(List<MediaModel> mediaModelLit) {
        GalleryDbHelper.getInstance().getMediaDao().saveMediaAsync(mediaModelLit);
    }

    public static ArrayList<MediaFaceBean> loadFaceBeans() {
        return GalleryDbHelper.getInstance().getFaceDao().loadAllFaces();
    }

    public static ArrayList<MediaModel> loadMedias() {
        return GalleryDbHelper.getInstance().getMediaDao().loadAllMedia();
    }


    /**
     * If the database holds no faces, the map stays empty but non-null, so the database is not
     * queried again until clear.
     */
    public static void ensureCacheLoaded() {
        if (faceCache == null) {
            faceCache = new LongSparseArray<>();
            List<MediaFaceBean> list = loadFaceBeans();
            if (list != null && !list.isEmpty()) {
                for (MediaFaceBean faceBean : list) {
                    // If two beans share an id, the one later in the list wins.
                    faceCache.put(faceBean.id, faceBean);
                }
            }
        }
    }

    public static void saveFaceBean(MediaFaceBean faceBean) {
        if (faceBean != null) {
            // Loads the cache first if nothing has loaded it since start or since clear.
            ensureCacheLoaded();
            faceCache.put(faceBean.id, faceBean);
            GalleryDbHelper.getInstance().getFaceDao().insertFace(faceBean);
        }
    }

    /**
     * Loads the cache first like saveFaceBean; the insert runs asynchronously, so the database can lag
     * behind the cache.
     */
    public static void saveFaceBeans(List<MediaFaceBean> list) {
        if (list != null && !list.isEmpty()) {
            ensureCacheLoaded();
            for (MediaFaceBean faceBean : list) {
                faceCache.put(faceBean.id, faceBean);
            }
        }
        // Runs even when the list is null or empty and passes it on unchanged.
        GalleryDbHelper.getInstance().getFaceDao().insertFacesAsync(list);
    }

    /** Whether the cache holds a face entry for the id. */
    public static boolean contains(int id) {
        return getFaceBean(id) != null;
    }
}
