package net.belvetro.api;

import d70.f_2;
import d70.o_2;
import d70.u_2;
import d70.x_2;

import e40.i0_2;

import java.util.HashMap;

import l10.z_2;

/**
 * 
 * 模版网络请求
 */
public interface TemplateApi {

    /**
     * The query map is marked encoded, so values must already be URL-encoded and are not escaped
     * again.
     */
    @f_2
    z_2<String> getTemplates(@x_2 String url, @u_2(encoded = true) HashMap<String, String> params);

    /**
     * The body is sent as given, with no further conversion.
     */
    @o_2
    z_2<String> postTemplates(@x_2 String url, @d70.a_2 i0_2 body);
}
