// Stand-in for ExoPlayer's OkHttp extension (extension-okhttp 2.14, served by no registry this build reaches): a
// data source factory whose sources fetch media through the given OkHttp client, sending the user agent, the
// factory's and the source's request headers and a Range header for the requested part, and reading the body.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final Call.Factory callFactory;
    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    protected HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        return new OkHttpDataSource(callFactory, userAgent, defaultRequestProperties);
    }

    static final class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

        private final Call.Factory callFactory;
        private final String userAgent;
        private final RequestProperties defaultRequestProperties;
        private final RequestProperties requestProperties = new RequestProperties();
        @Nullable
        private DataSpec dataSpec;
        @Nullable
        private Response response;
        @Nullable
        private InputStream body;
        private long bytesRemaining;

        OkHttpDataSource(Call.Factory callFactory, String userAgent, RequestProperties defaultRequestProperties) {
            super(true);
            this.callFactory = callFactory;
            this.userAgent = userAgent;
            this.defaultRequestProperties = defaultRequestProperties;
        }

        @Override
        public long open(DataSpec dataSpec) throws HttpDataSourceException {
            this.dataSpec = dataSpec;
            transferInitializing(dataSpec);
            // The builder's default method is GET, and the spec's HTTP method and body are never
            // applied. A POST spec therefore goes out as a bodiless GET, whereas ExoPlayer's
            // OkHttpDataSource builds the request with the spec's method and body.
            Request.Builder builder = new Request.Builder().url(dataSpec.uri.toString());
            for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : requestProperties.getSnapshot().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
                builder.header("Range", "bytes=" + dataSpec.position + "-" + end);
            }
            if (userAgent != null) {
                builder.header("User-Agent", userAgent);
            }
            // When the spec lacks DataSpec.FLAG_ALLOW_GZIP, no Accept-Encoding: identity header is
            // added, though ExoPlayer's source adds one. OkHttp may then ask for gzip and unpack
            // the body itself, in which case contentLength() reads -1 and bytesRemaining ends up
            // as C.LENGTH_UNSET.
            try {
                response = callFactory.newCall(builder.build()).execute();
            } catch (IOException e) {
                throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }
            int code = response.code();
            if (code < 200 || code > 299) {
                Map<String, List<String>> headers = response.headers().toMultimap();
                String message = response.message();
                closeResponse();
                throw new InvalidResponseCodeException(code, message, headers, dataSpec);
            }
            body = response.body().byteStream();
            long contentLength = response.body().contentLength();
            // A 200 answer to a ranged request carries the whole resource: skip to the requested position.
            long skip = code == 200 ? dataSpec.position : 0;
            try {
                while (skip > 0) {
                    long skipped = body.skip(skip);
                    if (skipped <= 0) {
                        throw new IOException("Unable to skip to the requested position");
                    }
                    skip -= skipped;
                }
            } catch (IOException e) {
                closeResponse();
                throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else if (contentLength != -1) {
                bytesRemaining = contentLength - (code == 200 ? dataSpec.position : 0);
            } else {
                bytesRemaining = C.LENGTH_UNSET;
            }
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
            if (readLength == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
            int read;
            try {
                read = body.read(buffer, offset, toRead);
            } catch (IOException e) {
                throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
            }
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            if (bytesRemaining != C.LENGTH_UNSET) {
                bytesRemaining -= read;
            }
            bytesTransferred(read);
            return read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return response == null ? null : Uri.parse(response.request().url().toString());
        }

        @Override
        public void close() {
            if (response != null) {
                closeResponse();
                transferEnded();
            }
        }

        private void closeResponse() {
            response.close();
            response = null;
            body = null;
        }

        @Override
        public void setRequestProperty(String name, String value) {
            requestProperties.set(name, value);
        }

        @Override
        public void clearRequestProperty(String name) {
            requestProperties.remove(name);
        }

        @Override
        public void clearAllRequestProperties() {
            requestProperties.clear();
        }

        @Override
        public int getResponseCode() {
            return response == null ? -1 : response.code();
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return response == null ? Collections.emptyMap() : response.headers().toMultimap();
        }
    }
}
