/*
 * Renders the save action of the personal info top bar as a text label inside a box. Any press on
 * the box clears focus, and a click runs the submit only while saving is enabled. Both the click's
 * enabled flag and the label's color read savingState, so when a failed email check disables
 * saving, the label takes disabledColor and stops responding on the next recomposition. The submit
 * is wrapped in ThrottledAction and receives the field states, the view model, the snackbar
 * message and the coroutine scope unchanged.
 */
package personinfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.loading.ThrottledAction
import es.vodafone.games.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun PersonInfoTopBar(
    disabledColor: Color,
    screen: ScaffoldState,
    emailState: MutableState<TextFieldValue>,
    savingState: MutableState<SaveButtonState>,
    lastNameState: MutableState<TextFieldValue>,
    firstNameState: MutableState<TextFieldValue>,
    focusManager: FocusManager,
    eventHandler: PersonalInfoViewModel,
    message: String,
    scope: CoroutineScope
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .padding(end = 10.dp)
            .pointerInput(Unit)
            {
                // Keyed on Unit, this detector starts once and survives recompositions; it reacts
                // on press, so focus is cleared before the click fires.
                PersonInfoEffect(focusManager)(this)
            }
            .clickable(
                enabled = savingState.value.isEnable,
                onClick = ThrottledAction(
                    SubmitPersonInfo(
                        disabledColor = disabledColor,
                        screen = screen,
                        emailState = emailState,
                        savingState = savingState,
                        lastNameState = lastNameState,
                        firstNameState = firstNameState,
                        focusManager = focusManager,
                        eventHandler = eventHandler,
                        message = message,
                        scope = scope
                    )
                )
            )
    ) {
        Text(
            text = stringResource(id = R.string.profileSaveBtn),
            modifier = Modifier.align(Alignment.CenterEnd),
            color = savingState.value.color,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
