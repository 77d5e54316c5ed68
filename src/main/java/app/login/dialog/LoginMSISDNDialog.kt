/*
 * Shows a modal dialog that asks for a phone number, rendering from the collected
 * AuthFlowViewModel state. Typing goes through MsisdnInputListener into the local numberState,
 * which is also handed to the confirm action. Each new state copies the validation message into
 * textState and turns the verifying flag into isContinueEnabled. That flag disables the field,
 * switches the field box to its secondary color and fades in a spinner. Once a validation message
 * is held, any edit dispatches CancelAuthentication.
 */
package app.login.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import actions.SetVisibleAction
import app.auth5.AuthState
import ui.ColumnScope
import `in`.AuthFlowViewModel
import app.loading.ThrottledAction
import localization.localizedString
import app.ui.compose.alertDialog
import app.ui.compose.Orientation
import app.ui.render.CompositionLocals
import app.markdown.scaledSp
import es.vodafone.games.R

/**
 * viewModel both supplies state and receives dispatched actions; injectListener goes only to the
 * confirm action.
 */
@Composable
fun LoginMSISDNDialog(
    onDismiss: ((ColumnScope) -> Unit)? = null,
    viewModel: AuthFlowViewModel,
    injectListener: () -> Unit
) {
    // Until the view model emits, the dialog renders from AuthState().
    val state by viewModel.state.collectAsState(initial = AuthState())

    // Labels are resolved on each composition of this function and captured as plain strings by
    // the slot lambdas below.
    val dialogTitle = stringResource(id = R.string.autoAuthLoginDialogTitle)
    val description = stringResource(id = R.string.autoAuthLoginDialogDescription)
    val inputLabel = stringResource(id = R.string.autoAuthLoginDialogInputTitle)
    val inputPlaceholder = stringResource(id = R.string.autoAuthLoginDialogInputHint)
    val actionLabel = stringResource(id = R.string.autoAuthLoginDialogBtn)
    val cancelButton = stringResource(id = R.string.cancel)

    // Holds the raw typed text, starting empty so the placeholder shows; remember keeps it across
    // recompositions while the dialog stays in composition.
    val numberState = remember { mutableStateOf("") }

    // Stays null until the first LaunchedEffect run copies state.msisdnValidationResult into it. While it is
    // null, typing does not dispatch CancelAuthentication.
    val textState: MutableState<String?> = remember { mutableStateOf(null) }


    // Starts true so the field is usable before the first emission, then mirrors the inverse of
    // state.verifying. It drives the field's enabled flag, the decoration color and the spinner.
    val isContinueEnabled = remember { mutableStateOf(true) }

    // Keyed on state, so the effect reruns whenever a collected state is not equal to the previous
    // one, and it also runs once on entering composition. Example: a state with verifying = true
    // sets isContinueEnabled to false, disabling input and fading the spinner in; a later state
    // with verifying = false reverses both.
    LaunchedEffect(state) {
        textState.value = state.msisdnValidationResult
        isContinueEnabled.value = !state.verifying
    }

    // The full-size Box paints the overlay color across the whole screen behind the dialog.
    Box(modifier = Modifier.fillMaxSize().background(CompositionLocals.LocalColorPalette.current.overlayBackground)) {
        // A dismiss request passes SetVisibleAction(false) to onDismiss; when onDismiss is null,
        // the request is ignored.
        alertDialog(
            onDismissRequest = { onDismiss?.invoke(SetVisibleAction(false)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            title = {
                Text(
                    text = dialogTitle,
                    modifier = Modifier.fillMaxWidth(),
                    style = CompositionLocals.LocalTypography.current.h5.copy(
                        color = CompositionLocals.LocalColorPalette.current.titleText,
                        fontSize = scaledSp(14),
                        textAlign = TextAlign.Center
                    )
                )
            },
            text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 24.dp),
                        style = CompositionLocals.LocalTypography.current.caption.copy(
                            color = CompositionLocals.LocalColorPalette.current.bodyText,
                            fontSize = scaledSp(10),
                            textAlign = TextAlign.Center
                        )
                    )
                    Text(
                        text = inputLabel,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        style = CompositionLocals.LocalTypography.current.caption.copy(
                            color = CompositionLocals.LocalColorPalette.current.titleText,
                            fontSize = scaledSp(10),
                            textAlign = TextAlign.Start
                        )
                    )
                    // Stacking the spinner in the same Box as the field places it over the field's
                    // right end, 8dp in, rather than beside it.
                    Box(contentAlignment = Alignment.Center) {
                        // Each edit goes through a MsisdnInputListener that is built anew on every
                        // recomposition over the same state holders, so no listener state is lost.
                        // KeyboardType.Phone only chooses the keyboard and does not filter
                        // characters. The decoration receives isContinueEnabled as its active
                        // flag.
                        BasicTextField(
                            value = numberState.value,
                            onValueChange = MsisdnInputListener(viewModel, numberState, textState),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = isContinueEnabled.value,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                            singleLine = true,
                            cursorBrush = SolidColor(CompositionLocals.LocalColorPalette.current.cursor),
                            decorationBox = { innerTextField ->
                                LoginFieldDecoration(isContinueEnabled, inputPlaceholder, numberState)(innerTextField)
                            }
                        )
                        // Shown while the entered number is being verified
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !isContinueEnabled.value,
                            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                    // Shows state.msisdnValidationResult through localizedString. A null value is passed as
                    // an empty string.
                    Text(
                        text = localizedString(textState.value ?: ""),
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 24.dp),
                        style = CompositionLocals.LocalTypography.current.caption.copy(
                            color = CompositionLocals.LocalColorPalette.current.accent,
                            fontSize = scaledSp(9),
                            textAlign = TextAlign.Start
                        )
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = ThrottledAction(ConfirmClickAction(injectListener, viewModel, numberState)),
                    modifier = Modifier.fillMaxWidth().height(38.dp),
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = CompositionLocals.LocalColorPalette.current.accent),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // The click handler is a ConfirmClickAction over injectListener, viewModel and
                    // numberState, wrapped in ThrottledAction and rebuilt on each recomposition.
                    Text(text = actionLabel)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = ThrottledAction(remember(onDismiss) { SheetDismissHandler(onDismiss) }),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp)
                ) {
                    // remember is keyed on onDismiss, so SheetDismissHandler is rebuilt only when
                    // the callback changes; the ThrottledAction around it is created again on
                    // every recomposition.
                    Text(text = cancelButton)
                }
            },
            buttonsOrientation = Orientation.VERTICAL,
            backgroundColor = CompositionLocals.LocalColorPalette.current.dialogBackground,
            contentColor = CompositionLocals.LocalColorPalette.current.dialogContent
        )
    }

}
