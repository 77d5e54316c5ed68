package gamedetails

import content.models.ArtworkData

// Uses the item index as the lazy list key
internal class ItemIndexMapper(private val items: List<ArtworkData>) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        // Indexing throws for an out-of-range index; the index itself is the key.
        items[index]
        return index
    }
}
