/*
 * Holds one shared composable lambda instance, created once and reused wherever it is referenced.
 */
package app.login.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    val offlineLambda: ComposableLambda = composableLambdaInstance(1443381133, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
