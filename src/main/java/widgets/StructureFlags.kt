package widgets

import app.ui.render.getCustomProperties
import catalog.model.UIStructure

/** Whether the page shows its hot keys (the logo toolbar): customProperties.hotKeysVisible, false when not set. */
fun UIStructure.isHotKeysVisible(): Boolean =
    runCatching { getCustomProperties()?.get("hotKeysVisible")?.asBoolean }.getOrNull() ?: false

/** Whether the logo toolbar carries its keys beside the tabs: customProperties.hasLogoTabs, false when not set. */
fun UIStructure.hasLogoTabs(): Boolean =
    runCatching { getCustomProperties()?.get("hasLogoTabs")?.asBoolean }.getOrNull() ?: false

/** Whether the structure's button acts: customProperties.actionEnabled, true when not set. */
fun UIStructure.isActionEnabled(): Boolean =
    runCatching { getCustomProperties()?.get("actionEnabled")?.asBoolean }.getOrNull() ?: true
