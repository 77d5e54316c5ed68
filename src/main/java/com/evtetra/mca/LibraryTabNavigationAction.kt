/*
 * Sends a SearchAction for the library purchase tab through the activity's main executor.
 */
package com.evtetra.mca

import actions.SearchAction

class LibraryTabNavigationAction(
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
           activity.mainExecutor(SearchAction("library_purchase_tab"))
    }
}
