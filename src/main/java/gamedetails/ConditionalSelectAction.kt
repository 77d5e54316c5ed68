package gamedetails

// Action that invokes the selection only when enabled
internal class ConditionalSelectAction(
    private val enabled: Boolean,
    private val onSelect: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // enabled is fixed at construction, so a disabled action ignores every call.
        if (enabled) {
            onSelect(index)
        }
    }
}
