package media

import app.ui.render.getCustomProperties
import catalog.model.UIStructure

/** The structure's banner image: customProperties "banner-mobile-img"; null when not set. */
fun UIStructure.bannerImageUrl(): String? = getCustomProperties()?.get("banner-mobile-img")?.asString
