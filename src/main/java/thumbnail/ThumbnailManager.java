/*
 * Serves timeline thumbnails for clip views from a shared in-memory cache and loads missing frames
 * in the background. addClip registers a view with its own ClipThumbnails and counts it against a
 * CacheEntry keyed by file path, so views of the same file share bitmaps. getBitmap answers at
 * once with the nearest cached frame or a fallback image, and queues a LoadTask when the exact
 * frame is missing. Each task decodes the frame through the provider, stores it and asks the views
 * to redraw. removeClip lowers the count and evicts the entry at zero, either at once or after two
 * seconds.
 */
package thumbnail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordeno.jallarix.component.timeline.R;
import com.elnerex.gallery.widget.kit.supertimeline.thumbnail.model.BitMapPoolMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import thumbnail2.ThumbnailSource;

public class ThumbnailManager {
    private volatile static ThumbnailManager instance;

    /**
     * Double-checked locking on the volatile field builds one manager lazily; after release()
     * clears the field, the next call builds a fresh manager.
     */
    public static ThumbnailManager getInstance() {
        if (instance == null) {
            synchronized (ThumbnailManager.class) {
                if (instance == null) {
                    instance = new ThumbnailManager();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "_ThumbnailManager";

    /**
     * One ClipThumbnails per registered view; a view is removed only through removeClip or
     * release.
     */
    private ConcurrentHashMap<TimelineClip.ClipView2, ClipThumbnails> loaders = new ConcurrentHashMap<>();

    /**
     * Without a provider, frame times snap to 0, loads produce null and every fallback image stays
     * null.
     */
    private BitmapProvider provider;

    public static final int STEP_MS = 1000;

    /**
     * Keyed by file path, with refCount counting the registered views of that file.
     */
    private ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>();

    private ThumbnailExecutor executor = new ThumbnailExecutor();

    private Bitmap defaultBitmap, crackBitmap, emptyBitmap;

    /**
     * Drops the bitmap when no entry exists for the key, for example when the file was evicted
     * while its load was running. The time list is re-sorted after each insert.
     */
    private synchronized void storeBitmap(String modelKey, long timeMs, Bitmap bm) {
        if (bm == null)
            return;
        CacheEntry entry = entries.get(modelKey);
        if (entry != null) {
            entry.bitmaps.put(timeMs, bm);
            entry.times.add(timeMs);
            Collections.sort(entry.times);
        }
    }

    private String keyOf(TimelineClip.ClipView2 clip) {
        return clip.getClass().getSimpleName() + "_" + clip.hashCode();
    }


    /**
     * Checks the count again when it runs, so a view added during the two-second delay in
     * removeClip keeps the cache alive. Failures are swallowed.
     */
    private void evictIfNoRef(String modelKey) {
        try {
            if (entries == null) {
                return;
            }
            CacheEntry entry = entries.get(modelKey);
            if (entry != null && entry.refCount.get() <= 0) {
                entries.remove(modelKey);
                if (provider != null) {
                    provider.releaseCache(modelKey);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private class CacheEntry {
        AtomicInteger refCount = new AtomicInteger();
        ConcurrentHashMap<Long, Bitmap> bitmaps = new ConcurrentHashMap<>();
        List<Long> times = Collections.synchronizedList(new ArrayList<Long>());

    }

    private class ClipThumbnails {
        ThumbnailSource model;
        TimelineClip.ClipView2 clip;
        long lastRefreshMs;

        private ClipThumbnails(TimelineClip.ClipView2 clip) {
            this.clip = clip;
            model = clip.getTimeLineBeanModel();
            try {
                // The first load is queued at position 0, which gives it the top priority of 5.
                long startTime = snapTime(model, 0);
                executor.execute(new LoadTask(clip, 0, startTime));
            } catch (Throwable ignored) {
            }
        }

        /**
         * Truncates the provider's frame time to whole seconds, e.g. 2730 becomes 2000, so keys
         * line up with lookup's one-second steps.
         */
        private long snapTime(ThumbnailSource model, long timeMs) {
            if (provider != null) {
                return provider.getFrameTime(model, timeMs) / 1000L * 1000L;
            } else {
                return 0L;
            }
        }

        Bitmap getBitmapAt(long time) {
            if (clip.getTimeLineBeanModel().poolMode == BitMapPoolMode.Gif) {
                //gif 是循环的图片, 所以我们要循环取值
                if (clip.getTotalTime() == 0) {
                    //不能取余数了，很可能除数为0
                    time = 0;
                } else {
                    // Wraps looping GIF time, e.g. total 4000 and time 9500 give 1500.
                    time = time % clip.getTotalTime();
                }
            }
            switch (model.poolMode) {
                case Video:
                case Gif:
                    return getVideoBitmap(time);
                case Pic:
                    return getPicBitmap();
            }
            // Reached only for a pool mode other than the three handled.
            return null;
        }

        /**
         * A null target, meaning no cache entry, still queues a load; only an exact hit skips it.
         */
        private void scheduleLoad(BitmapResult target, long position, long startTime) {
            if (target == null || !target.exact) {
                try {
                    executor.execute(new LoadTask(clip, position, startTime));
                } catch (Throwable ignored) {
                }
            }
        }

        private Bitmap getPicBitmap() {
            File file = new File(model.filePath);
            // Status 1 shows the placeholder before the file is even checked.
            if (model.status == 1) {
                return loadPlaceholder();
            }
            if (!file.exists()) {
                return loadCrackBitmap();
            }
            BitmapResult target = lookup(model.filePath, 0);
            scheduleLoad(target, 0, 0);
            if (target != null) {
                Bitmap bitmap = target.bitmap;
                if (bitmap != null) {
                    return bitmap;
                }
            }
            // Shown until the queued load stores a bitmap and triggers a refresh.
            return loadDefaultBitmap();
        }

        private Bitmap getVideoBitmap(long timeMs) {
            if (model.status == 1) {
                return loadPlaceholder();
            }
            // Rounds to the nearest second, with exactly 500 rounding down: 2600 ms gives 3000 and
            // 2500 ms gives 2000.
            int timeS = (int) (timeMs / 1000);
            if (timeMs % 1000 > 500) {
                timeS++;
            }
            long intervalStartTime = timeS * 1000;
            // Keeps the request inside the clip, e.g. with total 3000 a rounded 3000 becomes 2000.
            if (intervalStartTime >= clip.getTotalTime()) {
                intervalStartTime -= 1000L;
            }
            long startTime = snapTime(model, intervalStartTime);
            File file = new File(model.filePath);
            // Status 2 skips the file existence check, so such a clip never shows the crack image
            // here.
            if (model.status != 2 && !file.exists()) {
                return loadCrackBitmap();
            }
            BitmapResult target = lookup(model.filePath, startTime);
            scheduleLoad(target, intervalStartTime, startTime);
            if (target != null) {
                Bitmap bitmap = target.bitmap;
                if (bitmap != null) {
                    return bitmap;
                }
            }
            return loadDefaultBitmap();
        }
    }

    private class LoadTask extends PriorityTask {
        TimelineClip.ClipView2 clip;
        long position;
        long timeMs;
        int priority;
        String taskKey;

        /**
         * Priority favors the start and coarse grid points. Position 0 gives 5, 18000 gives 3
         * because multiples of 9000 are tested before 3000, 6000 gives 2 and 4000 gives 1.
         */
        LoadTask(TimelineClip.ClipView2 clip, long position, long timeMs) {
            this.clip = clip;
            this.position = position;
            this.timeMs = timeMs;
            if (position == 0) {
                priority = 5;
            } else if (position % 9000 == 0) {
                priority = 3;
            } else if (position % 3000 == 0) {
                priority = 2;
            } else {
                priority = 1;
            }
            // Combines snapped time and file path, so views of the same file at the same time
            // produce equal keys.
            taskKey = timeMs + ":" + clip.getTimeLineBeanModel().filePath;
        }

        @Override
        public String getKey() {
            return taskKey;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        /**
         * Uses the view-based key that removeClip passes to executor.cancel.
         */
        public String getCacheKey() {
            return keyOf(clip);
        }

        @Override
        public void run() {
            ThumbnailSource model = clip.getTimeLineBeanModel();
            BitmapResult result = lookup(model.filePath, timeMs);
            Bitmap bm = null;
            // Only an exact hit is reused; a nearby frame from the fallback walk still triggers a
            // real decode.
            if (result != null && result.exact) {
                bm = result.bitmap;
            }
            if (bm == null) {
                if (provider != null) {
                    bm = provider.loadBitmap(model, timeMs);
                }
                storeBitmap(model.filePath, timeMs, bm);
            }
            ClipThumbnails loader = loaders.get(clip);
            if (loader != null) {
                // while more loads are pending for this clip, refresh at most every 3 seconds
                if (executor.hasPendingTasks(clip)) {
                    // Redraws at most once every 3000 ms while tasks are pending. The last task
                    // for the view always redraws through the else branch.
                    if (System.currentTimeMillis() - loader.lastRefreshMs > 3000L) {
                        loader.lastRefreshMs = System.currentTimeMillis();
                        clip.refreshThumbnail();
                        // Also redraws other registered views that compare equal to this one but
                        // are separate instances.
                        for (TimelineClip.ClipView2 other : loaders.keySet()) {
                            if (other != clip && other.equals(clip)) {
                                other.refreshThumbnail();
                            }
                        }
                    }
                } else {
                    clip.refreshThumbnail();
                    for (TimelineClip.ClipView2 other : loaders.keySet()) {
                        if (other != clip && other.equals(clip)) {
                            other.refreshThumbnail();
                        }
                    }
                }
            }
        }
    }

    private class BitmapResult {
        boolean exact;
        Bitmap bitmap;

        BitmapResult(boolean exact, Bitmap bitmap) {
            this.exact = exact;
            this.bitmap = bitmap;
        }
    }

    /**
     * Returns null only when no entry exists for the key. Otherwise it tries the exact time, then
     * walks back one second at a time from the floored second down to 0, e.g. 4500 tries 4000,
     * 3000, 2000, 1000, 0. exact is false whenever the walk was needed, even if it found a frame.
     */
    private synchronized BitmapResult lookup(String modelKey, long timeMs) {
        CacheEntry entry = entries.get(modelKey);
        if (entry != null) {
            boolean exact;
            Bitmap bm = entry.bitmaps.get(timeMs);
            if (bm != null) {
                exact = true;
            } else {
                exact = false;
                long tMs = timeMs / 1000L * 1000L;
                for (long curr = tMs; curr >= 0; curr -= STEP_MS) {
                    bm = entry.bitmaps.get(curr);
                    if (bm != null)
                        break;
                }
            }
            return new BitmapResult(exact, bm);
        }

        return null;
    }

    /**
     * Each fallback image is decoded once and reused. It stays null until a provider is set.
     */
    private Bitmap loadDefaultBitmap() {
        if (defaultBitmap == null && provider != null) {
            defaultBitmap = provider.decodeResource(R.drawable.super_timeline_ouc_default);
        }
        return defaultBitmap;
    }

    private Bitmap loadCrackBitmap() {
        if (crackBitmap == null && provider != null) {
            crackBitmap = provider.decodeResource(R.drawable.super_timeline_pic_default_crack);
        }
        return crackBitmap;
    }

    private Bitmap loadPlaceholder() {
        if (emptyBitmap == null && provider != null) {
            emptyBitmap = provider.getPlaceholderBitmap();
        }
        return emptyBitmap;
    }

    public void setProvider(BitmapProvider provider) {
        this.provider = provider;
    }

    /**
     * Ignores views without a file path and views already registered, so a repeated add does not
     * inflate the count. The ClipThumbnails constructor queues the first load before the entry
     * exists; if that load finishes first, storeBitmap drops its bitmap.
     */
    synchronized public void addClip(TimelineClip.ClipView2 clip) {
        if (clip.getTimeLineBeanModel() == null || TextUtils.isEmpty(clip.getTimeLineBeanModel().filePath)) {
            return;
        }
        if (loaders.containsKey(clip)) {
            return;
        }
        loaders.put(clip, new ClipThumbnails(clip));
        CacheEntry entry = entries.get(clip.getTimeLineBeanModel().filePath);
        if (entry == null) {
            entries.put(clip.getTimeLineBeanModel().filePath, entry = new CacheEntry());
        }
        entry.refCount.getAndIncrement();
    }

    /**
     * Pending work is cancelled before the count drops. Eviction at zero runs right away when
     * evictNow is set, otherwise on the io scheduler after 2000 ms.
     */
    synchronized public void removeClip(final TimelineClip.ClipView2 clip, boolean evictNow) {
        if (clip.getTimeLineBeanModel() == null || TextUtils.isEmpty(clip.getTimeLineBeanModel().filePath)) {
            return;
        }
        if (!loaders.containsKey(clip)) {
            return;
        }
        loaders.remove(clip);
        executor.cancel(keyOf(clip));
        final CacheEntry entry = entries.get(clip.getTimeLineBeanModel().filePath);
        if (entry != null) {
            entry.refCount.getAndDecrement();
            if (entry.refCount.get() <= 0) {
                final String key = clip.getTimeLineBeanModel().filePath;
                if (evictNow) {
                    evictIfNoRef(key);
                } else {
                    Observable.just(true)
                            .subscribeOn(Schedulers.io())
                            .delay(2000L, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    evictIfNoRef(key);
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

    /**
     * Exceptions from the executor are swallowed, so a rejected task is dropped silently.
     */
    public void submit(PriorityTask task) {
        if (executor != null) {
            try {
                executor.execute(task);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Views that are unregistered or lack a file path get the default image and never queue a
     * load.
     */
    public Bitmap getBitmap(TimelineClip.ClipView2 view, long time) {
        if (view.getTimeLineBeanModel() == null || TextUtils.isEmpty(view.getTimeLineBeanModel().filePath)) {
            return loadDefaultBitmap();
        }
        ClipThumbnails loader = loaders.get(view);
        if (loader != null) {
            return loader.getBitmapAt(time);
        }
        return loadDefaultBitmap();
    }

    /**
     * Tears down the executor and all state, including the singleton reference. Later calls to
     * this object see no provider and empty maps.
     */
    public void release() {
        if (executor != null) {
            try {
                executor.release();
            } catch (Throwable ignored) {
            }
        }
        loaders.clear();
        entries.clear();
        provider = null;
        defaultBitmap = null;
        crackBitmap = null;
        emptyBitmap = null;
        instance = null;
    }
}
