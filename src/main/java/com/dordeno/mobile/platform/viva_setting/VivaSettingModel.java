/*
 * Plain holder whose two fields stay null until set.
 */
package com.dordeno.mobile.platform.viva_setting;

/**
 * Test settings read from the viva_setting file.
 */
public class VivaSettingModel {
    public TestMediaSource mediaSource;
    public String vivaCountryCode;
}
