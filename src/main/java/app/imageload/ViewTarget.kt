package app.imageload

import android.view.View

/**
 * A [DrawableTarget] backed by a view.
 */
interface ViewTarget<T : View> : DrawableTarget {
    /**
     * The view that receives the drawables.
     */
    fun getView(): T
}
