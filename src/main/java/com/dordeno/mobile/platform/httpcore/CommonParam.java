/*
 * Mutable per-request user values that PostParamsBuilder takes as common parameters.
 */
package com.dordeno.mobile.platform.httpcore;

public class CommonParam {
    public String userToken;
    public Long userId;
    public boolean isPrivacy = false;
    /**
     * 场景id
     */
    public String produceId;
}
