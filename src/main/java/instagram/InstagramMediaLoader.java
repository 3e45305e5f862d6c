/*
 * Loads the signed-in Instagram user's recent media page by page and hands it to a
 * SnsGalleryInfoListener as one MediaGroupItem. loadMedia chooses between a network fetch and the
 * in-memory or cached list. fetchMedia requests one page off the main thread and appends the
 * converted items on the main thread. resumeLoad then either requests the page named by nextUrl
 * through loadMedia again or finishes through deliverResult. nextUrl, mediaItems and the cancelled
 * and networkAvailable flags carry state across these passes, and deliverResult also saves the
 * list to the media cache on a single background thread.
 */
package instagram;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dordeno.auth.instagram.sns.InstagramSession;
import com.elnerex.mediasourcelib.R;
import com.elnerex.mediasourcelib.http.BaseResponse;
import com.elnerex.mediasourcelib.http.RequestApiProxy;
import com.elnerex.mediasourcelib.model.ExtMediaItem;
import com.elnerex.mediasourcelib.model.MSize;
import com.elnerex.mediasourcelib.model.MediaGroupItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.MediaCacheUtils;
import utils.NetworkUtils;
import app.utils2.SnsUtils;
import app.utils2.ToastUtils;

import sns.SnsGallery;
import sns.SnsGalleryInfoListener;

import io.reactivex.SingleObserver;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

/**
 * Instagram 媒体数据加载类
 */
public class InstagramMediaLoader implements SnsGallery {

    public static final String BASE_URL = "https://api.instagram.com/v1";
    public static final String TAG = "j";

