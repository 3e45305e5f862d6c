/*
 * Mutable bean filled through setters and read through getters, with no checks, so any field may
 * be null. A result without a deep-link to-do simply keeps deepLinkConfigVO null. Attribution and
 * From are this package's enums, and the to-do is the report API's DeepLinkConfigVO.
 */
package com.dordeno.mobile.platform.mediasource.model;

import com.dordeno.mobile.platform.report.api.model.DeepLinkConfigVO;

/**
 * One attribution outcome handed to the media-source listener: the attribution, the path it came
 * from, the deep-link to-do if any, and the raw answer it was read from (origin).
 */
public class AttributionResult {

    private Attribution attribution;
    private From from;
    private DeepLinkConfigVO deepLinkConfigVO;
    /**
     * Kept as given; nothing here parses it.
     */
    private String origin;

    public Attribution getAttribution() {
        return attribution;
    }

    public void setAttribution(Attribution attribution) {
        this.attribution = attribution;
    }

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public DeepLinkConfigVO getDeepLinkConfigVO() {
        return deepLinkConfigVO;
    }

    public void setDeepLinkConfigVO(DeepLinkConfigVO deepLinkConfigVO) {
        this.deepLinkConfigVO = deepLinkConfigVO;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
