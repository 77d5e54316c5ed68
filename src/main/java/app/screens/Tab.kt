package app.screens

import catalog.model.UIStructure

/**
 * One node of a tabs-minimal tab tree (see buildTab): its chip [title] (null for the root), the
 * [name] and [route] a selection reports, the [structure] it shows, and its child tabs.
 */
class Tab(
    val title: String?,
    val name: String?,
    val route: String,
    val structure: UIStructure,
    val isMainTab: Boolean,
    val parent: Tab?,
) {
    /** The child tabs; null when none survived (see buildTab). */
    var children: List<Tab>? = null
}
