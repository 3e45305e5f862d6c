/*
 * Pop item fixed to the Mosaic type, holding its data as a string.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class MosaicBean extends PopBean {

    public String mosaicData;

    public MosaicBean() {
        super(Type.Mosaic);
    }
}
