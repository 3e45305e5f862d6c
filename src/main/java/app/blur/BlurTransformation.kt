/*
 * Blurs a bitmap for Glide on the device with the RenderScript intrinsic blur at a fixed radius of
 * 25. transform copies the source into an input allocation and blurs it into an output allocation
 * of the same type. It then copies the result into a new ARGB_8888 bitmap of the source's size,
 * ignoring outWidth and outHeight. The cache key is a constant string, so every instance shares
 * it.
 */
package app.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.content.Context
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class BlurTransformation(
    private val context: Context
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BlurTransformation".toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {

        // A RenderScript context is created on every call and destroyed only after copyTo, so the
        // blurred pixels are read out while the context is still alive.
        val renderscript = RenderScript.create(context)
        val inAlloc = Allocation.createFromBitmap(renderscript, toTransform)
        val outAlloc = Allocation.createTyped(renderscript, inAlloc.type)
        val script = ScriptIntrinsicBlur.create(renderscript, Element.U8_4(renderscript))

        script.setInput(inAlloc)
        script.setRadius(25f) // A maximum allowed radius can be 25f
        script.forEach(outAlloc)

        // copyTo needs output to match the source bitmap's size, so it takes the source dimensions.
        val output = Bitmap.createBitmap(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        outAlloc.copyTo(output)

        renderscript.destroy()
        return output
    }
}
