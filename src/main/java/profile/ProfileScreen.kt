package profile

import actions.BaseAction
import actions.SetVisibleAction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.activity.ComponentActivity
import app.filter.BottomSheetViewModel
import bottomSheet.BottomSheetIntent
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.account.ResultStatus
import app.ui.UiHelpers
import profile.ui.ProfileCloseAction
import profile.ui.ProfileCodeSubmit
import profile.ui.ProfileDialogHost
import profile.ui.ProfileDismissState
import profile.ui.ProfileEventHandler
import profile.ui.ProfileLaunchEffect
import profile.ui.ProfileSyncEffect
import profile.ui.ProfileTitle
import profile.ui.ProfileViewModel
import profile.ui.ProfileViewModelFactory
import profile.ui.RedeemResultHandler
import es.vodafone.games.R
import ui.ColumnScope
import ui.dialogs.CodeConfirmDialog
import ui.dialogs.showLogoutDialog
import ui.dialogs.showSubscriptionStatus

/**
 * The profile page (ProfileScreenEntry): the page structure [structureId] rendered through
 * ProfileDialogHost under its title, the logout confirmation, the voucher code entry and the redeem
 * status dialog.
 * Effects go through ProfileEventHandler; a network error opens the error screen, whose retry
 * loads the profile again. [sheetState] is the nav host's sheet, which this page leaves as it is.
 */
@Composable
fun ProfileScreen(
    sheetState: ModalBottomSheetState,
    navController: NavHostController,
    structureId: String,
    onNavigate: (ColumnScope) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel: ProfileViewModel = viewModel(
        factory = ProfileViewModelFactory { vm ->
            UiHelpers.navigateToErrorScreen(navController, object : BaseAction() {
                override fun invoke() = vm.dispatch(ProfileAction.LoadProfile)
            })
        }
    )
    val state = viewModel.state.collectAsState()
    val effect = remember { mutableStateOf<ProfileEffect?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf(ResultStatus.GenericERROR) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val showStatusDialog = remember { mutableStateOf(false) }
    val redeemFailed = remember { mutableStateOf(false) }
    val showLogout = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    val showCodeEntry = remember { mutableStateOf(false) }
    // The voucher item (SetVisibleAction(true)) shows the code entry and its dismissal hides it; other actions go on.
    val onAction: (ColumnScope) -> Unit = { if (it is SetVisibleAction) showCodeEntry.value = it.visible else onNavigate(it) }

    // The root's sheet model (the activity's): NavigateToLanguages shows the language sheet in the root's sheet.
    val sheetViewModel = viewModel<BottomSheetViewModel>(LocalContext.current as ComponentActivity)
    // Each effect is handled as it comes, so the same effect again (a second tap of Language) is handled again.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect {
            effect.value = it
            if (it is ProfileEffect.NavigateToLanguages) {
                sheetViewModel.dispatch(BottomSheetIntent.Load)
                sheetState.show()
            }
            ProfileEventHandler(effect, navController, context, isLoading, status, errorMessage, showStatusDialog).handle()
        }
    }
    LaunchedEffect(Unit) {
        viewModel.dispatch(ProfileAction.LoadProfile)
        viewModel.dispatch(ProfileAction.Refresh)
        ProfileLaunchEffect(scope, onNavigate)
    }
    ProfileSyncEffect(true, viewModel, structureId)

    Column(Modifier.fillMaxSize()) {
        ProfileTitle(title)()
        ProfileDialogHost(state, navController, title, onAction, viewModel, showLogout)
    }
    if (showLogout.value) {
        showLogoutDialog(
            onConfirmBtnClicked = ProfileCloseAction(onNavigate, viewModel, showLogout),
            onCancelBtnClicked = ProfileDismissState(showLogout),
        )
    }
    // The code goes to the store as typed; the outcome opens the status dialog over the entry.
    if (showCodeEntry.value) {
        CodeConfirmDialog(
            onConfirmBtnClicked = ProfileCodeSubmit(viewModel),
            onCancelBtnClicked = { showCodeEntry.value = false },
            maxLength = null,
            onVisibilityChanged = onAction,
            title = stringResource(R.string.redeemVoucherTitle),
            description = stringResource(R.string.redeemVoucherDescription),
            codeFieldHint = stringResource(R.string.redeemVoucherHint),
            positiveButtonText = stringResource(R.string.confirm),
            inputType = KeyboardType.Text,
        )
    }
    if (showStatusDialog.value) {
        showSubscriptionStatus(
            onConfirmBtnClicked = RedeemResultHandler(status, redeemFailed, viewModel),
            onCancelBtnClicked = { showStatusDialog.value = false },
            onGoToPurchaseClicked = {},
            status = status.value,
            errorCode = errorMessage.value,
            subscriptionPrice = null,
        )
    }
}
