/*
 * Serves timeline thumbnails for clips, cached per source path under frame times aligned down to
 * whole seconds, and hands out placeholder bitmaps until real frames arrive. register creates a
 * TimelineHolder for a request and counts a reference on the shared CacheEntry for its path.
 * getBitmap passes the display time to that holder, which rounds and aligns it, looks in the cache
 * and queues a ThumbnailLoadTask on the executor unless the frame is already stored. The task
 * fetches the frame from the BitmapSource, stores it through putBitmap and notifies the request,
 * throttling that callback while more work is pending for it. unregister drops the reference and
 * evicts the path's cache either at once or after a two second delay; a provider must be set for
 * any bitmap or placeholder to be produced.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.thumbnail.model.BitMapPoolMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.thumbnail.ThumbnailManager.BitmapCallback;
import app.thumbnail.ThumbnailManager.ThumbnailRequest;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import clip.TimeLineBeanData;

public class ThumbnailManager2 {

    public static final String TAG = "_ThumbnailManager";
    /**
     * One holder per registered request; getBitmap falls back to the placeholder for any request
     * that is not in this map.
     */
    public ConcurrentHashMap<ThumbnailManager.ThumbnailRequest, TimelineHolder> bitmapTasks = new ConcurrentHashMap<>();
    /**
     * Frames are shared by every request with the same source path, and refCount tracks how many
     * registered requests use each entry.
     */
    public ConcurrentHashMap<String, CacheEntry> cacheByPath = new ConcurrentHashMap<>();
    public ThumbnailExecutor executor = new ThumbnailExecutor();
    /**
     * Cache granularity in milliseconds; frame times are aligned down to multiples of this, for
     * example 2750 becomes 2000.
     */
    public static final int STEP_MS = 1000;
    public static volatile ThumbnailManager2 instance = null;
    public BitmapSource provider;

    public Bitmap defaultOucBitmap;

    public Bitmap defaultCrackBitmap;

    public Bitmap defaultPicBitmap;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads. After clear sets it to null, the next call builds a fresh manager.
     */
    public static ThumbnailManager2 getInstance() {
        if (instance == null) {
            synchronized (ThumbnailManager2.class) {
                if (instance == null) {
                    instance = new ThumbnailManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 放入缓存
     */
    public final synchronized void putBitmap(String path, long time, Bitmap bitmap) {
        // Null results from the provider are dropped, so a failed fetch leaves no entry and a
        // later request retries it.
        if (bitmap == null)
            return;
        CacheEntry cache = cacheByPath.get(path);
        // Frames are stored only while a CacheEntry exists for the path, that is between register
        // and eviction; frames arriving after eviction are discarded.
        if (cache != null) {
            cache.bitmaps.put(time, bitmap);
            cache.timestamps.add(time);
            // Keeps timestamps in ascending order after each insert.
            Collections.sort(cache.timestamps);
        }
    }

    /**
     * 参数一 注册时的key
     * 参数二 真正显示的时间
     */
    public Bitmap getBitmap(final ThumbnailRequest key, long timelineTime) {
        // Requests without data or path never get a holder in register, so they go straight to the
        // placeholder here.
        if (key.getTimeLineBeanData() == null || TextUtils.isEmpty(key.getTimeLineBeanData().sourcePath))
            return getDefaultOucBitmap();
        final TimelineHolder holder = bitmapTasks.get(key);
        if (holder != null) {
            return holder.getBitmap(timelineTime);
        } else {
            return getDefaultOucBitmap();
        }
    }

    /**
     * Per-request view that turns a timeline display time into a cache lookup plus a background
     * load when needed.
     */
    public class TimelineHolder {
        public ThumbnailRequest key;
        public long lastCallbackTime;
        public TimeLineBeanData timeLineBean;

        /**
         * Queues the first frame (request time 0, so priority 5) as soon as the holder is created,
         * and swallows any failure to submit.
         */
        public TimelineHolder(ThumbnailRequest key) {
            this.key = key;
            timeLineBean = key.getTimeLineBeanData();
            try {
                long firstTime = alignedTime(timeLineBean, 0);
                getExecutor().execute(new ThumbnailLoadTask(key, 0, firstTime));
            } catch (Throwable tr) {
            }
        }

        /**
         * Asks the provider which source frame belongs to the given time, then truncates it to a
         * whole second so it matches cache keys.
         */
        public final long alignedTime(TimeLineBeanData item1, long time) {
            long sourceFileTime = getProvider().findFrameTime(item1, time);
            sourceFileTime = sourceFileTime / STEP_MS * STEP_MS;
            return sourceFileTime;
        }

        public Bitmap getBitmap(long time) {
            // GIFs loop: a display time past the end wraps around, for example 7500 with a total
            // time of 3000 becomes 1500. A total time of 0 pins the lookup to 0 and avoids a
            // modulo by zero.
            if (key.getTimeLineBeanData().poolMode == BitMapPoolMode.Gif) {
                if (key.getTotalTime() == 0) {
                    time = 0;
                } else {
                    time = time % key.getTotalTime();
                }
            }
            switch (timeLineBean.poolMode) {
                case Video:
                case Gif: {
                    return this.getVideoBitmap(time);
                }
                case Pic: {
                    return this.getPicBitmap();
                }
            }
            // Pool modes other than Video, Gif and Pic yield null.
            return null;
        }

        /**
         * Skips loading only on an exact cache hit; a fallback frame from an earlier second still
         * triggers a load of the exact frame.
         */
        public final void scheduleLoad(CacheResult cacheResult, long reqtime, long sourceFileTime) {
            if (cacheResult != null && cacheResult.isCached) {
                return;
            }
            try {
                getExecutor().execute(new ThumbnailLoadTask(key, reqtime, sourceFileTime));
            } catch (Throwable tr) {
            }
        }

        /**
         * 获取图片类型的缩略图
         */
        public final Bitmap getPicBitmap() {
            // Still images use one frame stored at time 0. A clipType of 1 always gets the default
            // picture, and a missing file gets the crack placeholder.
            final String oragincalPath = timeLineBean.sourcePath;
            File bitmapFile = new File(oragincalPath);
            long time = 0;
            if (timeLineBean.clipType == 1) {
                return getDefaultPicBitmap();
            }
            if (!bitmapFile.exists()) {
                return getDefaultCrackBitmap();
            } else {
                CacheResult cacheResult = findCachedBitmap(timeLineBean.sourcePath, time);
                scheduleLoad(cacheResult, 0, time);
                // Until the load finishes the caller sees the generic placeholder.
                return (cacheResult == null || cacheResult.bitmap == null) ? getDefaultOucBitmap() : cacheResult.bitmap;
            }
        }

        /**
         * 获取视频或 GIF 的缩略图，时间四舍五入到整秒
         */
        public final Bitmap getVideoBitmap(long frame) {
            if (timeLineBean.clipType == 1) {
                return getDefaultPicBitmap();
            }
            final String oragincalPath = timeLineBean.sourcePath;
            File bitmapFile = new File(oragincalPath);

            // Rounds to the nearest second with halves going down: 2600 gives 3000, 2500 gives
            // 2000.
            int ms = (int) (frame / 1000);
            int extra = (int) (frame % 1000);
            if (extra > 500) {
                ms = (ms + 1) * 1000;
            } else {
                ms = ms * 1000;
            }
            // Keeps the requested time inside the clip: with a total time of 3000, a rounded 3000
            // becomes 2000.
            if (ms >= key.getTotalTime()) {
                ms -= STEP_MS;
            }
            long sourceFileTime = alignedTime(timeLineBean, ms);
            boolean abortReq = false;
            // e 为 2 时不检查源文件是否存在
            if (timeLineBean.clipType != 2 && !bitmapFile.exists()) {
                abortReq = true;
            }
            if (abortReq) {
                return getDefaultCrackBitmap();
            }

            // The lookup uses the aligned source time, while the load task also gets the rounded
            // request time to decide its priority.
            CacheResult cacheResult = findCachedBitmap(timeLineBean.sourcePath, sourceFileTime);
            scheduleLoad(cacheResult, ms, sourceFileTime);
            return (cacheResult == null || cacheResult.bitmap == null) ?
                    getDefaultOucBitmap() :
                    cacheResult.bitmap;
        }
    }

    /**
     * 查找缓存的缩略图，未精确命中时取之前最近的整秒帧
     */
    public final synchronized CacheResult findCachedBitmap(String path, long time) {
        CacheEntry cache = cacheByPath.get(path);
        if (cache != null) {
            boolean isCached = false;
            Bitmap bitmap = cache.bitmaps.get(time);
            if (bitmap == null) {
                long sourceFileTime = time / STEP_MS * STEP_MS;
                for (long t = sourceFileTime; t >= 0; t -= STEP_MS) {
                    bitmap = cache.bitmaps.get(t);
                    if (bitmap != null) {
                        break;
                    }
                }
            } else
                isCached = true;
            return new CacheResult(isCached, bitmap);
        }
        return null;
    }

    /**
     * isCached means an exact hit; bitmap may still be set when it is false, holding an earlier
     * fallback frame.
     */
    public class CacheResult {
        public boolean isCached;
        public Bitmap bitmap;

        public CacheResult(boolean _isCached, Bitmap _bmp) {
            isCached = _isCached;
            bitmap = _bmp;
        }
    }

    public class CacheEntry {
        public AtomicInteger refCount = new AtomicInteger();
        public ConcurrentHashMap<Long, Bitmap> bitmaps = new ConcurrentHashMap<Long, Bitmap>();
        public List<Long> timestamps = Collections.synchronizedList(new ArrayList<Long>());
    }

    /**
     * Background load of one frame for a registered request.
     */
    public class ThumbnailLoadTask extends PrioritizedTask {
        public ThumbnailRequest key;
        public long time;
        public long sourceFileTime;
        public int priority;
        public String cacheKey;

        public ThumbnailLoadTask(ThumbnailRequest _key, long _time, long _sourceFileTime) {
            key = _key;
            time = _time;
            sourceFileTime = _sourceFileTime;
            // Priority depends on the request time: 0 gives 5, multiples of 9000 give 3, other
            // multiples of 3000 give 2, anything else 1. For example 18000 gives 3, 6000 gives 2
            // and 4000 gives 1.
            if (time == 0) {
                priority = 5;
            } else if (time % (STEP_MS * 9l) == 0) {
                priority = 3;
            } else if (time % (STEP_MS * 3l) == 0) {
                priority = 2;
            } else {
                priority = 1;
            }
            // Built from source time and path, so tasks for the same frame and path share one key
            // even across requests.
            cacheKey = _sourceFileTime + ":"+_key.getTimeLineBeanData().sourcePath;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public String getKey() {
            return cacheKey;
        }

        /**
         * Produces the same class-name-and-hash form that unregister passes to
         * executor.removeByKey.
         */
        public String buildCacheKey() {
            return cacheKeyOf(key);
        }

        @Override
        public void run() {
            TimeLineBeanData timeLineBean = key.getTimeLineBeanData();
            Bitmap bitmap = null;
            // Checks again when the task runs, because another task may have stored the frame
            // after this one was queued.
            CacheResult cacheResult = findCachedBitmap(timeLineBean.sourcePath, sourceFileTime);
            if (cacheResult != null && cacheResult.isCached) {
                bitmap = cacheResult.bitmap;
            }

            //如果本地没缓存
            if (bitmap == null) {
                if (getProvider() != null) {
                    bitmap = getProvider().getBitmapAtTime(timeLineBean, sourceFileTime);
                }
                // Stores the result even when the provider is absent; putBitmap ignores null, so
                // nothing is cached then.
                putCachedBitmap(timeLineBean.sourcePath, sourceFileTime, bitmap);
            }

            // Notifies the request only while it is still registered.
            TimelineHolder holder = getTasks().get(key);
            if (holder != null) {
                // While the executor still reports work for this request, callbacks are limited to
                // one every 3000 ms; once nothing is pending, the request is notified
                // unconditionally so the final frames are shown.
                if (getExecutor().hasTask(key)) {
                    if ((System.currentTimeMillis() - holder.lastCallbackTime) > 3000) {
                        holder.lastCallbackTime = System.currentTimeMillis();
                        key.execute();
                    }
                } else {
                    key.execute();
                }
            }
        }
    }

    /**
     * Removes the path's frames from this cache and from the provider only if no request holds a
     * reference at the moment of the call, so a request re-registered during the unregister delay
     * keeps the cache.
     */
    public final void evictCacheIfUnused(String key) {
        try {
            if (cacheByPath == null)
                return;
            CacheEntry cache = cacheByPath.get(key);
            if (cache != null && cache.refCount.get() <= 0) {
                cacheByPath.remove(key);
                if (provider != null)
                    provider.removeByKey(key);
            }
        } catch (Throwable tr) {
        }
    }

    private void putCachedBitmap(String path, long time, Bitmap result) {
        putBitmap(path, time, result);
    }

    private BitmapSource getProvider() {
        return provider;
    }

    private ThumbnailExecutor getExecutor() {
        return executor;
    }

    /**
     * Combines the request's simple class name with its hashCode.
     */
    public final String cacheKeyOf(ThumbnailRequest key) {
        return key.getClass().getSimpleName() + "_" + key.hashCode();
    }

    /**
     * Placeholders are fetched lazily from the provider and stay null until one is set.
     */
    public final Bitmap getDefaultPicBitmap() {
        if (defaultPicBitmap == null && getProvider() != null) {
            defaultPicBitmap = getProvider().getDefaultBitmap();
        }
        return defaultPicBitmap;
    }

    public final Bitmap getDefaultCrackBitmap() {
        if (defaultCrackBitmap == null && getProvider() != null) {
            defaultCrackBitmap = getProvider().getBitmapByIndex(R.drawable.gallery_kit_super_timeline_pic_default_crack);
        }
        return defaultCrackBitmap;
    }

    public final Bitmap getDefaultOucBitmap() {
        if (defaultOucBitmap == null && getProvider() != null) {
            defaultOucBitmap = getProvider().getBitmapByIndex(R.drawable.gallery_kit_super_timeline_ouc_default);
        }
        return defaultOucBitmap;
    }

    /**
     * 按原始数据异步请求一张缩略图，结果通过回调返回
     */
    public void requestBitmap(TimeLineBeanData timeLineBeanData, final BitmapCallback originalCallBack, long sourceFileTime) {
        if (TextUtils.isEmpty(timeLineBeanData.sourcePath))
            throw new IllegalArgumentException("不能为空");
        switch (timeLineBeanData.poolMode) {
            case Video:
            case Gif:
                executor.execute(new OriginalLoadTask(timeLineBeanData, originalCallBack, sourceFileTime));
                break;
            case Pic:
                executor.execute(new OriginalLoadTask(timeLineBeanData, originalCallBack, 0));
                break;
            default:
                originalCallBack.onBitmapReady(null);
                break;
        }
    }

    /**
     * Loads a frame without touching the cache; the callback runs on the executor's thread.
     */
    public class OriginalLoadTask extends PrioritizedTask {
        public BitmapCallback callback;
        public long sourceFileTime;
        public TimeLineBeanData timeLineBean;
        public String cacheKey;

        public OriginalLoadTask(TimeLineBeanData _timeLineBeanData, BitmapCallback _callBack, long _time) {
            callback = _callBack;
            sourceFileTime = _time;
            timeLineBean = _timeLineBeanData;
            // The "Original" prefix keeps these keys apart from the ThumbnailLoadTask keys for the
            // same time and path.
            cacheKey = "Original" + sourceFileTime + ":"+_timeLineBeanData.sourcePath;
        }

        @Override
        public String getKey() {
            return cacheKey;
        }

        @Override
        public void run() {
            // Without a provider the callback is never invoked.
            if (getProvider() != null) {
                final Bitmap bmp = getProvider().getBitmapAtTime(timeLineBean, sourceFileTime);
                callback.onBitmapReady(bmp);
            }
        }

        @Override
        public int getPriority() {
            // Always lower than any ThumbnailLoadTask priority, which ranges from 1 to 5.
            return -1;
        }
    }

    /**
     * Submission failures are swallowed, so a rejected task is silently dropped.
     */
    public void submitTask(PrioritizedTask task) {
        if (executor != null) {
            try {
                executor.execute(task);
            } catch (Throwable tr) {
            }
        }
    }

    /**
     * Drops queued work, every holder and cache entry, the provider and the placeholders, then
     * detaches the singleton so the next getInstance starts fresh.
     */
    public void clear() {
        if (executor != null) {
            try {
                executor.removeAll();
            } catch (Throwable tr) {
            }
        }
        bitmapTasks.clear();
        cacheByPath.clear();
        provider = null;
        defaultOucBitmap = null;
        defaultCrackBitmap = null;
        defaultPicBitmap = null;
        instance = null;
    }

    /**
     * 注册，同时提前加载首帧缩略图
     */
    public void register(ThumbnailRequest key) {
        // putBitmap and findCachedBitmap lock this manager too, so a first-frame load that
        // finishes quickly still waits until the CacheEntry below exists.
        synchronized (this) {
            if (key.getTimeLineBeanData() == null || TextUtils.isEmpty(key.getTimeLineBeanData().sourcePath))
                return;
            // Duplicate registrations return early, so each distinct key adds exactly one
            // reference.
            if (bitmapTasks.containsKey(key))
                return;
            bitmapTasks.put(key, new TimelineHolder(key));
            CacheEntry cache = cacheByPath.get(key.getTimeLineBeanData().sourcePath);
            if (cache == null) {
                cache = new CacheEntry();
                cacheByPath.put(key.getTimeLineBeanData().sourcePath, cache);
            }
            cache.refCount.getAndIncrement();
        }
    }

    /**
     * 取消注册；引用计数归零时立即或延迟 2 秒释放该路径的缓存
     */
    public void unregister(ThumbnailRequest key, boolean isRleaseNow) {
        // Ignores requests that were never registered, so a repeated unregister never decrements
        // refCount twice.
        synchronized (this) {
            if (key.getTimeLineBeanData() == null || TextUtils.isEmpty(key.getTimeLineBeanData().sourcePath))
                return;
            if (!bitmapTasks.containsKey(key))
                return;
            bitmapTasks.remove(key);
            // Drops queued work whose key matches cacheKeyOf for this request.
            executor.removeByKey(cacheKeyOf(key));
            CacheEntry cache = cacheByPath.get(key.getTimeLineBeanData().sourcePath);
            if (cache != null) {
                cache.refCount.getAndDecrement();

                if (cache.refCount.get() <= 0) {
                    final String path = key.getTimeLineBeanData().sourcePath;
                    // 立即释放
                    if (isRleaseNow) {
                        evictCacheIfUnused(path);
                    } else {
                        // The delayed path waits 2000 ms on the io scheduler before trying to
                        // evict; the subscription is never disposed, so the timer always fires and
                        // relies on the refCount check inside evictCacheIfUnused.
                        Observable.just(true).subscribeOn(Schedulers.io()).delay(2 * 1000, TimeUnit.MILLISECONDS)
                                .observeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        evictCacheIfUnused(path);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Gives the load tasks access to the holder map when they decide whether to notify a request.
     */
    ConcurrentHashMap<ThumbnailRequest, TimelineHolder> getTasks() {
        return bitmapTasks;
    }

    public void setProvider(BitmapSource provider) {
        this.provider = provider;
    }
}
