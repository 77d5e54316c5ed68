/*
 * Callback that asks the view model to fetch the remote configuration in the given scope, passing
 * true as the flag.
 */
package com.evtetra.mca

import app.download2.MainViewModel
import kotlinx.coroutines.CoroutineScope

class ReloadSubscriptionAction(
    private val viewModel: MainViewModel,
    private val scope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        viewModel.fetchRemoteConfiguration(scope, true)
    }
}
