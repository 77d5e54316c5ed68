/*
 * Provides a no-argument function that always returns false, shared through one static instance.
 */
package app.download2

class FalseProvider : () -> Boolean {
    override fun invoke(): Boolean = false

    companion object {
        @JvmField
        val instance = FalseProvider()
    }
}
