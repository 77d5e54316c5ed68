/*
 * Holds one composable lambda, built once from the shared TitleBarLambda.INSTANCE, that renders a
 * title string through MetaCaption.
 */
package app.tracks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object TitleBarComposables {

val titleContent = composableLambdaInstance(-849737863, false, TitleBarLambda.INSTANCE)

class TitleBarLambda : Function3<String, Composer, Int, Unit> {
override fun invoke(title: String, composer: Composer, flags: Int) {
    var flags = flags
    // When flags and 14 is 0, the lambda compares title itself, ORing in 4 if it changed or 2 if
    // not; flags 0 with a new title becomes 4.
    if ((flags and 14) == 0) {
        flags = flags or if (composer.changed(title)) 4 else 2
    }
    // MetaCaption runs unless flags and 91 equals 18 while the composer is skipping; only the
    // flags and 14 part is forwarded.
    if ((flags and 91) != 18 || !composer.skipping) {
        MetaCaption(title, composer, flags and 14)
    } else {
        composer.skipToGroupEnd()
    }

}

companion object {
    val INSTANCE = TitleBarLambda()
}
}
}
