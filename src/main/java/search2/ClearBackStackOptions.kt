/*
 * Marks a navigation as single-top, so a destination already on top is reused rather than stacked
 * again.
 */
package search2

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

object ClearBackStackOptions : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
