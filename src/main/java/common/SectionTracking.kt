package common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.render.getAnalytics
import app.ui.render.getSourceInfo
import catalog.model.UIStructure
import com.google.gson.JsonObject

/**
 * The user's autoplay choice for videos (the autoPlayVideos value of the device settings) as the
 * screen provides it; null while nothing is provided or chosen.
 */
val LocalAutoplayKey = staticCompositionLocalOf<String?> { null }

/** The padding around a section, read from its structure (see readPaddingFromStructure). */
fun contentPadding(structure: UIStructure): PaddingValues = structure.readPaddingFromStructure(null)

/** The analytics data of a section ("pageCategory" and the like); null when it has none. */
fun trackingData(structure: UIStructure): JsonObject? = structure.getAnalytics()

/** The name analytics and article actions give a section: its title (see getSourceInfo). */
fun trackingName(structure: UIStructure): String? = getSourceInfo(structure)
