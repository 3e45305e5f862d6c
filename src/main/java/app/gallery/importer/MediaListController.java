/*
 * Loads local media on background threads through a shared LocalMediaManager and hands pages of
 * PinnedHeaderEntity<MediaModel> to the MediaGroupView on the main thread. With init set, the
 * constructor configures FormatSupport from the gallery settings and, if media permission is
 * granted, starts a folder load whose group list is shown when it arrives. loadMedia chains
 * createMediaObservable (delayed page load with retry), transformSystemGroup/transformMediaGroup
 * (date-grouped entities filtered by type) and, for face browsing (type 11), transformFaceList.
 * transformFaceList keeps short pages in cachedFaceList and spills anything past pageSize into
 * overflowList, and pageOffset records pages served only from that overflow. getMediaGroupList
 * also adds Facebook and Instagram placeholder groups in multi-select mode. All subscriptions go
 * into one CompositeDisposable that detachView clears together with the manager and both buffers.
 */
package app.gallery.importer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import gallery.analytics.GalleryAnalytics;

import util.MediaPermissions;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.R;
import com.elnerex.gallery.db.bean.MediaFaceBean;
import com.elnerex.gallery.model.MediaModel;
import com.velmetix.egm_base.controller.BaseController;
import com.elnerex.mediasourcelib.enums.BROWSE_TYPE;
import com.elnerex.mediasourcelib.enums.GROUP_MEDIA_TYPE;
import com.elnerex.mediasourcelib.enums.MediaType;
import com.elnerex.mediasourcelib.model.ExtMediaItem;
import com.elnerex.mediasourcelib.model.MediaGroupItem;
import com.elnerex.mediasourcelib.model.MediaItem;


import gallery.MediaFaceCache;

import format.FormatSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;

import media.LocalMediaManager;
import media.SnsHelper;

import permission.PermissionUtils;

import pinned.PinnedHeaderEntity;

import app.gallery.picker.GalleryPickerBase;

import retry.RetryWithDelay;

import io.reactivex.functions.Function;

public class MediaListController extends BaseController<MediaGroupView> {

    /**
     * Shared formatter that turns each item's timestamp into year-month text for
     * MediaModel.dateText in transformMediaGroup.
     */
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    public LocalMediaManager mediaManager;
    /**
     * Target number of face entities per page; transformFaceList stops adding at this count and
     * moves the rest to overflowList.
     */
    public final int pageSize = 20;

    public SnsHelper snsHelper;
    /**
     * -1 means no login is in flight; loginSns sets the type and handleActivityResult consumes it
     * once.
     */
    public int pendingSnsType = -1;

    public MediaGroupItem facebookGroup;
    public MediaGroupItem instagramGroup;

    /**
     * Set once filterByFace has queried the provider, so detachView knows to call the provider's
     * onPause.
     */
    public boolean faceChecked = false;
    /**
     * Counts face pages served only from overflowList without loading a manager page; loadMedia
     * subtracts it from the requested page. Example: after one such page, a request for page 3
     * loads manager page 2.
     */
    public int pageOffset = 0;
    /**
     * Face entities left over after a full page; transformMediaGroup prepends them to the next
     * loaded batch, or loadMediaPageDelayed serves them directly.
     */
    public List<PinnedHeaderEntity<MediaModel>> overflowList = new ArrayList<>();
    /**
     * A face page shorter than pageSize, held back while the manager has more; the next
     * transformFaceList call starts from it.
     */
    public List<PinnedHeaderEntity<MediaModel>> cachedFaceList = new ArrayList<>();

    /**
     * Subscription of the current face pipeline; filterByFace stops querying the provider once it
     * is disposed.
     */
    public io.reactivex.disposables.Disposable mediaDisposable;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public boolean facebookLogged;
    public boolean instagramLogged;

    /**
     * With init false only the base view binding happens: no manager load, no FormatSupport setup
     * and no snsHelper.
     */
    public MediaListController(MediaGroupView mvp, boolean init) {
        super(mvp);
        if (init) {
            GallerySettings settings = GalleryManager.getInstance().getSettings();
            FormatSupport.setTemplateInfo(settings.getTemplateName(), settings.getThumbnailPath());
            FormatSupport.setCountryCode(settings.getCountryCode());
            FormatSupport.gifAvailable = GallerySettings.gifAvailable;
            prepareLocalTotalMedia(mvp.getContext());
            snsHelper = new SnsHelper();
            checkActivity(28);
            checkActivity(31);
        }
    }

