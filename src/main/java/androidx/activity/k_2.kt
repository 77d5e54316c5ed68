package androidx.activity

/**
 * A simple [OnBackPressedCallback] that invokes the given [onBack] block on itself.
 */
internal class k_2(
    private val onBack: OnBackPressedCallback.() -> Unit,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {
    /**
     * Runs the block with this callback as receiver, so it can disable itself.
     */
    override fun handleOnBackPressed() = onBack()
}
