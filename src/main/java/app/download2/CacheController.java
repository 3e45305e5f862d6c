/*
 * Prefetches the start of each queued video by reading it through the proxy address that fileCache
 * returns, up to a byte count from CacheSizeCalculator. addUrls appends tasks to queue. The single
 * worker made by startWorker takes them in order while fewer than config.getThreadCount() urls are
 * in activeTasks, and hands each one to download, which runs it on its own thread. That thread
 * puts the url into activeTasks, reads and discards bytes, and removes the url in finally, so
 * activeTasks is the shared count that throttles the worker. download, addUrls and cancelAll
 * return early when config is disabled.
 */
package app.download2;

import android.text.TextUtils;

import com.dordeno.jallarix.common.LogUtilsV2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import app.traffic.TrafficSpeedMonitor;
import app.player2.PlayerManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import video.cache.VideoCacheServer;

public class CacheController {
    /**
     * Pending tasks; addUrls appends at the tail and the worker's take removes from the head, so
     * tasks run in arrival order.
     */
    public volatile LinkedBlockingDeque<CacheCallback> queue;
    /**
     * Tasks whose download thread is running, keyed by url; every access locks on this map because
     * the worker, the download threads and callers all touch it.
     */
    public volatile HashMap<String, CacheCallback> activeTasks;
    public VideoCacheServer fileCache;
    public CacheOptions config;
    /**
     * Set once by startWorker; non-null means a worker already exists.
     */
    public Thread workerThread;
    public CacheEventListener listener;

    public CacheController(VideoCacheServer fileCache, CacheOptions config) {
        this.config = config;
        queue = new LinkedBlockingDeque<>();
        this.fileCache = fileCache;
        activeTasks = new HashMap<>();
    }