    /**
     * A manager that exists but is not yet prepared yields an empty list; a null manager just
     * contributes no local groups. In multi-select mode the SNS placeholders carry their state in
     * lFlag: -1001 (Facebook) or -1002 (Instagram) when not installed, -1 when installed but not
     * logged in, 0 once logged in.
     */
    public List<MediaGroupItem> getMediaGroupList(Context context) {
        List<MediaGroupItem> mediaGroupItemList = new ArrayList<>();
        if (mediaManager != null) {
            if (!mediaManager.isPrepared()) {
                return mediaGroupItemList;
            }
            List<MediaGroupItem> localMediaGroupList = mediaManager.getGroupList();
            mediaGroupItemList.addAll(localMediaGroupList);
        }
        if (GalleryManager.getInstance().isMultiSelect()) {
            if (facebookGroup == null) {
                facebookGroup = new MediaGroupItem();
                facebookGroup.strGroupDisplayName = "Facebook";
            }
            if (instagramGroup == null) {
                instagramGroup = new MediaGroupItem();
                instagramGroup.strGroupDisplayName = "Instagram";
            }
            // Type 28 is checked for the Facebook group and 31 for the Instagram group, the same
            // ids the constructor passes to checkActivity.
            boolean facebookInstalled = snsHelper.isInstalled(context, 28);
            if (!facebookInstalled) {
                facebookGroup.lFlag = -1001L;
            } else {
                facebookGroup.lFlag = facebookLogged ? 0L : -1L;
            }
            boolean instagramInstalled = snsHelper.isInstalled(context, 31);
            if (!instagramInstalled) {
                instagramGroup.lFlag = -1002L;
            } else {
                instagramGroup.lFlag = instagramLogged ? 0L : -1L;
            }

            GallerySettings settings = GalleryManager.getInstance().getSettings();
            // Without settings the SNS groups are not appended even though their flags were
            // updated.
            if (settings == null) {
                new StringBuilder().append("  MediaSController getMediaGroupList : settings == null, mediaGroupItemList = ").
                        append(mediaGroupItemList.size());
                return mediaGroupItemList;
            }

            mediaGroupItemList.add(facebookGroup);
            GallerySettings.GalleryType galleryType = settings.getGalleryType();
            // The Instagram group is left out only for the BOARD_SPEED gallery type.
            if (GallerySettings.GalleryType.GALLERY_TYPE_BOARD_SPEED != galleryType) {
                mediaGroupItemList.add(instagramGroup);
            }
        }
        new StringBuilder().append("  MediaSController getMediaGroupList : last, mediaGroupItemList = ").
                append(mediaGroupItemList.size());
        return mediaGroupItemList;
    }

    /**
     * Flag 0 searches videos, 1 photos, anything else both; the returned model carries only the
     * duration, and null means no match. Needs mediaManager to be set.
     */
    public MediaModel findMediaModel(Context context, int showTypeFlag, String path) {
        BROWSE_TYPE browseType = BROWSE_TYPE.PHOTO_AND_VIDEO;
        if (showTypeFlag == 0) {
            browseType = BROWSE_TYPE.VIDEO;
        } else if (showTypeFlag == 1) {
            browseType = BROWSE_TYPE.PHOTO;
        }
        MediaItem mediaItem = mediaManager.findMediaItem(context, browseType, path);
        if (mediaItem != null) {
            MediaModel mediaModel = new MediaModel();
            mediaModel.setDuration(mediaItem.duration);
            return mediaModel;
        }
        return null;
    }

