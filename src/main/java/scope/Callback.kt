package scope

/**
 * A callback the structure host keeps and runs; EmptyCallback is the one that does nothing.
 */
interface Callback {
    fun run()
}