    public SnsGalleryInfoListener listener;
    public List<ExtMediaItem> mediaItems = new ArrayList<>();
    /**
     * Empty means no page is pending; a non-empty value makes loadMedia fetch that URL and keep
     * the list gathered so far.
     */
    public String nextUrl = "";
    public String albumId;
    public MSize targetSize;
    public boolean includeImages = true; // 是否加载图像
    public boolean includeVideos = true; // 是否加载视频
    /**
     * Checked only in resumeLoad, so a request already sent still completes and its items are
     * delivered instead of another page being fetched.
     */
    public volatile boolean cancelled = false; // 是否取消数据加载任务
    public volatile boolean networkAvailable = false;
    /**
     * A single thread runs cache saves one at a time, in the order they were queued.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void setListener(SnsGalleryInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadMedia(Activity activity, String aId, MSize size) {
        // Clears an earlier cancel so a new load can page again.
        cancelled = false;
        albumId = aId;
        targetSize = size;
        // Rechecked on every pass, including each next-page pass from resumeLoad, so paging stops
        // once the network drops.
        networkAvailable = NetworkUtils.isNetworkAvailable(activity, false);
        if (!networkAvailable) {
            ToastUtils.showResWithDurationAndCheck(activity, R.string.viva_gallery_str_com_msg_network_inactive,
                    Toast.LENGTH_LONG);
        }
        InstagramSession session = new InstagramSession(activity);
        // Fetches when the stored SNS info is outdated, a next page is pending or nothing is
        // loaded yet, and only while online; otherwise the in-memory or cached list is delivered.
        if ((SnsUtils.isSnsInfoOutdated(activity, 31) || !TextUtils.isEmpty(nextUrl)
                || mediaItems == null || mediaItems.size() < 1) && networkAvailable) {
            // Only a fresh load with no pending page starts from an empty list; a next-page pass
            // keeps earlier pages so new items are appended.
            if (mediaItems != null && TextUtils.isEmpty(nextUrl)) {
                mediaItems.clear();
            }
            try {
                fetchMedia(activity, aId, session);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (listener != null && activity != null){
            // An empty in-memory list falls back to the list cached under the session id, and a
            // null result becomes an empty list so deliverResult always gets a list.
            if (mediaItems == null || mediaItems.size() < 1) {
                mediaItems = MediaCacheUtils.loadMediaList(activity.getApplicationContext(), session.getId());
            }
            if (mediaItems == null) {
                mediaItems = new ArrayList<>();
            }
            deliverResult(activity, session.getId());
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void updateSize(Activity activity, MSize size) {

    }

    @Override
    public void setMediaType(int mediaType) {
        // Any other code leaves both flags unchanged.
        switch (mediaType){
            case 5632:
                includeImages = true;
                includeVideos = true;
                break;
            case 5633:
                includeImages = true;
                includeVideos = false;
                break;
            case 5634:
                includeImages = false;
                includeVideos = true;
                break;
        }
    }

    /**
     * 向使用者推送查询的结果。
     * 
     * @param activity activity
     * @param accountId 查询本次内容的account的Id。用于缓存数据使用。
     */
    public final void deliverResult(final Activity activity, final String accountId) {
        // Without a listener nothing is cached or delivered.
        if (listener == null) {
            return;
        }
        if (executor != null) {
            // The task reads the mediaItems field when it runs on the executor's thread, not when
            // it is queued.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    cacheMediaList(activity, accountId);
                }
            });
        }
        if (mediaItems != null && mediaItems.size() > 0 && mediaItems.get(0) != null) {
            MediaGroupItem mediaGroupItem = new MediaGroupItem();
            // The first item's thumbnail becomes the cover and the count covers the whole
            // accumulated list, e.g. pages of 20 and 5 items give countForSns 25.
            mediaGroupItem.coverPhotoUrl = mediaItems.get(0).thumbUrl;
            mediaGroupItem.countForSns = mediaItems.size();
            mediaGroupItem.strGroupDisplayName = "Instagram";
            mediaGroupItem.mediaItemList = mediaItems;
            listener.onMediaGroupLoaded(mediaGroupItem);
        } else {
            // A list that is null or empty, or that starts with a null item, reports onEmpty.
            listener.onEmpty();
        }
    }

    /**
     * 将查询的结果缓存起来以供之后的使用。
     * 
     * @param activity activity
     * @param accountId 查询本次内容的account的Id。用于缓存数据使用。
     */
    private void cacheMediaList(Activity activity, String accountId) {
        MediaCacheUtils.saveMediaList(activity.getApplicationContext(), accountId, mediaItems);
    }

    public void fetchMedia(final Activity activity, final String aId, final InstagramSession session)
            throws JSONException {
        // A missing activity or session returns without a request or any listener callback.
        if (null == activity || null == session) {
            return;
        }

        String url = BASE_URL + "/users/self/media/recent" + "?access_token=" + session.getAccessToken();
        // A pending page URL replaces the first-page URL and is cleared here, so paging stops
        // unless the response supplies a new next_url.
        if (!TextUtils.isEmpty(nextUrl)) {
            url = nextUrl;
            nextUrl = "";
        }

        // The request and the conversion run on IO threads, and the result is handled on the main
        // thread.
        RequestApiProxy.getMediaList(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(new Function<BaseResponse, List<ExtMediaItem>>() {

                    @Override
                    public List<ExtMediaItem> apply(BaseResponse baseResponse) throws Exception {
                        // A null, failed or data-less response yields an empty list, and onSuccess
                        // then appends nothing but still finishes the load.
                        if (baseResponse != null && baseResponse.getData() != null && baseResponse.isSucess()) {
                            // Items are converted with the current image and video flags, so a
                            // filter set through setMediaType applies to pages fetched after it.
                            List<ExtMediaItem> server2ExtItemList = SnsUtils.convertInstagramItems(baseResponse.getData(), aId,
                                    getIncludeImages(InstagramMediaLoader.this), getIncludeVideos(InstagramMediaLoader.this));
                            // Attach pagination if possible
                            if (baseResponse.getPagination() != null
                                    && !TextUtils.isEmpty(baseResponse.getPagination().next_url)) {

                                // Storing next_url here is what makes resumeLoad request another
                                // page.
                                setNextUrl(InstagramMediaLoader.this, baseResponse.getPagination().next_url);
                            }
                            return server2ExtItemList;
                        }
                        return new ArrayList<>();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<ExtMediaItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<ExtMediaItem> extMediaItems) {
                        if (extMediaItems != null) {
                            getMediaItems(InstagramMediaLoader.this).addAll(extMediaItems);
                        }
                        // Goes on to the next page or finishes the load.
                        loadAlbum(InstagramMediaLoader.this, activity, session.getId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page still delivers whatever earlier pages added.
                        deliverResult(activity, session.getId());
                    }
                });
    }

    /**
     * Runs after each page. When a next page is pending, the load is not cancelled and the network
     * was up at the last check, it re-enters loadMedia to fetch that page. Otherwise it refreshes
     * the SNS user info and delivers the accumulated list.
     */
    public final void resumeLoad(Activity activity, String accountId) {
        if (listener != null && mediaItems == null) {
            mediaItems = new ArrayList<>();
        }
        if (!(!TextUtils.isEmpty(nextUrl) && !cancelled && networkAvailable)) {
            SnsUtils.updateSnsUserInfo(activity, true, 31, null, true);
            deliverResult(activity, accountId);
        } else {
            loadMedia(activity, albumId, targetSize);
        }
    }

    /**
     * These static helpers read or write the given loader's fields; the anonymous request
     * callbacks in fetchMedia use them.
     */
    public static void loadAlbum(InstagramMediaLoader target, Activity activity, String accountId) {
        target.resumeLoad(activity, accountId);
    }

    public static List<ExtMediaItem> getMediaItems(InstagramMediaLoader target) {
        return target.mediaItems;
    }

    public static boolean getIncludeImages(InstagramMediaLoader target) {
        return target.includeImages;
    }

    public static boolean getIncludeVideos(InstagramMediaLoader target) {
        return target.includeVideos;
    }

    /**
     * Returns the value it stored.
     */
    public static String setNextUrl(InstagramMediaLoader target, String nextUrl) {
         target.nextUrl = nextUrl;
         return nextUrl;
    }
}
