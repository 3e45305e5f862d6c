package com.dordeno.mobile.component.ocv.model;

import com.google.gson.Gson;

/** Stand-in for the one-click-video SDK's analysis cache (served by no registry): the analysed material, kept as JSON. */
public class OcvCache {
    public String fileName;
    public float[] scores;

    public static OcvCache fromJson(String json) {
        return new Gson().fromJson(json, OcvCache.class);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
