/*
 * A process-wide singleton that lazily creates one gallery per SNS type and starts loads on it.
 * Both load methods get the gallery through getGallery, attach the listener stored by
 * setGalleryInfoListener, then start loading. With no listener set they do nothing, so
 * setGalleryInfoListener must be called first. getGallery maps type 28 to the Facebook gallery and
 * 31 to the Instagram loader, and reuses each instance once created.
 */
package app.sns;

import android.app.Activity;

import com.elnerex.mediasourcelib.model.MSize;

import gallery.SnsGallery;
import gallery.SnsGalleryInfoListener;
import instagram.FacebookGallery;
import instagram.InstagramMediaLoader;

public final class SnsGalleryManager {
    public FacebookGallery facebookGallery = null;
    public InstagramMediaLoader instagramGallery = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile SnsGalleryManager instance;

    public SnsGalleryInfoListener galleryInfoListener;

    public static SnsGalleryManager getInstance() {
        if (instance == null) {
            synchronized (SnsGalleryManager.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // creating two instances.
                if (instance == null)
                    instance = new SnsGalleryManager();
            }
        }
        return instance;
    }

    public void loadGalleryItems(int snsType, Activity activity, MSize dstSize){
        SnsGallery snsGallery = getGallery(snsType);
        if (null == snsGallery) {
            return;
        }

        if (null == this.galleryInfoListener) {
        } else {
            snsGallery.setListener(this.galleryInfoListener);
            snsGallery.updateSize(activity, dstSize);
        }
    }

    public void loadAlbumItems(int snsType, Activity activity, String albumId, MSize dstSize){
        SnsGallery snsGallery = getGallery(snsType);
        if (null == snsGallery) {
            return;
        }

        if (null == this.galleryInfoListener) {
        } else {
            snsGallery.setListener(this.galleryInfoListener);
            // Unlike loadGalleryItems, which calls updateSize, this path loads a specific album by
            // albumId.
            snsGallery.loadMedia(activity, albumId, dstSize);
        }
    }

    public final SnsGallery getGallery(int snsType) {
        SnsGallery snsGallery = null;
        // Any other type, such as Google's 25, yields null, and the callers then return early.
        switch (snsType) {

            case 28:
                if (null == this.facebookGallery) {
                    this.facebookGallery = new FacebookGallery();
                }
                snsGallery = this.facebookGallery;
                break;

            case 31:

                if (null == this.instagramGallery) {
                    this.instagramGallery = new InstagramMediaLoader();
                }
                snsGallery = this.instagramGallery;
                break;

            default:
                break;
        }

        return snsGallery;
    }

    public void setGalleryInfoListener(SnsGalleryInfoListener galleryInfoListener) {

        this.galleryInfoListener = galleryInfoListener;
    }

    public void cancelGallery(int snsType) {
        SnsGallery snsGallery = getGallery(snsType);
        // cancel is skipped when no listener is set, matching the load methods, which start
        // nothing in that case.
        if (snsGallery != null
                && this.galleryInfoListener != null) {
            snsGallery.cancel();
        }
    }

    public final void setGalleryMode(SnsGallery gallery, int mode) {
        if (gallery == null) {
            return;
        }
        gallery.setMediaType(mode);
    }
}
