/*
 * A Glide request listener that limits how many times a loaded GIF plays by setting the given loop
 * count on the drawable as soon as it is ready.
 */
package app.util

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class LoopCountListener(private val loopCount: Int) : RequestListener<GifDrawable> {

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<GifDrawable>?,
            isFirstResource: Boolean): Boolean {
        // Returning false lets Glide carry on with its normal failure handling.
        return false
    }

    override fun onResourceReady(
            resource: GifDrawable?,
            model: Any?,
            target: Target<GifDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean): Boolean {
        if (resource != null) {
            resource.setLoopCount(loopCount)
        }

        // Returning false means the listener has not consumed the result, so Glide still places
        // the drawable on the target.
        return false
    }
}
