package app.download;

import a70.l_2;

import d70.f_2;
import d70.g_2;
import d70.i_2;
import d70.w_2;
import d70.x_2;

import e40.k0_2;

import l10.j_2;
import l10.z_2;

/**
 * Each method's annotations pick the HTTP method and headers; the URL parameter replaces the base
 * URL, so callers pass a full file address.
 */
public interface DownloadApi {

    @g_2
    z_2<l_2<Void>> headResource(@x_2 String serverFileUrl);

    @f_2
    z_2<l_2<Void>> getResource(@x_2 String serverFileUrl);

    @f_2
    @w_2
    j_2<l_2<k0_2>> getPartialContent(
            @i_2("Range") String range,
            @x_2 String url
    );

    @g_2
    z_2<l_2<Void>> getIfModifiedSince(
            @i_2("If-Modified-Since") String ifModifiedSince,
            @x_2 String filePath
    );

    @g_2
    z_2<l_2<Void>> headRange(
                    @i_2("Range") String range,
                    @x_2 String filePath
    );

}
