package transition

import android.graphics.drawable.Drawable
import app.imageload.a_2

/**
 * A target extension for dealing with drawable objects.
 */
interface DrawableTarget : a_2 {

    /**
     * The drawable placeholder.
     */
    fun getDrawable(): Drawable?
}
