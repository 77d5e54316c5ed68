/*
 * Renders a personal info screen that shows the phone number as read-only text and lets the user
 * edit the name and email, backed by PersonalInfoViewModel. Profile data from the view model's
 * state flows into remembered text field states through a LaunchedEffect, and one-off effects from
 * the view model are passed to ProfileEventHandler each time they change. The field states, the
 * save button state and the clear icon state are remembered MutableStates. They are shared between
 * the field handlers, the decoration boxes and the top bar, which also receives the view model.
 * While the state reports loading, only a progress bar is composed, so the Scaffold and its effect
 * handling exist only after loading ends.
 */
package personinfo

import app.loading.ThrottledAction
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.screens.AppTopBar
import app.screens.ProgressBar
import es.vodafone.games.R
import app.personalinfo.PersonalInfoState
import app.ui.UiHelpers
import app.ui.render.AppTheme
import app.main.collectEffectAsState

@Composable
fun PersonInfoScreen(
    navHostController: NavHostController
) {
    // The scaffold state is shared by the top bar, the effect handler and the snackbar host, so
    // every snackbar from this screen appears in the same host.
    val scaffoldState = rememberScaffoldState()
    // This scope is tied to the composition and is handed to the effect handler and the top bar,
    // so coroutines they launch are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // viewModel() returns the same instance for this owner across recompositions, so the factory
    // and its error callback are only built into a view model once; the callback navigates to the
    // error screen with a RetryClickAction wrapping that view model.
    val personalInfoViewModel: PersonalInfoViewModel = viewModel(
        factory = PersonalInfoViewModelFactory { viewModel ->
            UiHelpers.navigateToErrorScreen(navHostController, RetryClickAction(viewModel))
        }
    )
    // The default PersonalInfoState() is shown until the view model's state emits its first value.
    val personInfoState by personalInfoViewModel.state.collectAsState(initial = PersonalInfoState())
    val effectState = collectEffectAsState(personalInfoViewModel.effects)
    // remember computes this only on the first composition, usually from the default state, so
    // data loaded later reaches the field through the LaunchedEffect below; a null name starts as
    // an empty string.
    val firstNameState = remember { mutableStateOf(TextFieldValue(text = personInfoState.userProfileData.name.orEmpty())) }
    val emailState = remember { mutableStateOf(TextFieldValue(text = personInfoState.userProfileData.email.orEmpty())) }
    // The last name starts empty and is never filled from the profile; it is only handed to the
    // top bar.
    val lastNameState = remember { mutableStateOf(TextFieldValue(text = "")) }
    // Both messages are resolved here because stringResource needs a composable context and cannot
    // be called inside the effect handler or the top bar's coroutines.
    val profileUpdatedSuccess = stringResource(id = R.string.profileUpdatedSuccess)
    val profileUpdatedFail = stringResource(id = R.string.profileUpdatedFail)
    // Keep the editable fields in sync with the loaded profile
    LaunchedEffect(personInfoState.userProfileData) {
        // A null name or email leaves the field as it is rather than clearing it; when
        // userProfileData changes to an unequal value, the effect reruns and overwrites any text
        // the user typed.
        personInfoState.userProfileData.name?.let { firstNameState.value = TextFieldValue(text = it) }
        personInfoState.userProfileData.email?.let { emailState.value = TextFieldValue(text = it) }
    }
//provides a way to track which input field is focused
    val clearIconState = remember { mutableStateOf(ClearIconState()) }
    val textSecondary = AppTheme.colors.textSecondary
    val focusManager = LocalFocusManager.current
    // The save button starts as SaveButtonState(false, textSecondary), the same value
    // ProfileEventHandler sets after a successful save.
    val saveButtonState = remember { mutableStateOf(SaveButtonState(false, textSecondary)) }
    // Because the effect handler below sits in the else branch, it only starts once loading ends,
    // and then it handles whatever effect value is current at that moment.
    if (personInfoState.isLoading) {
        ProgressBar()
    } else {
        val primaryColor = AppTheme.colors.primary

        // handles one-time effects (e.g. the saved snackbar or navigation)
        LaunchedEffect(effectState.value) {
            // The LaunchedEffect is keyed on the effect value, so it restarts only when a value
            // unequal to the previous one arrives; an equal effect emitted again does not rerun
            // the handler.
            ProfileEventHandler(
                effectState = effectState,
                disabledColor = textSecondary,
                scope = scope,
                navHostController = navHostController,
                savingState = saveButtonState,
                scaffoldState = scaffoldState,
                message = profileUpdatedSuccess
            ).invoke()
        }
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                // tapping outside the fields clears the focus
                .pointerInput(Unit) {
                    // The pointerInput key is Unit, so the tap detector is installed once and
                    // keeps the ClearFocusAction built with the first focus manager.
                    detectTapGestures(onTap = ClearFocusAction(focusManager))
                },
            scaffoldState = scaffoldState,
            topBar = {
                AppTopBar(
                    ThrottledAction(OnBackClick(personalInfoViewModel)),
                    title = stringResource(id = R.string.profilePersonalInfo),
                    actions = {
                        PersonInfoTopBar(
                            disabledColor = textSecondary,
                            screen = scaffoldState,
                            emailState = emailState,
                            savingState = saveButtonState,
                            firstNameState = firstNameState,
                            lastNameState = lastNameState,
                            focusManager = focusManager,
                            eventHandler = personalInfoViewModel,
                            message = profileUpdatedFail,
                            scope = scope
                        )
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(it) { snackbarData ->
                    DialogBodyContent(scaffoldState, snackbarData)
                }
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(40.dp)
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = stringResource(id = R.string.phone),
                        style = AppTheme.typography.subtitle1.copy(
                            color = AppTheme.colors.textPrimary,
                            fontSize = 18.sp
                        )
                    )
                    // The phone is display-only, and a null phone shows as empty text.
                    Text(
                        text = personInfoState.userProfileData.phone.orEmpty(),
                        style = AppTheme.typography.body1.copy(color = AppTheme.colors.textSecondary)
                    )
                }
                Column {
                    Text(
                        text = stringResource(id = R.string.name),
                        modifier = Modifier.fillMaxWidth(),
                        style = AppTheme.typography.subtitle1.copy(
                            color = AppTheme.colors.textPrimary,
                            fontSize = 18.sp
                        )
                    )
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The remember keys keep the same onValueChange instance across
                        // recompositions, so a new NameTextChanged is built only when the primary
                        // color or one of the state holders changes.
                        BasicTextField(
                            value = firstNameState.value,
                            onValueChange = remember(primaryColor, firstNameState, saveButtonState) {
                                NameTextChanged(primaryColor, firstNameState, saveButtonState)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp)
                                .onFocusChanged(remember(clearIconState) { FocusChangeHandler(clearIconState) }),
                            textStyle = AppTheme.typography.body1.copy(color = AppTheme.colors.textSecondary),
                            decorationBox = { innerTextField ->
                                PersonalInfoInputField(firstNameState, clearIconState)(innerTextField)
                            }
                        )
                        Divider(color = AppTheme.colors.textSecondary)
                    }
                }
                Column {
                    Text(
                        text = stringResource(id = R.string.email),
                        modifier = Modifier.fillMaxWidth(),
                        style = AppTheme.typography.subtitle1.copy(
                            color = AppTheme.colors.textPrimary,
                            fontSize = 18.sp
                        )
                    )
                    Column(modifier = Modifier.fillMaxWidth()) {
                        BasicTextField(
                            value = emailState.value,
                            onValueChange = remember(primaryColor, emailState, saveButtonState) {
                                // The email field uses TextChangeHandler, while the name field
                                // uses NameTextChanged; both are given the same save button state.
                                TextChangeHandler(primaryColor, emailState, saveButtonState)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp)
                                .onFocusChanged(remember(clearIconState) { EmailFocusChanged(clearIconState) }),
                            textStyle = AppTheme.typography.body1.copy(color = AppTheme.colors.textSecondary),
                            decorationBox = { innerTextField ->
                                PersonalInfoInputFieldPlain(emailState, clearIconState)(innerTextField)
                            }
                        )
                        Divider(color = AppTheme.colors.textSecondary)
                    }
                }
            }
        }
    }
}
