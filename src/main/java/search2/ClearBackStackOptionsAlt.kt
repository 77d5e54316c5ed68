/*
 * Sets single-top launching, so navigating to the destination already on top adds no second copy.
 */
package search2

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

object ClearBackStackOptionsAlt : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
    }
}
