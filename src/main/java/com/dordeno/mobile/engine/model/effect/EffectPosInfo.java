/*
 * Holds an effect's placement in 0..10000 frame units. It converts that placement to pixel
 * rectangles and back, and to and from engine scene parameters. Pixel conversion scales each axis
 * by display size / 10000. Scene transfer maps parameter slots 0..4 onto centre x, centre y,
 * width, height and degree. Flips, groupId and engineId take part only in save and the
 * constructors that call it.
 */
package com.dordeno.mobile.engine.model.effect;

import android.graphics.RectF;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

/**
 * Where an effect or a scene background sits, in the engine's 0..10000 frame units: its center,
 * size, rotation and flips.
 */
public class EffectPosInfo implements Cloneable {
    public float centerPosX;
    public float centerPosY;
    public float width;
    public float height;
    public float degree;
    public boolean isHorFlip;
    public boolean isVerFlip;
    public int groupId;
    public String engineId;

    public EffectPosInfo() {
    }

    /**
     * Copy constructor; a null source leaves every field at its default of zero, false or null.
     */
    public EffectPosInfo(EffectPosInfo info) {
        save(info);
    }

    /**
     * Position, flips and ids are copied from area first. degree and the two flips are then
     * overwritten, while groupId and engineId keep area's values.
     */
    public EffectPosInfo(EffectPosInfo area, float degree, boolean isHorFlip, boolean isVerFlip) {
        save(area);
        this.degree = degree;
        this.isHorFlip = isHorFlip;
        this.isVerFlip = isVerFlip;
    }

    /**
     * The covered area, from the center and size.
     */
    public RectF getRectArea() {
        // Example: a centre of (5000, 5000) with size 2000 x 1000 gives left 4000, top 4500, right
        // 6000, bottom 5500.
        return new RectF(centerPosX - width / 2f, centerPosY - height / 2f, centerPosX + width / 2f, centerPosY + height / 2f);
    }

    /**
     * Same centre, size and rotation as info (flips and ids are not compared); false for null.
     */
    public boolean isPosEqual(EffectPosInfo info) {
        if (info == null) {
            return false;
        }
        // Exact float equality, so values that differ only by rounding, such as after a pixel
        // round trip, compare unequal.
        return centerPosX == info.centerPosX && centerPosY == info.centerPosY && width == info.width
                && height == info.height && degree == info.degree;
    }

    public void save(EffectPosInfo info) {
        if (info == null) {
            return;
        }
        // A null source leaves this object unchanged. The engineId string is shared, not copied.
        centerPosX = info.centerPosX;
        centerPosY = info.centerPosY;
        width = info.width;
        height = info.height;
        degree = info.degree;
        isHorFlip = info.isHorFlip;
        isVerFlip = info.isVerFlip;
        groupId = info.groupId;
        engineId = info.engineId;
    }

    /**
     * Scene parameters 0..4 hold center x, center y, width, height and rotation; a shorter or
     * null array leaves the rest as they are.
     */
    public void readScene(EffectPropData[] props) {
        if (props == null) {
            return;
        }
        // Seeded with the current values, so a missing or null slot keeps what was there before.
        float[] values = {centerPosX, centerPosY, width, height, degree};
        for (int i = 0; i < values.length && i < props.length; i++) {
            if (props[i] != null) {
                // Example: with props of length 2, only the centre is replaced; width, height and
                // degree stay.
                values[i] = props[i].mValue;
            }
        }
        centerPosX = values[0];
        centerPosY = values[1];
        width = values[2];
        height = values[3];
        degree = values[4];
    }

    public void writeScene(EffectPropData[] props) {
        if (props == null) {
            return;
        }
        float[] values = {centerPosX, centerPosY, width, height, degree};
        for (int i = 0; i < values.length && i < props.length; i++) {
            if (props[i] != null) {
                // Rounded to the nearest whole unit, so 4999.6 is stored as 5000 and any fraction
                // is lost on the way back.
                props[i].mValue = Math.round(values[i]);
            }
        }
    }

    /**
     * The area in pixels of a display of the given size (the engine keeps 0..10000 per side).
     */
    public RectF getRectFByDisplaySize(VeMSize displaySize) {
        RectF area = getRectArea();
        if (displaySize == null) {
            return area;
        }
        // Example: on a 1080-wide display sx = 0.108, so a left edge of 4000 units becomes 432 px.
        float sx = displaySize.mWidth / 10000f;
        float sy = displaySize.mHeight / 10000f;
        return new RectF(area.left * sx, area.top * sy, area.right * sx, area.bottom * sy);
    }

    public void setRectFByDisplaySize(RectF rect, VeMSize displaySize) {
        // Rejects zero or negative sizes, which would otherwise divide by zero below.
        if (rect == null || displaySize == null || displaySize.mWidth <= 0 || displaySize.mHeight <= 0) {
            return;
        }
        // The inverse of getRectFByDisplaySize. Example: on a 1080 px width, a centre of 540 px
        // gives 540 * 10000 / 1080 = 5000 units.
        float sx = 10000f / displaySize.mWidth;
        float sy = 10000f / displaySize.mHeight;
        // Only centre and size are set; degree, flips and ids stay as they were.
        centerPosX = rect.centerX() * sx;
        centerPosY = rect.centerY() * sy;
        width = rect.width() * sx;
        height = rect.height() * sy;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow; every field is a primitive or a String, so the copy is independent in practice.
        return super.clone();
    }
}
