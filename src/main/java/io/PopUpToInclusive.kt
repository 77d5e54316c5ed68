/*
 * Pop-up options that also remove the popUpTo destination itself.
 */
package io

import androidx.navigation.PopUpToBuilder

val PopUpToInclusive: PopUpToBuilder.() -> Unit = { inclusive = true }
