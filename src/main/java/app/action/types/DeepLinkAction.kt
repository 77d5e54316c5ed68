package app.action.types

import ui.ColumnScope

/** A button's click as a UI action (see app.banner.toAction); [deepLink] is fixed when it is built. */
class DeepLinkAction(val deepLink: String) : ColumnScope
