/*
 * Pop item fixed to the Sticker type, naming its sticker.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class StickerBean extends PopBean {

    public String stickerName;

    public StickerBean() {
        super(Type.Sticker);
    }
}
