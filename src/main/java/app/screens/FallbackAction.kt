package app.screens

import androidx.navigation.NavController

/**
 * The top bar's navigation click: the given action when there is one, else one step back in
 * [navController].
 */
class FallbackAction(
    private val action: (() -> Unit)?,
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        if (action != null) action.invoke() else navController?.popBackStack()
    }
}
