/*
 * Plain holder of three public string fields, all null until something sets them.
 */
package com.dordeno.mobile.platform.viva_setting;

/**
 * A test media source from the viva_setting file: type names the attribution to force
 * ("organic", "turn-off", "FaceBook", "Tiktok" ...), vcmId the campaign, adid an advertising ID.
 */
public class TestMediaSource {
    public String type;
    public String vcmId;
    public String adid;
}
