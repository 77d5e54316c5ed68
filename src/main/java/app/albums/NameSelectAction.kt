/*
 * Click handler that ignores the offset it receives and reports the name at its fixed index.
 */
package app.albums

class NameSelectAction(
    private val index: Int,
    private val names: List<String>,
    private val onSelect: (String) -> Unit) : (Int) -> Unit {

    override fun invoke(i: kotlin.Int) {
        onSelect(names[index])
    }
}
