/*
 * Styles a Button as a sign-in button from a button size (0, 1 or 2) and a color scheme (0, 1 or
 * 2). Method a picks drawable and color resource ids through the selector b, swaps in the text
 * background for the text sizes, tints the background, sets the text color and label, and on Wear
 * devices changes the gravity. Any other size or scheme makes a throw an IllegalStateException,
 * either inside b or at a size check.
 */
package com.google.android.gms.common.internal;

import common.Preconditions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.base.R;

import androidx.annotation.Nullable;

import graphics.DrawableCompat;

import device.WearUtils;

public final class zaaa extends Button {
    /**
     * Returns the argument that matches the scheme: 0 gives darkValue, 1 gives lightValue and 2
     * gives autoValue. Any other value throws, so callers must pass one of these three.
     */
    public static final int b(int colorScheme, int darkValue, int lightValue, int autoValue) {
        if (colorScheme != 0) {
            if (colorScheme != 1) {
                if (colorScheme == 2) {
                    return autoValue;
                }
                throw new IllegalStateException("Unknown color scheme: " + colorScheme);
            }
            return lightValue;
        }
        return darkValue;
    }

    public final void a(Resources resources, int buttonSize, int colorScheme) {
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(14.0f);
        // Converts 48 density-independent pixels to pixels, adding 0.5 before the int cast to
        // round to the nearest value; at density 2.0 this is 96.5, which becomes 96.
        int density = (int) ((resources.getDisplayMetrics().density * 48.0f) + 0.5f);
        setMinHeight(density);
        setMinWidth(density);
        int iconDark = R.drawable.common_google_signin_btn_icon_dark;
        int iconLight = R.drawable.common_google_signin_btn_icon_light;
        // Scheme 2 receives the light resource here and in the two later lookups, so it renders
        // the same as scheme 1.
        int backgroundRes = b(colorScheme, iconDark, iconLight, iconLight);
        int textDark = R.drawable.common_google_signin_btn_text_dark;
        int textLight = R.drawable.common_google_signin_btn_text_light;
        int textBackgroundRes = b(colorScheme, textDark, textLight, textLight);
        // sizes 0 and 1 show text and use the text background; size 2 keeps the icon background
        if (buttonSize != 0 && buttonSize != 1) {
            if (buttonSize != 2) {
                throw new IllegalStateException("Unknown button size: " + buttonSize);
            }
        } else {
            backgroundRes = textBackgroundRes;
        }
        Drawable background = DrawableCompat.wrap(resources.getDrawable(backgroundRes));
        // The drawable is wrapped first, and the tint list and SRC_ATOP mode are set on the
        // wrapper, which is then installed as the background.
        DrawableCompat.setTintList(background, resources.getColorStateList(R.color.common_google_signin_btn_tint));
        DrawableCompat.setTintMode(background, PorterDuff.Mode.SRC_ATOP);
        setBackgroundDrawable(background);
        int textColorDark = R.color.common_google_signin_btn_text_dark;
        int textColorLight = R.color.common_google_signin_btn_text_light;
        setTextColor(Preconditions.checkNotNull(resources.getColorStateList(b(colorScheme, textColorDark, textColorLight, textColorLight))));
        if (buttonSize == 0) {
            setText(resources.getString(R.string.common_signin_button_text));
        } else if (buttonSize == 1) {
            setText(resources.getString(R.string.common_signin_button_text_long));
        } else if (buttonSize != 2) {
            throw new IllegalStateException("Unknown button size: " + buttonSize);
        } else {
            setText(null);
        }
        // With no transformation method, the label is shown exactly as the string resource gives
        // it.
        setTransformationMethod(null);
        if (WearUtils.isWear(getContext())) {
            // left-aligned and vertically centered
            setGravity(19);
        }
    }

    public zaaa(Context context, @Nullable AttributeSet attributeSet) {
        super(context, null, android.R.attr.buttonStyle);
    }
}
