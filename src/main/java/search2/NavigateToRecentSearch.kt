package search2

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda
import o6.z_2

object NavigateToRecentSearch : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.b = true
        // Pops the back stack up to the recentSearch destination, alongside the same flag the
        // other options set.
        navOptions.popUpTo("recentSearch", z_2.w)
    }
}
