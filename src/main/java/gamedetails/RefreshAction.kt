package gamedetails

import androidx.navigation.NavHostController

// Action that calls the navigation controller
internal class RefreshAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        // This action holds no state of its own; each call goes straight to the controller.
        controller.popBackStack()
    }
}
