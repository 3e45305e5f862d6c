/*
 * Shortens a string to fit a width measured with a Paint, ending it with "...".
 */
package app.ui;

import android.graphics.Paint;

public class TextEllipsizeUtils {
    public TextEllipsizeUtils() {
    }

    /**
     * Clears and reuses the caller's builder, or makes a new one when given null. Text strictly
     * narrower than textAreaLength is returned whole. Otherwise characters are added one at a time
     * and each prefix is measured, plus ellipsisLength when the string has more than one char. The
     * first prefix that overflows loses its last character.
     */
    public static StringBuilder ellipsize(StringBuilder disPlayStringBuilder, String originString, float textAreaLength, float ellipsisLength, Paint textPaint) {
        if(disPlayStringBuilder == null) {
            disPlayStringBuilder = new StringBuilder();
        } else {
            disPlayStringBuilder.delete(0, disPlayStringBuilder.length());
        }

        if(textAreaLength > textPaint.measureText(originString)) {
            disPlayStringBuilder.append(originString);
            return disPlayStringBuilder;
        } else {
            for(int i = 0; i < originString.length(); ++i) {
                char nextChar = originString.charAt(i);
                disPlayStringBuilder.append(nextChar);
                boolean appendedSurrogatePair = false;
                // A high surrogate followed by a low one is appended as a unit, so a supplementary
                // character is never split.
                if(Character.isHighSurrogate(nextChar) && i < originString.length() - 1) {
                    char low = originString.charAt(i + 1);
                    if(Character.isLowSurrogate(low)) {
                        appendedSurrogatePair = true;
                        disPlayStringBuilder.append(low);
                        ++i;
                    }
                }

                float actualWidth = textPaint.measureText(disPlayStringBuilder.toString());
                if(originString.length() > 1) {
                    actualWidth += ellipsisLength;
                }

                if(textAreaLength < actualWidth) {
                    // drop the last character (both halves of a surrogate pair) so the text fits
                    disPlayStringBuilder.deleteCharAt(disPlayStringBuilder.length() - 1);
                    if(appendedSurrogatePair) {
                        disPlayStringBuilder.deleteCharAt(disPlayStringBuilder.length() - 1);
                    }
                    break;
                }
            }

            (new StringBuilder()).append("generateStringFitLength=").append(disPlayStringBuilder.toString());
            // No "..." is added when the original is a single char or when nothing fit.
            if(originString.length() > 1 && disPlayStringBuilder.length() > 0) {
                disPlayStringBuilder.append("...");
            }

            return disPlayStringBuilder;
        }
    }
}