    /**
     * Returns without starting a thread when config is disabled, the url is cached or over the
     * limit, or the proxy url is empty or not http; a task the worker already took from queue is
     * then not put back.
     */
    public final void download(CacheCallback task) {
        if (!config.isEnabled()) return;
        if (isSkipped(task.url)) {
            return;
        }
        String url = fileCache.getProxyUrl(task.url);
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The task counts as active only once this thread reaches the put below,
                        // not when the thread is started.
                        TrafficSpeedMonitor.getInstance().start();
                        if (listener != null) {
                            listener.onTaskStarted(task);
                        }
                        synchronized (activeTasks) {
                            activeTasks.put(task.url, task);
                        }
                        // 优先使用 OkHttp 下载，不可用时回退到 HttpURLConnection
                        long length;
                        // A non-null builder from PlayerManager selects the OkHttp path; otherwise
                        // HttpURLConnection is used.
                        OkHttpClient.Builder client = PlayerManager.getInstance().getConfig();
                        if (client != null) {
                            client.connectTimeout(3000, TimeUnit.MILLISECONDS);
                            client.readTimeout(3000, TimeUnit.MILLISECONDS);
                            Request request = new Request.Builder()
                                    .url(url)
                                    .get()
                                    .addHeader("Range", "bytes=0-")
                                    .build();
                            Response response = client.build().newCall(request).execute();
                            String headerField = response.header("Content-Length");
                            // A missing header gives -1; a non-numeric one throws
                            // NumberFormatException, which the catch below prints while finally
                            // still runs.
                            length = headerField == null ? -1 : Long.parseLong(headerField);
                            // Example: length 10,000,000 with weight 2 gives 1,572,864 bytes, the
                            // 12-chunk cap; length -1 with weight 2 gives one 131,072-byte chunk.
                            long cacheSize = CacheSizeCalculator.computeCacheSize(length, task.weight);

                            LogUtilsV2.i("=== 文件长度 length " + length);
                            LogUtilsV2.i("=== cacheSize " + cacheSize);
                            LogUtilsV2.i("=== connection.getResponseCode() " + response.code());

                            InputStream is = response.body().byteStream();
                            byte[] buffer = new byte[4096];
                            int read;
                            long totalRead = 0;
                            // The bytes are discarded and only counted; the limit is checked
                            // before adding, so the loop ends on the first read after totalRead
                            // reaches cacheSize and slightly more than cacheSize bytes leave the
                            // stream.
                            while ((read = is.read(buffer)) != -1) {
                                if (totalRead >= cacheSize) break;
                                totalRead += read; // 获取字节
                            }
                            response.close();
                        } else {
                            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                            connection.setRequestMethod("GET");
                            connection.setConnectTimeout(3000);
                            connection.setRequestProperty("Range", "bytes=0-");

                            // getHeaderField sends the request, so the method, timeout and Range
                            // must be set before this line; the value logged is the response's
                            // Range header.
                            LogUtilsV2.i("=== connection.getHeaderField() " + connection.getHeaderField("Range"));

                            // 2. 从 HttpURLConnection 获取文件长度
                            String headerField = connection.getHeaderField("Content-Length");
                            length = headerField == null ? -1 : Long.parseLong(headerField);
                            long cacheSize = CacheSizeCalculator.computeCacheSize(length, task.weight);

                            LogUtilsV2.i("=== 文件长度 length " + length);
                            LogUtilsV2.i("=== cacheSize " + cacheSize);
                            LogUtilsV2.i("=== connection.getResponseCode() " + connection.getResponseCode());

                            InputStream inputStream = connection.getInputStream();
                            byte[] buffer = new byte[4096];
                            int read;
                            long totalRead = 0;
                            while ((read = inputStream.read(buffer)) != -1) {
                                if (totalRead >= cacheSize) break;
                                totalRead += read; // 获取字节
                            }
                            connection.disconnect();
                        }

                    } catch (Exception e) {
                        // Any failure, timeouts included, is only printed; the task is not
                        // retried.
                        e.printStackTrace();
                    } finally {
                        // finally runs on success and failure alike, so stop, onTaskFinished and
                        // the removal from activeTasks always pair with the start above.
                        TrafficSpeedMonitor.getInstance().stop();
                        if (listener != null) {
                            listener.onTaskFinished(task);
                        }
                        synchronized (activeTasks) {
                            activeTasks.remove(task.url);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Only activeTasks is checked, so a url still waiting in queue can be queued twice; an empty
     * or fully filtered list fires no onTasksQueued call.
     */
    public void addUrls(List<CacheCallback> ss) {
        if (!config.isEnabled()) return;
        List<CacheCallback> newAddUrls = new ArrayList<>();
        for (CacheCallback task : ss) {
            boolean exists;
            synchronized (activeTasks) {
                exists = activeTasks.containsKey(task.url);
            }
            if (!exists && !isSkipped(task.url)) {
                LogUtilsV2.i("add url : " + task.toString());
                queue.addLast(task);
                newAddUrls.add(task);
            }
        }
        if (listener != null && !newAddUrls.isEmpty()) {
            listener.onTasksQueued(newAddUrls);
        }
    }

    public CacheOptions getConfig() {
        return config;
    }

    /**
     * True when the url is fully cached, or when its cached length exceeds config's cacheSize;
     * e.g. with the default 1,048,576 and 2,000,000 bytes cached it is skipped. With no fileCache
     * nothing is skipped.
     */
    public boolean isSkipped(String task) {
        if (fileCache != null) {
            boolean cached = fileCache.isCached(task);
            if (!cached && getConfig() != null) {
                return fileCache.getCachedLength(task) > getConfig().getCacheSize();
            } else return cached;
        } else return false;
    }

    public void setListener(CacheEventListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized with the null check so concurrent calls start at most one worker; workerThread
     * is never reset, so a later call does nothing even after the worker ends.
     */
    public synchronized void startWorker() {
        if (workerThread != null) return;
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop exits when fileCache becomes null, or when take, which blocks while
                    // queue is empty, or sleep throws InterruptedException.
                    while (fileCache != null) {
                        int activeCount;
                        synchronized (activeTasks) {
                            activeCount = activeTasks.size();
                        }
                        // With the limit reached no task is taken; the thread just sleeps and
                        // checks the count again.
                        if (activeCount < config.getThreadCount()) {
                            // 取任务
                            CacheCallback task = queue.take();
                            LogUtilsV2.i("take url : " + task.url);
                            // 开始下载
                            download(task);
                        }
                        // The sleep follows every pass, so at most one task is dispatched per 500
                        // ms.
                        Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        CacheController.this.workerThread.start();
    }

    /**
     * onCancelled fires and activeTasks is emptied only when a listener is set and a task is
     * active; running download threads are not interrupted and still call onTaskFinished. queue is
     * cleared only when clearQueue is true.
     */
    public void cancelAll(boolean clearQueue) {
        if (!config.isEnabled()) return;
        synchronized (activeTasks) {
            if (listener != null && !activeTasks.isEmpty()) {
                listener.onCancelled();
                activeTasks.clear();
            }
        }
        if (clearQueue) {
            queue.clear();
        }
    }
}
