/*
 * Hands a loaded result to the target with no animation: a p_2 source passes its a to target.d, an
 * e_2 source passes a() to target.h, and other sources are ignored.
 */
package transition

import d9.e_2
import d9.i_2
import d9.p_2

/**
 * The implementation of transition without any animation.
 */
class ImmediateTransition(
    val target: DrawableTarget,
    val dataSource: i_2,
) : Transition {

    override fun transition() {
        dataSource.let {
            when (it) {
                is p_2 -> {
                    target.d(it.a)
                }
                is e_2 -> {
                    target.h(it.a())
                }
                else -> {}
            }
        }
    }

    class ImmediateTransitionFactory : Transition.TransitionFactory {
        override fun build(target: DrawableTarget, dataSource: i_2): Transition {
            return ImmediateTransition(target, dataSource)
        }

        /**
         * The factory holds no state, so all instances are equal and share the class hash.
         */
        override fun equals(other: Any?): Boolean = other is ImmediateTransitionFactory

        override fun hashCode(): Int = javaClass.hashCode()
    }
}
