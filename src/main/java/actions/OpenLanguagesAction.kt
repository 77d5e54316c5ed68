package actions

import ui.ColumnScope

/** A profile-list item's "language" action: ProfileDialogHost opens the language sheet through the profile store. */
class OpenLanguagesAction : ColumnScope
