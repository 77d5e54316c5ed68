/*
 * Joins five TabItem lists into one list, keeping each list's order and any duplicates.
 */
package app.screens

class FavoritesFlowCoroutine {
    fun invoke(
        strength: List<TabItem>,
        weaknesses: List<TabItem>,
        challenges: List<TabItem>,
        flavours: List<TabItem>,
        other: List<TabItem>
    ): List<TabItem> {
        // The result runs strength, weaknesses, challenges, flavours, then other, and empty lists
        // add nothing.
        return strength + weaknesses + challenges + flavours + other
    }
}
