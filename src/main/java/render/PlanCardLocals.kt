package render

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.render.layoutMargin
import catalog.model.UIStructure

/** The subscription types the user already holds, as (type id, type key) pairs; empty when none are provided. */
val LocalPurchasedTypes = staticCompositionLocalOf<List<Pair<Long, String>>> { emptyList() }

/** The space around the structure (see app.ui.render.layoutMargin). */
val UIStructure.margins: PaddingValues get() = layoutMargin()
