package api.proxy;

import d70.f_2;
import d70.k_2;
import d70.o_2;
import d70.u_2;
import d70.x_2;

import e40.i0_2;

import java.util.Map;

import l10.z_2;

public interface ProxyApiService {

    /**
     * Full url comes from the caller; each map entry becomes a query parameter.
     */
    @f_2
    z_2<String> getQuery(@x_2 String url,
                                                @u_2 Map<String, Object> options);

    /**
     * Same as postBody but adds a header marking the body as encoded.
     */
    @k_2({
            "x-req-format: encoding"
    })
    @o_2
    z_2<String> postEncoded(@x_2 String url,
                                                   @d70.a_2 i0_2 requestBody);

    @o_2
    z_2<String> postBody(@x_2 String url,
                                                   @d70.a_2 i0_2 requestBody);
}
