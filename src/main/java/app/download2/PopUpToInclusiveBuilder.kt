/*
 * Singleton popUpTo block that makes navigation also pop the target destination itself.
 */
package app.download2

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveBuilder : Function1<PopUpToBuilder,Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
