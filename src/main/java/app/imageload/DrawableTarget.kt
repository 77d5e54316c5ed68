package app.imageload

import android.graphics.drawable.Drawable

/**
 * A target that receives drawables.
 */
interface DrawableTarget {
    /**
     * All three callbacks take a nullable drawable, so implementations must handle null.
     */
    fun showPlaceholder(drawable: Drawable?)

    fun showError(drawable: Drawable?)

    fun showImage(drawable: Drawable?)

}
