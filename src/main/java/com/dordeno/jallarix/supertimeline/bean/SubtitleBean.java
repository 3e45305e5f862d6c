/*
 * Pop item fixed to the Subtitle type, holding its text.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class SubtitleBean extends PopBean {

    public String subtitleText;

    public SubtitleBean() {
        super(Type.Subtitle);
    }
}
