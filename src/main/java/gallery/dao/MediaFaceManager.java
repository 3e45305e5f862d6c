/*
 * Reads and inserts face rows through the session's face DAO. Reads order rows by the Data
 * property, ascending, and batch inserts run in one session transaction.
 */
package gallery.dao;

import com.elnerex.gallery.db.bean.MediaFaceBean;
import com.elnerex.gallery.db.bean.MediaFaceBeanDao;

import app.db.MediaDaoSession;

import java.util.ArrayList;
import java.util.List;

public class MediaFaceManager {
    public MediaDaoSession daoSession;
    public MediaFaceBeanDao faceDao;

    public MediaFaceManager(MediaDaoSession daoSession) {
        this.daoSession = daoSession;
        faceDao = this.daoSession.getMediaFaceBeanDao();
    }

    /**
     * Loads all faces ordered by Data and returns the first one whose id equals the argument, or
     * null when none does or the table is empty.
     */
    public MediaFaceBean findById(int id){
        List<MediaFaceBean> faces = faceDao.queryBuilder()
                .orderAsc(MediaFaceBeanDao.Properties.Data)
                .build()
                .list();

        if(faces == null || faces.isEmpty()){
            return null;
        }

        for (MediaFaceBean face:faces) {
            if(face.id == id){
                return face;
            }
        }

        return null;
    }

    public ArrayList<MediaFaceBean> loadAllFaces(){
        List<MediaFaceBean> faces = faceDao.queryBuilder()
                .orderAsc(MediaFaceBeanDao.Properties.Data)
                .build()
                .list();

        // Gives a new empty list instead of null when the query returns null.
        return (ArrayList<MediaFaceBean>) (faces==null? new ArrayList<>(): faces);
    }

    public void insertFace(MediaFaceBean face){
        if(face==null){
            return;
        }

        faceDao.insert(face);
    }

    /**
     * A null or empty list is ignored. Otherwise each face is inserted on the calling thread
     * inside one transaction, and insertFace skips null entries.
     */
    public void insertFacesAsync(final List<MediaFaceBean> faces){
        if(faces == null || faces.isEmpty()){
            return;
        }

        daoSession.runInTx(() -> insertAll(faces));
    }

    private void insertAll(List<MediaFaceBean> faces){
        for (MediaFaceBean face:faces) {
            insertFace(face);
        }
    }
}
