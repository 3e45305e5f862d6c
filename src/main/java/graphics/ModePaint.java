/*
 * A Paint that can be built with a Porter-Duff mode already set as its Xfermode, with or without
 * paint flags. The two constructors without a mode leave Paint's default transfer mode in place.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class ModePaint extends Paint {

    public ModePaint() {
    }
    public ModePaint(int flags) {
        super(flags);
    }
    public ModePaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }
    public ModePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }
    /**
     * Overridden with an empty body, so calling setTextLocales on this paint never changes its
     * text locales.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {

    }
}
