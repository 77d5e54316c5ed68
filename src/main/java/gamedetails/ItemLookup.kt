package gamedetails

import content.models.ArtworkData

// Lambda that gets item from game data list
internal class ItemLookup(private val items: List<ArtworkData>) : (Int) -> Any? {
    /**
     * Indexing throws for keys outside the list; the result is always null.
     */
    override fun invoke(key: Int): Any? {
        items[key]
        return null
    }
}
