package gamedetails

// Action that calls the navigation controller
internal class RefreshAction(private val controller: o6.w_2) : () -> Unit {
    override fun invoke() {
        // This action holds no state of its own; each call goes straight to the controller.
        controller.n()
    }
}
