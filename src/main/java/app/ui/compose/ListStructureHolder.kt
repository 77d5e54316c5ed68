/*
 * Expands a list description into one structure per data entry. It finds an item template and a
 * data node inside the list structure, then stamps each entry into a copy of the template. Both
 * lookups are lazy and run once per holder.
 */
package app.ui.compose

import catalog.model.UIStructure
import app.ui.render.customProperties

class ListStructureHolder(private val listStructure: UIStructure) {
    /**
     * Uses a match for the itemStructure pattern, else whatever findOrDefault returns.
     */
    private val itemStructure: UIStructure? by lazy {
        StructureSearch.find(listStructure, "\\w*itemStructure\\w*")
            ?: StructureSearch.findOrDefault(listStructure, null)
    }
    /**
     * Falls back to the list structure itself when no listData node matches.
     */
    private val listData: UIStructure? by lazy {
        StructureSearch.find(listStructure, "\\w*listData\\w*") ?: listStructure
    }
    /**
     * When extractEntries yields null, listData's children are returned instead, dropping only
     * those whose extracted entries form an empty list.
     */
    fun getItems(): List<UIStructure> {
        return (listData?.let { listData ->
            extractEntries(listData)
                ?.mapNotNull { entry ->
                    itemStructure?.let { itemStructure ->
                        if (entry != null) {
                            // Deep-copying data means that adding itemData to one item leaves the
                            // shared template and the other items untouched.
                            itemStructure.copy(
                                data = itemStructure.data.deepCopy()
                                    .apply { add("itemData", entry) }
                            )
                        } else {
                            // A null entry reuses the template unchanged.
                            itemStructure
                        }
                    }
                }
        } ?: listData?.substructures?.filter { listData ->
            extractEntries(listData)?.let { entries ->
                entries.isNotEmpty()
            } ?: true
        })
            ?: emptyList()
    }
    /**
     * Paging stays off unless listData sets pagingEnabled to true.
     */
    fun isPagingEnabled() = listData?.customProperties?.get("pagingEnabled")?.asBoolean ?: false
}
