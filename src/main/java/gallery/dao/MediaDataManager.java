/*
 * Maps media rows kept through the session's media DAO to and from MediaModel objects. Lookups
 * query by media key or raw file path, rescan the rows for an exact match and build a model from
 * the first one. Saves copy model fields into new rows, and batch saves run inside one session
 * transaction. Some reads log or print DAO errors and return null; others let the exceptions
 * propagate.
 */
package gallery.dao;

import android.text.TextUtils;

import com.dordeno.jallarix.common.LogUtilsV2;
import com.elnerex.gallery.db.bean.MediaBeen;
import com.elnerex.gallery.db.bean.MediaBeenDao;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.mediasourcelib.model.MediaFileUtils;

import app.db.MediaDaoSession;

import java.util.ArrayList;
import java.util.List;

public class MediaDataManager {

    /**
     * The session is kept for running batch saves in one transaction; mediaDao is taken from it
     * once, in the constructor.
     */
    public MediaDaoSession daoSession;
    public MediaBeenDao mediaDao;

    public MediaDataManager(MediaDaoSession daoSession) {
        this.daoSession = daoSession;
        mediaDao = daoSession.getMediaBeenDao();
    }

    /**
     * Returns every row, or null if the query throws, so callers must handle null as well as an
     * empty list.
     */
    public List<MediaBeen> loadAllBeens() {
        try {
            return mediaDao.queryBuilder()
                    .build()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the given rows in one DAO transaction. Failures are printed and swallowed, so the
     * caller cannot tell whether anything was removed.
     */
    public void deleteBeens(List<MediaBeen> beens) {
        try {
            mediaDao.deleteInTx(beens);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one model per row in ascending _id order and never null. Unlike the lookups, it does
     * not copy the media key, and query errors propagate.
     */
    public ArrayList<MediaModel> loadAllMedia() {
        ArrayList<MediaModel> localList = new ArrayList<>();
        List<MediaBeen> beenList = mediaDao.queryBuilder()
                .orderAsc(MediaBeenDao.Properties._id)
                .build()
                .list();

        // Keeps the result an empty list instead of null.
        if (beenList == null) {
            return localList;
        }
        for (MediaBeen been : beenList
                ) {
            MediaModel model = new MediaModel.Builder().sourceType(been.sourceType)
                    .duration(been.duration)
                    .rotation(been.rotation)
                    .filePath(been.filePath)
                    .rawFilepath(been.rawFilepath)
                    .rangeInFile(been.rangeInFile)
                    .setHeight(been.height)
                    .setWidth(been.width)
                    .build();
            localList.add(model);
        }
        return localList;
    }

    /**
     * Finds a video by media key. DAO errors are logged and give null, and the model always has
     * source type 0 and carries the key that was passed in.
     */
    public MediaModel findVideoByMediaKey(String mediaKey) {
        if (TextUtils.isEmpty(mediaKey)) {
            return null;
        }
        MediaModel model = null;
        List<MediaBeen> beenList;
        try {
            beenList = mediaDao.queryBuilder()
                    .where(MediaBeenDao.Properties.MediaKey.eq(mediaKey))
                    .build()
                    .list();
        } catch (Exception e) {
            LogUtilsV2.d("MediaDaoImpl : getDBVideoMediaModel error msg = " + e.getMessage());
            return null;
        }
        if (beenList != null && !beenList.isEmpty()) {
            for (MediaBeen been : beenList) {
                // The rescan confirms an exact string match before building. Only the first
                // matching row is used, so later rows with the same key are ignored.
                if (TextUtils.equals(mediaKey, been.getMediaKey())) {
                    model = new MediaModel.Builder()
                            .filePath(been.getFilePath())
                            .rawFilepath(been.getRawFilepath())
                            .setWidth(been.width)
                            .setHeight(been.height)
                            .duration(been.getDuration())
                            .rotation(been.getRotation())
                            .sourceType(0)
                            .mediaKey(mediaKey)
                            .build();
                    break;
                }
            }
        }
        return model;
    }

    /**
     * Returns null for an empty path, or for one whose file type is not a video, before any query
     * runs.
     */
    public MediaModel findVideoByPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        int mediaType = MediaFileUtils.GetFileMediaType(videoPath);
        if (!MediaFileUtils.IsVideoFileType(mediaType)) {
            return null;
        }
        MediaModel model = null;
        List<MediaBeen> beenList;
        try {
            beenList = mediaDao.queryBuilder()
                    .where(MediaBeenDao.Properties.RawFilepath.eq(videoPath))
                    .build()
                    .list();
        } catch (Exception e) {
            LogUtilsV2.d("MediaDaoImpl : getDBVideoMediaModel error msg = " + e.getMessage());
            return null;
        }

        if (beenList != null && !beenList.isEmpty()) {
            for (MediaBeen been : beenList) {
                // The first exact raw-path match wins. This model sets source type 0 and leaves
                // the media key and range unset.
                if (TextUtils.equals(videoPath, been.getRawFilepath())) {
                        model = new MediaModel.Builder()
                                .filePath(been.filePath)
                                .rawFilepath(been.getRawFilepath())
                                .setWidth(been.width)
                                .setHeight(been.height)
                                .duration(been.getDuration())
                                .rotation(been.getRotation())
                                .sourceType(0)
                                .build();
                    break;
                }
            }
        }
        return model;
    }

    /**
     * Unlike findVideoByMediaKey, this copies the row's own source type and duration, and it lets
     * query exceptions propagate instead of returning null.
     */
    public MediaModel findByMediaKey(String mediaKey) {
        if (TextUtils.isEmpty(mediaKey)) {
            return null;
        }
        MediaModel model = null;
        List<MediaBeen> beenList = mediaDao.queryBuilder()
                .where(MediaBeenDao.Properties.MediaKey.eq(mediaKey))
                .build()
                .list();
        if (beenList != null && !beenList.isEmpty()) {
            for (MediaBeen been : beenList) {
                if (TextUtils.equals(mediaKey, been.getMediaKey())) {
                        model = new MediaModel.Builder().mediaKey(been.mediaKey)
                                .filePath(been.getFilePath())
                                .setWidth(been.width)
                                .setHeight(been.height)
                                .rawFilepath(been.getRawFilepath())
                                .rotation(been.getRotation())
                                .sourceType(been.sourceType)
                                .duration(been.duration)
                                .build();
                    break;
                }
            }
        }
        return model;
    }

    /**
     * Same key query as findByMediaKey, but the model forces source type 1 and copies no duration
     * and no media key.
     */
    public MediaModel findMediaByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        MediaModel model = null;
        List<MediaBeen> beenList = mediaDao.queryBuilder()
                .where(MediaBeenDao.Properties.MediaKey.eq(key))
                .build()
                .list();
        if (beenList != null && !beenList.isEmpty()) {
            for (MediaBeen been : beenList) {
                if (TextUtils.equals(key, been.getMediaKey())) {
                    model = new MediaModel.Builder()
                            .filePath(been.getFilePath())
                            .rawFilepath(been.getRawFilepath())
                            .setWidth(been.width)
                            .setHeight(been.height)
                            .rotation(been.getRotation())
                            .sourceType(1)
                            .build();
                    break;
                }
            }
        }
        return model;
    }

    /**
     * Mirror of findVideoByPath: it rejects video paths, then returns the first exact raw-path
     * match as a source type 1 model; query errors propagate.
     */
    public MediaModel findImageByPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        int mediaType = MediaFileUtils.GetFileMediaType(filePath);
        if (MediaFileUtils.IsVideoFileType(mediaType)) {
            return null;
        }

        MediaModel model = null;
        List<MediaBeen> beenList = mediaDao.queryBuilder()
                .where(MediaBeenDao.Properties.RawFilepath.eq(filePath))
                .build()
                .list();
        if (beenList != null && !beenList.isEmpty()) {
            for (MediaBeen been : beenList) {
                if (TextUtils.equals(filePath, been.getRawFilepath())) {
                    model = new MediaModel.Builder()
                            .filePath(been.getFilePath())
                            .setWidth(been.width)
                            .setHeight(been.height)
                            .rawFilepath(been.getRawFilepath())
                            .rotation(been.getRotation())
                            .sourceType(1)
                            .build();
                    break;
                }
            }
        }
        return model;
    }

    /**
     * A null or empty list returns at once. Otherwise every model is inserted inside a single
     * session transaction, which runs on the calling thread.
     */
    public void saveMediaAsync(List<MediaModel> modelList) {
        if(modelList == null || modelList.isEmpty()){
            return;
        }
        daoSession.runInTx(() -> saveAll(modelList));
    }

    private void saveAll(List<MediaModel> mediaModels) {
        for (MediaModel model : mediaModels) {
            saveMedia(model);
        }
    }

    /**
     * Copies every model field, including range and media key, into a new row and inserts it; a
     * null model is skipped. No existing row is checked, so saving the same key twice gives two
     * rows, and the finders return only the first one listed.
     */
    public void saveMedia(MediaModel model) {
        if (model == null) {
            return;
        }
        MediaBeen been = new MediaBeen();
        been.sourceType = model.getSourceType();
        been.duration = model.getDuration();
        been.rotation = model.getRotation();
        been.filePath = model.getFilePath();
        been.rawFilepath = model.getRawFilepath();
        been.rangeInFile = model.getRangeInFile();
        been.width = model.getWidth();
        been.height = model.getHeight();
        been.mediaKey = model.getMediaKey();
        mediaDao.insert(been);
    }

    /**
     * Also returns when the DAO is null. Each fetched row whose key equals the argument exactly is
     * deleted one at a time, so all duplicates for that key are removed.
     */
    public void deleteByMediaKey(String key) {
        if (TextUtils.isEmpty(key) || mediaDao == null) {
            return;
        }
        List<MediaBeen> mediaBeenList = mediaDao.queryBuilder()
                .where(MediaBeenDao.Properties.MediaKey.eq(key))
                .build()
                .list();
        if (mediaBeenList == null || mediaBeenList.isEmpty()) {
            return;
        }
        for (MediaBeen been : mediaBeenList) {
            if (TextUtils.equals(key, been.getMediaKey())) {
                mediaDao.delete(been);
            }
        }
    }
}
