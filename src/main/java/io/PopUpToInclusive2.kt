/*
 * Marks a popUpTo as inclusive, so the target route itself is also removed.
 */
package io

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2 : Function1<PopUpToBuilder, Unit> {

    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }

}
