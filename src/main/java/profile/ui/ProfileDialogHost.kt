/*
 * Parses the structure string held in the profile state and, when the result has substructures,
 * renders it with DynamicStructure and routes the actions it emits. Each recognised action type
 * becomes a view-model dispatch, an analytics event, a dialog-flag change or a forward to the
 * outer callback. Any unmatched action goes to the callback unchanged. Every composition that gets
 * past the early return also writes the parsed title into errorMessage.
 */
package profile.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import actions.ClearHistoryAction
import actions.OpenLanguagesAction
import actions.OpenPathAction
import actions.PagesSettingsAction
import actions.SetLabelAction
import actions.ShareAction
import actions.ShowHomeAction
import actions.ShowTextAction
import analytics.AnalyticsApi
import app.download2.getAppComponent
import app.ui.compose.DynamicStructure
import app.ui.support.SharedUtils
import profile.ProfileAction
import profile.ProfileState
import parser.UrlParser
import ui.ColumnScope

@Composable
internal fun ProfileDialogHost(
    uiState: State<ProfileState>,
    navigator: NavHostController,
    errorMessage: MutableState<String>,
    onAction: ((ColumnScope) -> Unit)?,
    viewModel: ProfileViewModel,
    showDialog: MutableState<Boolean>
) {
    // A null structure in the state yields null here, so nothing is parsed and the early return
    // below fires.
    val uiStructure = uiState.value.structure?.let { UrlParser.parse(it) }

    // With no structure or no substructures, the host draws nothing and leaves errorMessage as it
    // was.
    if (uiStructure == null || uiStructure.substructures.isEmpty()) return

    // Falls back to an empty title when it cannot be read
    errorMessage.value = runCatching {
        uiStructure.data.get("title").asString
    }.getOrElse { "" }

    // Requires LocalContext to be an Activity, because the cast throws for any other context.
    val component = getAppComponent(LocalContext.current as Activity)
    val profileState = uiState.value

    DynamicStructure(
        structure = uiStructure,
        dynamicEngine = component,
        extra = profileState,
        onAction = { action ->
            when {
                // Forwards a fresh ShowHomeAction rather than the instance that was received.
                action is ShowHomeAction -> {
                    onAction?.invoke(ShowHomeAction())
                }

                // Logs analytics first and then dispatches, while the OpenPath, SetLabel and
                // PagesSettings branches dispatch before logging.
                action is ShowTextAction -> {
                    SharedUtils.logAnalyticsEvent(
                        SharedUtils.getPublicationsProvider().fetchCount()
                    )
                    viewModel.dispatch(ProfileAction.OpenMyAccount(action.text))
                }

                action is OpenPathAction -> {
                    viewModel.dispatch(ProfileAction.OpenSubscriptions(action.path))
                    SharedUtils.logAnalyticsEvent(
                        SharedUtils.getPublicationsProvider().clearCache()
                    )
                }

                // A ShareAction is mapped to a LogOut dispatch.
                action is ShareAction -> {
                    viewModel.dispatch(ProfileAction.LogOut)
                }

                action is SetLabelAction -> {
                    viewModel.dispatch(ProfileAction.OpenHelp(action.label))
                    SharedUtils.logAnalyticsEvent(
                        SharedUtils.getPublicationsProvider().fetchLanguages()
                    )
                }

                action is OpenLanguagesAction -> viewModel.dispatch(ProfileAction.OpenLanguages)

                action is PagesSettingsAction -> {
                    viewModel.dispatch(ProfileAction.OpenSettings(action.tabKey))
                    SharedUtils.logAnalyticsEvent(
                        SharedUtils.getPublicationsProvider().fetchPlans()
                    )
                }

                // Logs a user-initiated logout and only raises the dialog flag, without
                // dispatching anything to the view model.
                action is ClearHistoryAction -> {
                    SharedUtils.logAnalyticsEvent(
                        SharedUtils.getPublicationsProvider()
                            .logoutWithReason(AnalyticsApi.LogoutReason.ByUser)
                    )
                    showDialog.value = true
                }

                else -> {
                    // Any action type not matched above reaches the outer callback as received,
                    // and it is dropped when the callback is null.
                    onAction?.invoke(action)
                }
            }
        },
        navController = navigator
    )
}
