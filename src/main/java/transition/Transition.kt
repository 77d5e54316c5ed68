package transition

import d9.i_2

/**
 * A factory picks the implementation; transition() then hands the loaded result to the target.
 */
interface Transition {

    /**
     * Indicate the [DrawableTarget] that we are ready to transit
     * the image or animation.
     */
    fun transition()

    /**
     * Builder for [Transition].
     */
    fun interface TransitionFactory {

        /**
         * Create [Transition].
         * @param target the [DrawableTarget] which used for updating the loaded image into UI.
         * @param dataSource the result of the image load.
         * @return The [Transition] instance.
         */
        fun build(target: DrawableTarget, dataSource: i_2): Transition

        // ImmediateTransitionFactory instances all compare equal, so this shared one matches any
        // other.
        companion object {
            /**
             * The default [ImmediateTransition.ImmediateTransitionFactory] instance.
             */
            @JvmField
            val DEFAULT_FACTORY: ImmediateTransition.ImmediateTransitionFactory =
                ImmediateTransition.ImmediateTransitionFactory()
        }
    }
}
