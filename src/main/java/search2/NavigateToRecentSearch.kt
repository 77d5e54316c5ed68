/*
 * Sets single-top navigation and pops the back stack back to the "recentSearch" route, with the
 * pop configured by PopUpToInclusiveBuilder.
 */
package search2

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda
import app.download2.PopUpToInclusiveBuilder

object NavigateToRecentSearch : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = true
        navOptions.popUpTo("recentSearch", PopUpToInclusiveBuilder)
    }
}
