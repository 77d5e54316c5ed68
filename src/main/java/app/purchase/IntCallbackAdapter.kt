package app.purchase

/** Reenvía el índice recibido al callback */
class IntCallbackAdapter(val callback: (Int) -> Unit) : (Int) -> Unit {
    /**
     * Passes p1 to callback unchanged, exposing callback as its own (Int) -> Unit instance.
     */
    override fun invoke(p1: Int) {
        val index = p1
        callback(index)
    }
}
