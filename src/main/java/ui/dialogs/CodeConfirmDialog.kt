/*
 * Shows a modal dialog that collects a short code and hands it back through onConfirmBtnClicked.
 * One text state feeds both the field and the confirm button's enabled flag, and the length check
 * in onValueChange keeps that text within maxLength. The dialog sits inside a box filled with the
 * overlay colour. The close icon calls onCancelBtnClicked, while a dismiss request goes only to
 * onVisibilityChanged. Title, description, hint, button label and keyboard type all come from the
 * caller.
 */
package ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import actions.SetVisibleAction
import app.ui.compose.alertDialog
import app.ui.components.ButtonsOrientation
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * maxLength defaults to 4; passing null drops the length limit, so confirm is enabled for any
 * non-empty input.
 */
@Composable
fun CodeConfirmDialog(
    onConfirmBtnClicked: (String) -> Unit,
    onCancelBtnClicked: () -> Unit,
    maxLength: Int? = 4,
    onVisibilityChanged: ((ColumnScope) -> Unit)? = null,
    title: String,
    description: String,
    codeFieldHint: String,
    positiveButtonText: String,
    inputType: KeyboardType,
) {
    // Held with remember, so the typed code survives recomposition but starts empty each time the
    // dialog enters the composition.
    var text by remember { mutableStateOf("") }
    // Because onValueChange rejects anything longer than maxLength, this enables confirm only at
    // exactly maxLength characters: with 4, "123" leaves it disabled and "1234" enables it, while
    // a maxLength of 0 enables it with an empty field.
    val positiveButtonEnabled = when (maxLength) {
        null -> text.isNotEmpty()
        else -> text.length >= maxLength
    }

    val colors = LocalColorPalette.current
    // The hint and the field share the h4 base; the field text is also bold and centered.
    val hintStyle = LocalTypography.current.h4.copy(color = colors.textPrimary)
    val textFieldStyle = hintStyle.copy(
        color = colors.textPrimary,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    // Fills the available space with the overlay colour, and the dialog is drawn inside it.
    Box(modifier = Modifier.fillMaxSize().background(colors.overlay)) {
        // When onVisibilityChanged is null, a dismiss request has no effect here, and the dialog
        // stays for as long as the caller keeps composing it.
        alertDialog(
            onDismissRequest = { onVisibilityChanged?.invoke(SetVisibleAction(false)) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp),
            title = {
                Column {
                    // The close button calls onCancelBtnClicked and does not go through the
                    // dismiss path.
                    IconButton(
                        onClick = onCancelBtnClicked,
                        modifier = Modifier.align(Alignment.End).size(24.dp)
                    ) {
                        CloseIconContent()
                    }
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = title,
                        style = LocalTypography.current.h5.copy(
                            color = colors.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 12.dp),
                        text = description,
                        style = LocalTypography.current.caption.copy(
                            color = colors.textSecondary,
                            textAlign = TextAlign.Center
                        )
                    )
                    BasicTextField(
                        value = text,
                        onValueChange = { if (maxLength == null || it.length <= maxLength) text = it },
                        modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(),
                        textStyle = textFieldStyle,
                        keyboardOptions = KeyboardOptions(keyboardType = inputType),
                        singleLine = true,
                        cursorBrush = SolidColor(colors.cursor),
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.Center) {
                                // The hint shows only while the field is empty and is drawn before
                                // innerTextField, so the field and cursor paint over it.
                                if (text.isEmpty()) {
                                    Text(text = codeFieldHint, style = hintStyle)
                                }
                                innerTextField()
                            }
                        }
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = { onConfirmBtnClicked(text) },
                    modifier = Modifier.fillMaxWidth().height(32.dp),
                    enabled = positiveButtonEnabled,
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colors.buttonBackground,
                        disabledBackgroundColor = colors.buttonDisabledBackground,
                    ),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // Filling the width and centering the text keeps the label centered across the
                    // full-width button.
                    Text(
                        modifier = Modifier.fillMaxWidth(), text = positiveButtonText, textAlign = TextAlign.Center
                    )
                }
            },
            buttonsOrientation = ButtonsOrientation.VERTICAL,
            backgroundColor = colors.dialogBackground,
            contentColor = colors.dialogContent,
        )
    }
}
