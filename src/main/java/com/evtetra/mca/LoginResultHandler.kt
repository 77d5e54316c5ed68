package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import actions.SearchTextAction

internal class LoginResultHandler(
    private val act: MainActivity,
    private val loginError: String,
    private val account: MutableState<ArticleModel?>
) : Function1<Boolean, Unit> {
    /**
     * false sends loginError through the executor; true loads the account flow on IO in the
     * activity's lifecycle scope.
     */
    override fun invoke(loggedIn: Boolean) {
        if (!loggedIn) {
            act.mainExecutor.invoke(SearchTextAction(loginError, false))
        } else {
            act.lifecycleScope.launch(Dispatchers.IO) {
                manageAccountFlow(account, act)
            }
        }
    }
}