    public void handleActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        if (snsHelper == null) return;
        // Results are only forwarded while a login is pending, and the type is reset so a later
        // unrelated result is not routed to the SNS helper.
        if (pendingSnsType > 0) {
            snsHelper.onActivityResult(pendingSnsType, requestCode, resultCode, data);
            pendingSnsType = -1;
        }
    }

    /**
     * Without media permission nothing loads and the view gets no group list. Type 9 maps to FILE
     * browsing, loaded as page 0 with no delay and an empty bucket id.
     */
    public void prepareLocalTotalMedia(final Context context) {
        boolean hasPermission = hasMediaPermission(context);
        if (!hasPermission) {
            return;
        }
        createMediaObservable(context, 9, 0, 0, "")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<LocalMediaManager>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LocalMediaManager localManager) {
                // The manager is stored even when the view is gone, so later page loads reuse it.
                mediaManager = localManager;
                if (getView() == null || mediaManager == null) {
                    String text = "onNext: getMvp or localManager = null ";
                    GalleryAnalytics.trackFolder(text, context);
                } else {
                    String firstImgPath = mediaManager.getFirstImagePath();
                    if (!TextUtils.isEmpty(firstImgPath))
                        GalleryAnalytics.trackFolder(firstImgPath, context);
                    getView().showGroupItems(mediaManager.getGroupList());
                }
            }

            @Override
            public void onError(Throwable e) {
                GalleryAnalytics.trackFolder("onError: " + e.getMessage(), context);
                new StringBuilder().append("  MediaSController prepareLocalTotalMedia : onError , msg = ").append(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void checkActivity(final int snsType) {
        if (getView() == null) return;
        Activity activity = getView().getActivity();
        if (activity == null || activity.isFinishing()) return;
    }

    /**
     * pendingSnsType is recorded before login starts so the activity result can be routed back to
     * the helper for this type.
     */
    public void loginSns(final int snsType) {
        Activity activity = getView().getActivity();
        if (activity == null || activity.isFinishing()) return;

        if (snsHelper == null) return;
        pendingSnsType = snsType;
        snsHelper.login(activity, snsType, new SnsLoginListener());
    }


    /**
     * Builds one face page. It starts from the entries held back in cachedFaceList, then walks the
     * new list; once pageSize entries are collected, the current and all later entries go to
     * overflowList. Cached beans decide most entries: a face with a known count is kept when it
     * meets the minimum, a non-face or missing bean drops the entry, and an uncached entry or a
     * face with count 0 goes to filterByFace. Example: 5 cached plus 12 kept gives 17, under 20,
     * so while the manager has more those 17 are cached again and an empty page is returned.
     */
    public final List<PinnedHeaderEntity<MediaModel>> transformFaceList(List<PinnedHeaderEntity<MediaModel>> faceOriginList) {
        if (faceOriginList != null)
            new StringBuilder().append("transFaceList.size() : ").append(faceOriginList.size());
        GalleryPickerBase provider = GalleryManager.getInstance().getProvider();
        List<PinnedHeaderEntity<MediaModel>> result = new ArrayList<>();
        result.addAll(cachedFaceList);
        cachedFaceList.clear();

        GallerySettings settings = GalleryManager.getInstance().getSettings();
        if (provider != null && faceOriginList != null && !faceOriginList.isEmpty()) {
            for (int i = 0; i < faceOriginList.size(); i++) {
                PinnedHeaderEntity<MediaModel> pinnedHeaderEntity = faceOriginList.get(i);
                // The check runs before the entry is examined, so entry i itself lands in
                // overflowList rather than being lost.
                if (result.size() >= pageSize) {
                    overflowList.clear();
                    overflowList.addAll(faceOriginList.subList(i, faceOriginList.size()));
                    new StringBuilder().append("faceOriginList.size() : ").append(overflowList.size())
                            .append(" i:").append(i).append("     ").append(faceOriginList.size() - 1);
                    break;
                }
                MediaModel mediaModel = pinnedHeaderEntity.getData();
                int id = mediaModel.getmDataBaseId();
                if (MediaFaceCache.contains(id)) {
                    MediaFaceBean bean = MediaFaceCache.getFaceBean(id);
                    if (bean != null && bean.isFace) {
                        //has face
                        int faceCnt = bean.faceCount;
                        // A face bean with count 0 has no usable count, so the provider is asked
                        // again.
                        if (faceCnt == 0) {
                            filterByFace(provider, result, pinnedHeaderEntity, mediaModel, id, settings.getMinFaceCount());
                        } else {
                            if (faceCnt >= settings.getMinFaceCount()) {
                                result.add(pinnedHeaderEntity);
                            }
                        }
                    }
                } else {
                    filterByFace(provider, result, pinnedHeaderEntity, mediaModel, id, settings.getMinFaceCount());
                }
            }
        }
        new StringBuilder().append("result.size() : ").append(result.size());
        // Returning an empty list here keeps pages full; the held entries come back as the head of
        // the next call's result.
        if (result.size() < pageSize && mediaManager.hasMore()) {
            cachedFaceList.clear();
            cachedFaceList.addAll(result);
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * faceCnt is the minimum face count required. The provider result 1 or 2 is treated as the
     * face count and cached as a face; -1 is cached as no face; any other value caches nothing, so
     * that item is checked again on a later pass. Nothing is queried once the face pipeline has
     * been disposed.
     */
    public final void filterByFace(GalleryPickerBase provider, List<PinnedHeaderEntity<MediaModel>> result,
                              PinnedHeaderEntity<MediaModel> pinnedHeaderEntity,
                              MediaModel mediaModel, int id, int faceCnt) {
        faceChecked = true;
        if (!mediaDisposable.isDisposed()) {
            int faceCount = provider.getMediaType(mediaModel);
            if (faceCount == 1 || faceCount == 2) {
                //has face
                if (faceCount >= faceCnt) {
                    result.add(pinnedHeaderEntity);
                }
                saveFaceBean(id, true, faceCount, mediaModel.getDateModify());
            } else if (faceCount == -1) {
                saveFaceBean(id, false, 0, mediaModel.getDateModify());
            }
        }
    }

    public final void saveFaceBean(int id, boolean isFace, int faceCount, long modifyTime) {
        MediaFaceBean bean = new MediaFaceBean(id, isFace, faceCount, modifyTime);
        MediaFaceCache.saveFaceBean(bean);
    }

    /**
     * More is reported while overflow entries remain, even if the manager itself has nothing left.
     */
    private void showMediaList(int currentPage, List<PinnedHeaderEntity<MediaModel>> result) throws Exception {
        getView().showMediaPage((List) result, overflowList.size() > 0 || mediaManager.hasMore(), currentPage);
    }

    public static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Serves a face page straight from overflowList without loading from the manager. The overflow
     * is copied and cleared before transformFaceList runs, because that call may refill
     * overflowList with its own remainder. Any other type, or an empty overflow, yields an empty
     * page. The subscription replaces mediaDisposable, so filterByFace checks this pipeline.
     */
    public final void loadMediaPageDelayed(final Context context, final int typeFlag, long delayedTime, int currentPage, String bucketId) {
        mediaDisposable = Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                emitter.onSuccess(Boolean.TRUE);
            }
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Boolean, List<PinnedHeaderEntity<MediaModel>>>() {
            @Override
            public List<PinnedHeaderEntity<MediaModel>> apply(@NonNull Boolean aBoolean) {
                if (!overflowList.isEmpty() && typeFlag == 11) {
                    List<PinnedHeaderEntity<MediaModel>> faceOriginList = new ArrayList<>();
                    faceOriginList.addAll(overflowList);
                    overflowList.clear();
                    return transformFaceList(faceOriginList);
                } else {
                    return new ArrayList<>();
                }
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> showMediaList(currentPage, list), throwable -> logError(throwable));
        disposables.add(mediaDisposable);
    }

    public void loadMedia(final Context context, final int typeFlag, final long delayedTime, final int currentPage, final String bucketId) {
        // face pages are served from the overflow buffer while nothing more can be loaded or enough is buffered
        if (typeFlag == 11 && mediaManager != null && (!mediaManager.hasMore() || overflowList.size() >= 300)
                && currentPage != 0) {
            // This page is not taken from the manager, so later manager page numbers shift back by
            // one.
            pageOffset++;
            loadMediaPageDelayed(context, typeFlag, delayedTime, currentPage, bucketId);
            return;
        }
        int requestVideoPage = currentPage;
        // Page 0 restarts face browsing and resets the offset. Example: with pageOffset 2, page 5
        // asks the manager for page 3.
        if (typeFlag == 11) {
            if (currentPage == 0) {
                pageOffset = 0;
            } else {
                requestVideoPage = currentPage - pageOffset;
            }
        }
        // Copied into a final local so the observer reports the page number that was actually
        // requested.
        final int requestPage = requestVideoPage;
        createMediaObservable(context, typeFlag, delayedTime, requestVideoPage, bucketId)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(localMediaManager -> transformSystemGroup(context, typeFlag, localMediaManager))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<PinnedHeaderEntity<MediaModel>>, List<PinnedHeaderEntity<MediaModel>>>() {
                    @Override
                    public List<PinnedHeaderEntity<MediaModel>> apply(@NonNull List<PinnedHeaderEntity<MediaModel>> pinnedHeaderEntities) throws Exception {
                        if (typeFlag == 11) {
                            return transformFaceList(pinnedHeaderEntities);
                        }
                        return pinnedHeaderEntities;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PinnedHeaderEntity<MediaModel>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Keeping the face subscription lets filterByFace stop querying the
                        // provider after this load is disposed.
                        if (typeFlag == 11)
                            mediaDisposable = d;
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<PinnedHeaderEntity<MediaModel>> list) {
                        // Face pages report more data while overflow remains, even when the
                        // manager is exhausted.
                        if (typeFlag == 11 && (overflowList.size() > 0 || mediaManager.hasMore())) {
                            getView().showMediaPage((List) list, true, requestPage);
                        } else {
                            getView().showMediaPage((List) list, mediaManager.hasMore(), requestPage);
                        }
                        new StringBuilder().append("  MediaSController getLocalMedia : onNext , null == entityList ? ").append(list == null
                                ? "null" : list.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach here only after the retry step gives up; the view gets a
                        // null page with no more data.
                        getView().showMediaPage(null, false, requestPage);
                        new StringBuilder().append("  MediaSController getLocalMedia : onError , msg = ").append(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Buffers are reset when the chain is built, before the delay runs, whenever face browsing
     * restarts at page 0. After the delay the page is loaded on an io thread through initManager.
     * An empty system group then raises an error for photo, video or mixed browsing, and for face
     * browsing only when no overflow is waiting; FILE browsing never fails this check. The error
     * goes to retryWhen with RetryWithDelay(3, 100), which decides whether the whole chain, delay
     * and page load included, is subscribed again.
     */
    public final Observable<LocalMediaManager> createMediaObservable(final Context context, final int typeFlag, long delayedTime, final int currentPage, final String bucketId) {
        if (currentPage == 0 && typeFlag == 11) {
            cachedFaceList.clear();
            overflowList.clear();
        }
        return Observable.just(true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(delayedTime, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(trigger -> initManager(typeFlag, context, currentPage, bucketId, trigger))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<LocalMediaManager>() {
                    @Override
                    public void accept(LocalMediaManager localMediaManager) throws Exception {
                        MediaGroupItem systemGroupItem = localMediaManager.getSystemGroupItem();
                        if (systemGroupItem == null || systemGroupItem.mediaItemList == null || systemGroupItem.mediaItemList.size() == 0) {
                            if (BROWSE_TYPE.PHOTO == localMediaManager.getBrowseType() || BROWSE_TYPE.VIDEO == localMediaManager.getBrowseType() || BROWSE_TYPE.PHOTO_AND_VIDEO == localMediaManager.getBrowseType()
                                    || (BROWSE_TYPE.FACE == localMediaManager.getBrowseType() && overflowList.isEmpty())) {
                                RuntimeException e = new RuntimeException("media data empty,please retry!");
                                io.reactivex.exceptions.Exceptions.propagate(e);
                            }
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(3, 100));
    }

    /**
     * Type 0 maps to VIDEO, 1 to PHOTO, 9 to FILE, 11 to FACE and anything else to
     * PHOTO_AND_VIDEO. The first call creates and initialises the shared manager and sets this
     * controller on it. Later calls only load the requested page into the existing manager.
     */
    private LocalMediaManager initManager(int typeFlag, Context context, int currentPage, String bucketId, Boolean trigger) throws Exception {
        BROWSE_TYPE browseType = BROWSE_TYPE.PHOTO_AND_VIDEO;
        if (typeFlag == 0) {
            browseType = BROWSE_TYPE.VIDEO;
        } else if (typeFlag == 1) {
            browseType = BROWSE_TYPE.PHOTO;
        } else if (typeFlag == 9) {
            browseType = BROWSE_TYPE.FILE;
        } else if (typeFlag == 11) {
            browseType = BROWSE_TYPE.FACE;
        }
        if (mediaManager == null) {
            LocalMediaManager localMediaManager = new LocalMediaManager(context);
            localMediaManager.init(context, browseType);
            localMediaManager.controller = this;
            mediaManager = localMediaManager;
            localMediaManager.loadPage(context, browseType, currentPage, bucketId);
        } else {
            mediaManager.loadPage(context, browseType, currentPage, bucketId);
        }

        return mediaManager;
    }

    /**
     * The view is told which system group is shown before its items are converted into entities.
     */
    private List<PinnedHeaderEntity<MediaModel>> transformSystemGroup(Context context, int currentType, LocalMediaManager localMediaManager) throws Exception {
        MediaGroupItem systemGroupItem = localMediaManager.getSystemGroupItem();
        new StringBuilder().append("systemGroupItem:   ").append(systemGroupItem.mediaItemList.isEmpty());
        this.getView().selectGroupItem(systemGroupItem);
        return transformMediaGroup(context, currentType, systemGroupItem);
    }

    /**
     * A temporary manager regroups the system group's items by date, and the groups are then
     * flattened in order. A video gets type 0; any other item gets 11 for face browsing and 1
     * otherwise. An item is kept when its type equals sourceType, or for any type when sourceType
     * is 3. Example: sourceType 1 keeps photos and drops videos, while 11 keeps every non-video.
     * Each model's order is its index in the view plus one.
     */
    public final List<PinnedHeaderEntity<MediaModel>> transformMediaGroup(@NonNull Context context, final int sourceType, @NonNull MediaGroupItem systemGroupItem) {
        final LocalMediaManager tmpManager = new LocalMediaManager(context);
        tmpManager.setGroupMediaType(GROUP_MEDIA_TYPE.GROUP_MEDIA_TYPE_DATE);
        tmpManager.groupMediaItems(context, systemGroupItem);
        if (systemGroupItem.mediaItemList != null) {
            new StringBuilder().append(" transformMediaGroup systemGroupCount  ").
                    append(systemGroupItem.mediaItemList.size());
        }
        List<PinnedHeaderEntity<MediaModel>> entityList = new ArrayList<>();
        final int groupCount = tmpManager.getGroupCount();
        new StringBuilder().append("  transformMediaGroup groupCount ").append(groupCount).append("    sourceType   ").append(sourceTypeName(sourceType));
        for (int i = 0; i < groupCount; i++) {
            MediaGroupItem mediaGroupItem = tmpManager.getGroupItem(i);
            if (mediaGroupItem == null) continue;
            if (mediaGroupItem.mediaItemList == null || mediaGroupItem.mediaItemList.isEmpty())
                continue;
            List<ExtMediaItem> mediaItemList = mediaGroupItem.mediaItemList;
            for (ExtMediaItem mediaItem : mediaItemList) {
                int curType = 0;
                if (mediaItem.mediaType == MediaType.MEDIA_TYPE_VIDEO) {
                    curType = 0;
                } else {
                    if (sourceType == 11) {
                        curType = 11;
                    } else {
                        curType = 1;
                    }
                }
                if (curType == sourceType || sourceType == 3) {
                    String monthText = "";
                    // If the timestamp cannot be formatted, the item is still added with empty
                    // month text.
                    try {
                        final Date date = new Date(mediaItem.date);
                        monthText = monthFormat.format(date);
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                    MediaModel mediaModel = new MediaModel.Builder()
                            .sourceType(curType)
                            .filePath(mediaItem.path)
                            .originPath(mediaItem.path)
                            .duration(mediaItem.duration)
                            .dateModify(mediaItem.date)
                            .dateText(monthText)
                            .isVipFormat(mediaItem.isVipFormat)
                            .size(mediaItem.size)
                            .isVipRaw(mediaItem.isRaw)
                            .mDataBaseId(mediaItem.mediaId)
                            .setWidth(mediaItem.mWidth)
                            .setHeight(mediaItem.mHeight)
                            .is8k(mediaItem.is8k)
                            .build();

                    mediaModel.setOrder(getView().findMediaIndex(mediaModel) + 1);
                    entityList.add(new PinnedHeaderEntity<>(mediaModel, 2, ""));
                }
            }
        }
        // For face browsing, leftover entities from the previous page go first, so
        // transformFaceList sees them before the newly loaded ones.
        if (!overflowList.isEmpty() && sourceType == 11) {
            entityList.addAll(0, overflowList);
            overflowList.clear();
        }
        new StringBuilder().append("  transformMediaGroup success ").append(sourceTypeName(sourceType));
        return entityList;
    }

    /**
     * Log label only: types 3, 9 and 11 all map to "ALL".
     */
    public final String sourceTypeName(int sourceType) {
        if (sourceType == 0) {
            return "TYPE_VIDEO";
        } else if (sourceType == 1) {
            return "TYPE_PHOTO";
        }
        return "ALL";
    }

    public MediaGroupItem getFacebookGroup() {
        return facebookGroup;
    }

    public MediaGroupItem getInstagramGroup() {
        return instagramGroup;
    }

    /**
     * Concatenates the items of every group that has any, in list order. An item present in
     * several groups is added once per group.
     */
    public final MediaGroupItem buildAllPhotosGroup(List<MediaGroupItem> localMediaGroupList) {
        MediaGroupItem item = new MediaGroupItem();
        item.strGroupDisplayName = getView().getContext().getString(R.string.xy_module_home_album_select_all_photos);
        List<ExtMediaItem> mediaItemList = new ArrayList<>();
        for (MediaGroupItem mediaItem : localMediaGroupList) {
            if (mediaItem.mediaItemList == null || mediaItem.mediaItemList.isEmpty()) {
                continue;
            }
            mediaItemList.addAll(mediaItem.mediaItemList);
        }
        item.mediaItemList = mediaItemList;
        return item;
    }

    /**
     * On API 33 and up the API 33 permission set is enough, on 34 and up the API 34 set also
     * counts, and at any level READ_EXTERNAL_STORAGE alone passes. A null context counts as no
     * permission.
     */
    public final boolean hasMediaPermission(Context context) {
        if (context == null) return false;
        if (Build.VERSION.SDK_INT >= 33 && PermissionUtils.hasAllPermissions(context, MediaPermissions.getApi33Permissions())) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 34 && PermissionUtils.hasAllPermissions(context, MediaPermissions.getApi34Permissions())) {
            return true;
        }
        if (PermissionUtils.hasAllPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE))
            return true;
        return false;
    }


    /**
     * Login success runs checkActivity for the request id; errors and cancellations are ignored.
     */
    public class SnsLoginListener implements SnsHelper.SnsLoginCallback {

        @Override
        public void onSnsSuccess(int requestId, Bundle extParams) {
            checkActivity(requestId);
        }

        @Override
        public void onSnsError(int requestId, int errorCode, String message) {

        }

        @Override
        public void onSnsCancel(int requestId) {

        }
    }

    /**
     * Both loads and cancellations set the logged flag, so getMediaGroupList reports lFlag 0 for
     * that network afterwards. A loaded, non-empty group is also selected in the view.
     */
    public class MediaGroupCallback implements SnsHelper.SnsGroupCallback {

        @Override
        public void onFacebookGroupLoaded(MediaGroupItem group) {
            facebookLogged = true;
            facebookGroup = group;
            if (getView() != null && group != null && !group.isEmptyGroup()) {
                getView().selectGroupItem(group);
            }
        }

        @Override
        public void onInstagramGroupLoaded(MediaGroupItem group) {
            instagramLogged = true;
            instagramGroup = group;
            if (getView() != null && group != null && !group.isEmptyGroup()) {
                getView().selectGroupItem(group);
            }
        }

        @Override
        public void onInstagramCancel() {
            instagramLogged = true;
        }

        @Override
        public void onFacebookCancel() {
            facebookLogged = true;
        }
    }


    /**
     * Clearing the composite disposes every pipeline but keeps it usable for a later attach.
     * Nulling the manager makes the next initManager build a fresh one. The provider is paused
     * only if face filtering actually used it.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            disposables.clear();
        }
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        if (overflowList != null) overflowList.clear();
        if (cachedFaceList != null) cachedFaceList.clear();

        if (faceChecked) {
            GalleryPickerBase mGalleryPickerBase = GalleryManager.getInstance().getProvider();
            if (mGalleryPickerBase != null) {
                mGalleryPickerBase.onPause();
            }
        }
    }
}
