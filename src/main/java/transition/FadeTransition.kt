/*
 * Fades from the target's current drawable to a loaded result, and its factory chooses between a
 * fade and an immediate swap. The factory fades only for p_2 sources whose c is not MEMORY_CACHE,
 * and every other source gets ImmediateTransition. The built a_2 goes to target.d for p_2 and to
 * target.h for e_2.
 */
package transition

import d9.e_2
import d9.i_2
import d9.p_2
import u8.d_2
import w8.a_2

/**
 * The implementation of transition of fading from placeholder to loaded image.
 */
class FadeTransition(
    val target: DrawableTarget,
    val dataSource: i_2,
    val durationMillis: Int,
    val isCrossFade: Boolean,
) : Transition {

    init {
        // A zero or negative duration throws IllegalArgumentException at construction.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // The fifth argument is false only for a p_2 source whose g is set.
        val transition = a_2(
            target.getDrawable(),
            dataSource.a(),
            dataSource.b().C,
            durationMillis,
            dataSource !is p_2 || !dataSource.g,
            isCrossFade
        )

        dataSource.let {
            when (it) {
                is p_2 -> {
                    target.d(transition)
                }
                is e_2 -> {
                    target.h(transition)
                }
                else -> {}
            }
        }
    }

    class FadeTransitionFactory(
        val durationMillis: Int = 100,
    ) : Transition.TransitionFactory {

        val isCrossFade: Boolean = false

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun build(target: DrawableTarget, dataSource: i_2): Transition {
            return when {
                dataSource !is p_2 -> ImmediateTransition(target, dataSource)
                dataSource.c == d_2.MEMORY_CACHE -> ImmediateTransition(target, dataSource)
                else -> FadeTransition(target, dataSource, durationMillis, isCrossFade)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is FadeTransitionFactory
                    && durationMillis == other.durationMillis
                    && isCrossFade == other.isCrossFade
        }

        override fun hashCode(): Int {
            var result = durationMillis
            // 1231 and 1237 are the values Java's Boolean.hashCode uses, so the default factory
            // hashes to 31*100+1237 = 4337.
            result = 31 * result + if (isCrossFade) 1231 else 1237
            return result
        }
    }
}
