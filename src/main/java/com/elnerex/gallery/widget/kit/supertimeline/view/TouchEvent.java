/*
 * Holds the current touch mode and two flags that turn off automatic scrolling to the left and
 * right. Setting a mode, including through the constructor, resets both flags to false, so the
 * flags must be set after the mode.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

public class TouchEvent {
    public TouchBlock touchBlock;
    public enum TouchBlock {
        /**
         * Block and Null are used by SuperTimeLine.setTouchBlock, and Sort marks sorting.
         */
        Block, Sort, MusicLeft, MusicRight, MusicCenter, Null, StickerLeft, StickerRight, StickerCenter
    }
    public TouchEvent(TouchBlock tb) {
        setTouchBlock(tb);
    }
    public TouchBlock getTouchBlock() {
        return touchBlock;
    }

    public boolean isDisableLeftAutoScroll() {
        return disableLeftAutoScroll;
    }

    public void setDisableLeftAutoScroll(boolean disableLeftAutoScroll) {
        this.disableLeftAutoScroll = disableLeftAutoScroll;
    }

    public boolean disableLeftAutoScroll = false;
    public boolean disableRightAutoScroll = false;

    public boolean isDisableRightAutoScroll() {
        return disableRightAutoScroll;
    }

    public void setDisableRightAutoScroll(boolean disableRightAutoScroll) {
        this.disableRightAutoScroll = disableRightAutoScroll;
    }

    public void setTouchBlock(TouchBlock touchBlock) {
        this.touchBlock = touchBlock;
        // Both auto-scroll flags are cleared every time the mode changes.
        this.disableRightAutoScroll = this.disableLeftAutoScroll = false;
    }
}
