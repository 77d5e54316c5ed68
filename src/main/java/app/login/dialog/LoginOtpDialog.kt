/*
 * Shows a one-time-code dialog over a full-screen overlay, driven by the state stream from
 * AuthFlowViewModel. The collected state supplies three things: the number in the description, the
 * otpResult message under the input, and the verifying flag. That flag is copied into local state,
 * which disables the input and shows a spinner. The typed code lives in local Compose state and is
 * passed, with the view model and state, to the actions behind the three buttons. Two keyed
 * effects copy state values after composition, so each change appears on the following
 * recomposition.
 */
package app.login.dialog

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.alertDialog
import app.ui.components.ButtonsOrientation
import es.vodafone.games.R
import app.auth5.AuthState
import localization.localizedString
import app.ui.render.AppTheme
import app.markdown.scaledSp as textSizeSp
import search2.ClickAction
import `in`.AuthFlowViewModel

/**
 * injectListener reaches only the RetryAction behind the resend button, and nothing else here
 * calls it.
 */
@Composable
fun LoginOtpDialog(
    viewModel: AuthFlowViewModel,
    injectListener: () -> Unit
) {
    // Until the flow emits, AuthState() stands in, so msisdn may be null and the description
    // shows nothing in place of the number.
    val state = viewModel.state.collectAsState(initial = AuthState())

    val title = stringResource(id = R.string.autoAuthOTPDialogTitle)
    // "#PHONE" is replaced with the number the code was sent to. For example, "Code sent to #PHONE"
    // with "0034600000000" becomes "Code sent to 0034600000000". A null number becomes empty text.
    val description = stringResource(id = R.string.autoAuthOTPDialogDescription).replace("#PHONE", state.value.msisdn ?: "")
    val dialogActionText = stringResource(id = R.string.autoAuthOTPDialogVerify)
    // dialogCancelText holds the resend string, and the dismiss button shows it.
    val dialogCancelText = stringResource(id = R.string.autoAuthOTPDialogResend)
    val placeholderText = stringResource(id = R.string.autoAuthOTPDialogInputHint)
    val changePhoneNumberText = stringResource(id = R.string.autoAuthOTPDialogChangeNumber)

    // Holds the typed code, starting empty with no length limit. The Number keyboard is only a
    // hint, so onValueChange stores whatever text arrives.
    val pinText = remember { mutableStateOf("") }
    // Despite its name, this holds the otpResult message shown under the input, and null is shown
    // as empty text.
    val phoneNumberText = remember { mutableStateOf<String?>(null) }
    // Holds true while not verifying. The dialog is always drawn, and this flag only enables the
    // input, picks its background and hides the spinner. Starting at true keeps the field usable
    // until the effect below first runs.
    val isDialogVisible = remember { mutableStateOf<Boolean>(true) }

    // inputStyle copies this style, so both share caption typography and differ only in color,
    // size (10 versus 12) and alignment (Start versus Center).
    val hintStyle = AppTheme.typography.caption.copy(
        color = AppTheme.colors.inputHint,
        fontSize = textSizeSp(10),
        textAlign = TextAlign.Start
    )
    val inputStyle = hintStyle.copy(
        color = AppTheme.colors.inputText,
        fontSize = textSizeSp(12),
        textAlign = TextAlign.Center
    )

    // Keyed on otpResult alone, so it runs once at first composition and then only when that value
    // changes. A message cleared by the empty-input branch stays cleared until a different
    // otpResult arrives.
    LaunchedEffect(state.value.otpResult) {
        phoneNumberText.value = state.value.otpResult
    }

    // Keyed on the whole state, so it reruns on every emitted state, not only when verifying
    // flips.
    LaunchedEffect(state.value) {
        isDialogVisible.value = !state.value.verifying
    }

    Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.overlayBackground)) {
        // onDismissRequest is an empty lambda, so a dismiss request runs no code here.
        alertDialog(
            onDismissRequest = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            title = {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.h5.copy(
                        color = AppTheme.colors.titleText,
                        fontSize = textSizeSp(14),
                        textAlign = TextAlign.Center
                    )
                )
            },
            text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Stacks the input and the spinner. The spinner is aligned CenterEnd with 8 dp
                    // top padding against the field's 16 dp, so it lands over the field's right
                    // side.
                    Box(contentAlignment = Alignment.Center) {
                        // enabled follows the flag, so input is blocked while verifying, and the
                        // decorationBox background switches to the disabled color at the same
                        // moment.
                        BasicTextField(
                            value = pinText.value,
                            onValueChange = { pinText.value = it },
                            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
                            enabled = isDialogVisible.value,
                            textStyle = inputStyle,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            cursorBrush = SolidColor(AppTheme.colors.cursor),
                            decorationBox = { innerTextField ->
                                Box(
                                    modifier = Modifier
                                        .height(45.dp)
                                        .background(
                                            if (isDialogVisible.value) AppTheme.colors.inputBackground else AppTheme.colors.inputBackgroundDisabled,
                                            RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp)
                                        )
                                        .padding(start = 8.dp)
                                        .fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // This runs while the decoration composes, so the placeholder
                                    // and the clear below apply on every recomposition with an
                                    // empty field, including the first one.
                                    if (pinText.value.isEmpty()) {
                                        Text(
                                            placeholderText,
                                            style = hintStyle
                                        )
                                        // An empty input hides the previous error message
                                        phoneNumberText.value = null
                                    }
                                    // Drawn after the placeholder, so the cursor and typed text
                                    // sit on top of it.
                                    innerTextField()
                                }
                            }
                        )

                        // Qualified so the BoxScope call is not taken for the ColumnScope overload
                        androidx.compose.animation.AnimatedVisibility(
                            visible = !isDialogVisible.value,
                            modifier = Modifier.align(Alignment.CenterEnd).padding(top = 8.dp, end = 8.dp),
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            // Shown only while verifying, fading in and out.
                            CircularProgressIndicator()
                        }
                    }

                    // The otpResult message goes through localizedString. Null becomes empty text,
                    // and the Text still takes up its line.
                    Text(
                        text = localizedString(phoneNumberText.value ?: ""),
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        style = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.accent,
                            fontSize = textSizeSp(8),
                            textAlign = TextAlign.Start
                        )
                    )

                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                        style = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.descriptionText,
                            fontSize = textSizeSp(10),
                            textAlign = TextAlign.Center
                        )
                    )

                    // Labeled with the change-number text, but it runs LoginSubmitAction with the
                    // view model and the state.
                    TextButton(
                        onClick = ClickAction(LoginSubmitAction(viewModel, state)),
                        modifier = Modifier.fillMaxWidth().height(38.dp)
                    ) { Text(changePhoneNumberText) }

                    // Leaves 28 dp between the content and the buttons.
                    Spacer(modifier = Modifier.padding(top = 28.dp))
                }
            },
            confirmButton = {
                Button(
                    onClick = ClickAction {
                        // A new SendCredentialsAction is built and invoked on each click. It
                        // receives the pinText MutableState itself rather than its string, along
                        // with the view model and the state.
                        SendCredentialsAction(viewModel, pinText, state)()
                    },
                    modifier = Modifier.fillMaxWidth().height(38.dp),
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) { Text(dialogActionText) }
            },
            dismissButton = {
                TextButton(
                    onClick = ClickAction(RetryAction(injectListener, viewModel, state)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp)
                ) { Text(dialogCancelText) }
            },
            buttonsOrientation = ButtonsOrientation.VERTICAL,
            backgroundColor = AppTheme.colors.dialogBackground,
            contentColor = AppTheme.colors.dialogContent
        )
    }
}
