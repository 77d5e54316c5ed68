package app.ui.render

import catalog.model.UIStructure
import com.google.gson.JsonObject

/** Plain form of [UIStructure.getAnalytics]. */
fun getAnalytics(structure: UIStructure): JsonObject? = structure.getAnalytics()

/**
 * Where an item was picked: the title of the section that lists it. Article actions carry it
 * after the page category.
 */
fun getSourceInfo(structure: UIStructure): String? = structure.getTitle()
