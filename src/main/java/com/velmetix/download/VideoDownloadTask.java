/*
 * Downloads a media file over HTTP on a background thread and reports percentage progress and the
 * outcome to the listener and to StatsReporter. With only the first URL, the bytes go straight to
 * the target file name. When a second URL is given, the first download goes to a fixed video file
 * and the second to a fixed audio file. MediaMuxer then copies the first video track and the first
 * audio track into one MPEG-4 file under the target name. The requests in flight are kept in
 * fields so cancelDownload can stop them from another thread.
 */
package com.velmetix.download;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.galberio.StatsReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VideoDownloadTask extends DownloadTask {

    /**
     * Request for the second download, kept so cancelDownload can stop it; it is null until that
     * stage starts.
     */
    public Call audioCall;

    public VideoDownloadTask(DownloadListener listener, Map<String, String> headers) {
        super(listener, headers);
    }

    @Override
    public void cancelDownload() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        if (audioCall != null && !audioCall.isCanceled()) {
            audioCall.cancel();
        }
        cancel(true);
    }

    @Override
    public Void doInBackground(String... params) {
        String video_au = params[0];
        String video_vi = params[1];
        String path = params[2];
        String fileName = params[3];
        boolean isExternalSource = video_vi != null && !TextUtils.isEmpty(video_vi);
        // Stays the target name if the request fails before the download starts
        String videoFileName = fileName;
        try {
            // Each stage builds a fresh client with a 30-second limit on each read.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request.Builder builder = new Request.Builder().url(video_au);

            // Every supplied header is copied onto the request.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }

            Request request = builder.build();
            call = okHttpClient.newCall(request);
            Response response = call.execute();
            // A non-2xx status closes the response and throws, so it is handled like a network
            // failure in the catch below.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            // Body length in bytes, used as the denominator of each progress figure.
            long total = response.body().contentLength();
            InputStream is = response.body().byteStream();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // In the two-part case the video goes to a fixed intermediate name, which keeps the
            // target name free for the merged output.
            videoFileName = isExternalSource ? "vimeoVideo.mp4" : fileName;
            File file = new File(path, videoFileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            long sum = 0L;
            while ((len = is.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len);
                sum += len;
                // Percentage of the body received so far; for example, 512 of 2048 bytes gives 25.
                int progress = (int) (sum * 100.0f / total);
                if (isExternalSource) {
                    // The first of two downloads maps onto 0 to 50; for example, 25 becomes 12.
                    listener.onProgress((int) (progress * 1.0f / 2.0f));
                } else {
                    if (progress >= 100) {
                        // Success is recorded once the count reaches 100.
                        StatsReporter.INSTANCE.onDownloadResult("success");
                    }
                    listener.onProgress(progress);
                }
            }
            fileOutputStream.close();
            is.close();
            // A single download ends here, while the two-part case falls through to fetch the
            // second URL.
            if (!isExternalSource) {
                listener.onSuccess();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.INSTANCE.onDownloadResult("fail");
            // Cancelling makes execute or read throw. Messages containing "CANCEL" or "Socket
            // closed" are treated as user cancels, so onError is skipped and the method returns.
            String message = String.valueOf(e.getMessage());
            if (listener != null && !message.contains("CANCEL") && !message.contains("Socket closed")) {
                listener.onError(e.toString());
                return null;
            }
            return null;
        }

        // Repeats the request and copy steps above for the second URL and writes to the fixed
        // audio file name.
        if (isExternalSource) {
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                Request.Builder builder = new Request.Builder().url(video_vi);

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }

                Request request = builder.build();
                audioCall = okHttpClient.newCall(request);
                Response response = audioCall.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength();
                InputStream is = response.body().byteStream();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(path, "vimeoAudio.mp4");
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int len;
                long sum = 0L;
                while ((len = is.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, len);
                    sum += len;
                    // Maps this download onto 50 to 99; for example, half the body gives 25 + 50 =
                    // 75. The value is capped at 99 because the merge is still to come.
                    int progress = (int) (sum * 100.0f / total / 2.0f);
                    progress += 50;
                    listener.onProgress(progress >= 100 ? 99 : progress);
                }
                fileOutputStream.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                StatsReporter.INSTANCE.onDownloadResult("fail");
                String message = String.valueOf(e.getMessage());
                if (listener != null && !message.contains("CANCEL") && !message.contains("Socket closed")) {
                    listener.onError(e.toString());
                    return null;
                }
                return null;
            }
        }

        // Reached only when both downloads finished; a failed or cancelled stage returns above.
        if (isExternalSource) {
            try {
                String separator = File.separator;
                String mergePath = path + separator + fileName;
                // The merged output is written under the target name, in the same directory as
                // both intermediate files.
                MediaMuxer mediaMuxer = new MediaMuxer(mergePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                MediaExtractor mediaExtractor = new MediaExtractor();
                mediaExtractor.setDataSource(path + separator + videoFileName);
                int videoTrackIndex = -1;
                // Only the first track whose MIME type starts with "video/" is selected and added;
                // if there is none, the index stays -1.
                for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                    MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                    String strMime = mediaFormat.getString(MediaFormat.KEY_MIME);
                    if (strMime.startsWith("video/")) {
                        mediaExtractor.selectTrack(i);
                        videoTrackIndex = mediaMuxer.addTrack(mediaFormat);
                        break;
                    }
                }
                MediaExtractor audioExtractor = new MediaExtractor();
                audioExtractor.setDataSource(path + File.separator + "vimeoAudio.mp4");
                int audioTrackIndex = -1;
                // The audio file is scanned the same way for its first "audio/" track.
                for (int i = 0; i < audioExtractor.getTrackCount(); i++) {
                    MediaFormat mediaFormat = audioExtractor.getTrackFormat(i);
                    String strMime = mediaFormat.getString(MediaFormat.KEY_MIME);
                    if (strMime.startsWith("audio/")) {
                        audioExtractor.selectTrack(i);
                        audioTrackIndex = mediaMuxer.addTrack(mediaFormat);
                        break;
                    }
                }
                // Both tracks must be added before start, because MediaMuxer rejects addTrack
                // afterwards.
                mediaMuxer.start();
                // The buffer holds one sample at a time, so every sample must fit in 1 MiB.
                ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 1024);
                MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
                while (true) {
                    // A negative count means the extractor has no more samples for the selected
                    // track.
                    int readSampleCount = mediaExtractor.readSampleData(byteBuffer, 0);
                    if (readSampleCount < 0) {
                        break;
                    }
                    // Timestamps and sync flags are carried over unchanged from the source sample.
                    mInfo.presentationTimeUs = mediaExtractor.getSampleTime();
                    mInfo.flags = mediaExtractor.getSampleFlags();
                    mInfo.size = readSampleCount;
                    mediaMuxer.writeSampleData(videoTrackIndex, byteBuffer, mInfo);
                    mediaExtractor.advance();
                }
                ByteBuffer byteBuffer2 = ByteBuffer.allocate(1024 * 1024);
                MediaCodec.BufferInfo mInfo2 = new MediaCodec.BufferInfo();
                while (true) {
                    int readSampleCount = audioExtractor.readSampleData(byteBuffer2, 0);
                    if (readSampleCount < 0) {
                        break;
                    }
                    mInfo2.presentationTimeUs = audioExtractor.getSampleTime();
                    mInfo2.flags = audioExtractor.getSampleFlags();
                    mInfo2.size = readSampleCount;
                    mediaMuxer.writeSampleData(audioTrackIndex, byteBuffer2, mInfo2);
                    audioExtractor.advance();
                }
                // stop finalizes the MPEG-4 file, and the extractors are released only after that.
                mediaMuxer.stop();
                mediaMuxer.release();
                mediaExtractor.release();
                audioExtractor.release();
                if (listener != null) {
                    // Success is reported only after the merged file has been finalized.
                    StatsReporter.INSTANCE.onDownloadResult("success");
                    listener.onSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                StatsReporter.INSTANCE.onDownloadResult("fail");
                // Uses the same cancel filter as the download stages; here control falls through
                // to the final return.
                String message = String.valueOf(e.getMessage());
                if (listener != null && !message.contains("CANCEL") && !message.contains("Socket closed")) {
                    listener.onError(e.toString());
                }
            }
        }

        return null;
    }
}
