/*
 * Pop item fixed to SpecialSticker, naming its sticker.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class SpecialStickerBean extends PopBean {

    public String stickerName;

    public SpecialStickerBean() {
        super(Type.SpecialSticker);
    }
}
