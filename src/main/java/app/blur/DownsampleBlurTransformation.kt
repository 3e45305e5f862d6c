/*
 * Blurs a bitmap after shrinking it by sampleSize, which lets the RenderScript intrinsic blur run
 * on fewer pixels. transform draws the source into a reduced ARGB_8888 bitmap through a scaled
 * Canvas. It then blurs that bitmap with the configured radius and returns it, so the result stays
 * the reduced size.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class DownsampleBlurTransformation(
    private val context: Context,
    private val radius: Int,
    private val sampleSize: Int
) : BitmapTransformation() {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Key is specific to this class and includes radius and sampleSize, so differing
        // settings keep separate cached results.
        messageDigest.update(
            "DownsampleBlurTransformation(radius=$radius, sampleSize=$sampleSize)".toByteArray(Key.CHARSET)
        )
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Integer division truncates, so 1000x750 with sampleSize 4 gives 250x187. A sampleSize of
        // 0 throws here, and a side shorter than sampleSize yields 0, which createBitmap rejects.
        val scaledWidth = width / sampleSize
        val scaledHeight = height / sampleSize

        val blurTarget = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        with(Canvas(blurTarget)) {
            // Scaling by 1/sampleSize makes the full-size source drawn at the origin fill the
            // small target, and bitmap filtering smooths the downscale.
            scale(1 / sampleSize.toFloat(), 1 / sampleSize.toFloat())

            val paint = Paint().apply {
                flags = Paint.FILTER_BITMAP_FLAG
            }
            drawBitmap(toTransform, 0f, 0f, paint)
        }

        val renderScript = RenderScript.create(context)

        val input = Allocation.createFromBitmap(renderScript, blurTarget)
        val output = Allocation.createTyped(renderScript, input.type)

        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
            setInput(input)
            setRadius(radius.toFloat())
            forEach(output)
        }

        // The blur is copied back into the downscaled bitmap, which becomes the result, before the
        // allocations and context are destroyed below.
        output.copyTo(blurTarget)

        input.destroy()
        output.destroy()
        blurScript.destroy()
        renderScript.destroy()

        return blurTarget
    }
}
