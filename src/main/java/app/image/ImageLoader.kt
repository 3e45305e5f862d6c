/*
 * Extends ImageView with a Glide load: options start with automatic disk caching and the caller
 * may adjust them, as well as the request manager; nothing loads when the view's context is a
 * destroyed Activity.
 */
package app.image

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestManager

fun ImageView.load(model: Any?,
         optRequest: (RequestManager.() -> Unit)? = null,
         optRequestBuilder: (RequestOptions.() -> Unit)? = null) {
    val requestBuilder = RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).also {
        optRequestBuilder?.invoke(it)
    }

    (context as? Activity)?.run {
        // 如果上下文是无效的页面，不加载图片
        if (isDestroyed) return
    }

    com.bumptech.glide.Glide.with(context).also {
        optRequest?.invoke(it)
    }.load(model).apply(requestBuilder).into(this)
}
