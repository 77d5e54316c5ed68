package customization

import catalog.model.UIStructure

/** A bottom-navigation entry of the layout configuration, by its route. */
data class ScreenItem(val route: String)

/** The part of this layout named [name] (for example "configurations_bottomnavigation"); null when absent. */
fun UIStructure.getCustomizationOf(name: String): UIStructure? = substructures.firstOrNull { it.name == name }

/** This navigation structure as an entry: its data's "route" (empty when missing). */
fun UIStructure.asScreenItem(): ScreenItem =
    ScreenItem(runCatching { data.get("route")?.asString }.getOrNull() ?: "")
