package app.loading

class ThrottledAction(private val function: () -> Unit) : () -> Unit {
    companion object {
        // Shared by all instances: calls within 500 ms of the last run are ignored.
        var lastClickTime: Long? = null
    }

    override operator fun invoke() {

        val currentTime = System.currentTimeMillis()
        val shouldThrottle = lastClickTime?.let {
            currentTime - it < 500
        } == true
        if (shouldThrottle) return

        function()
        // This is set after function returns, so the window counts from completion. A throwing
        // call records nothing.
        lastClickTime = System.currentTimeMillis()
    }
}
