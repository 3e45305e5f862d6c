/*
 * Records one touch gesture: the TouchBlock value it holds, plus whether it moved and whether it
 * was long-pressed. resetBlock sets a new block and clears both flags; the constructor calls it,
 * so every event starts unmoved and not long-pressed.
 */
package com.dordeno.jallarix.supertimeline.view;

public class TouchEvent {

    public enum TouchBlock {
        Block,
        Sort,
        MusicLeft,
        MusicRight,
        MusicCenter,
        Null, StickerLeft, StickerRight, StickerCenter, ClipLeft, ClipRight
    }

    public TouchBlock block;
    public boolean moved = false;
    public boolean longPressed = false;

    public TouchEvent(TouchBlock b) {
        resetBlock(b);
    }

    public TouchBlock getBlock() {
        return block;
    }

    public boolean isMoved() {
        return moved;
    }

    public boolean isLongPressed() {
        return longPressed;
    }

    public void setMoved(boolean moved) {
        this.moved = moved;
    }

    public void setLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    /**
     * Reusing an event for a new gesture goes through here, so flags from the previous gesture
     * never carry over.
     */
    public void resetBlock(TouchBlock b) {
        this.block = b;
        this.moved = false;
        this.longPressed = false;
    }
}
