/*
 * Builds a warning dialog that lists the given devices, lets the user tick some of them and hands
 * the ticked ones back on confirm. The selection lives in a remembered state that starts empty.
 * DeviceSelectionCallback replaces it with a fresh list each time SelectableList reports its
 * checked flags. The confirm button reads that list and stays disabled while it is empty. The
 * close icon calls the cancel callback, the description gets the device count filled in with one
 * phrase drawn in the primary colour, and trashIconRow draws each row.
 */
package ui.dialogs

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.compose.alertDialog
import app.ui.components.ButtonsOrientation
import app.ui.compose.SelectableList
import device.Device
import es.vodafone.games.R
import app.ui.render.AppTheme

/**
 * Lint's warning about a mutable collection held in state is silenced here;
 * DeviceSelectionCallback replaces this state's list as a whole rather than changing it in place.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun showDeviceLimitDialog(
    onConfirmBtnClicked: (ArrayList<Device>) -> Unit,
    onCancelBtnClicked: () -> Unit,
    devices: ArrayList<Device>
) {
    // The selection survives recomposition, and its empty starting value keeps the confirm button
    // disabled until something is ticked.
    val selectedDeviceList: MutableState<ArrayList<Device>> = remember {
        mutableStateOf(arrayListOf())
    }

    val dialogTitle: String = stringResource(id = R.string.deviceLimitDialogTitle)
    // The _#_ placeholder becomes the device count, so with three devices it reads 3.
    val dialogDescription: String = stringResource(id = R.string.deviceLimitDialogDescription).replace("_#_", devices.size.toString())
    // The phrase is kept only if it occurs in the filled-in description; otherwise it becomes
    // empty and no text gets the highlight colour.
    val dialogHighlitedText: String = stringResource(id = R.string.deviceLimitDialogHighlightedText).let { highlightedTxt ->
        if(dialogDescription.contains(highlightedTxt)) highlightedTxt else ""
    }

    // Dismiss requests go to EmptyAction and have no effect, so the cancel callback is reached
    // only through the close icon.
    alertDialog(
        onDismissRequest = EmptyAction,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        content = {
            Column(modifier = Modifier.fillMaxWidth())
            {
                // Keying remember on onCancelBtnClicked means a new RunCallbackLambda is built
                // only when that callback changes.
                IconButton(
                    onClick = remember(onCancelBtnClicked) { RunCallbackLambda(onCancelBtnClicked) },
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(30.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }

                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Height 40dp with aspect ratio 1 gives a 40dp square, and the bottom padding
                    // is taken from inside that square.
                    Image(
                        painter = painterResource(R.drawable.ic_warning_dialog),
                        contentDescription = "info icon",
                        modifier = Modifier
                            .height(40.dp)
                            .aspectRatio(1f)
                            .padding(bottom = 14.dp)
                    )

                    Text(
                        text = dialogTitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 14.dp),
                        style = AppTheme.typography.h3.copy(color = AppTheme.colors.textPrimary, textAlign = TextAlign.Center)
                    )

                    val descriptionStyle = AppTheme.typography.h4.copy(color = AppTheme.colors.textSecondary, textAlign = TextAlign.Center)
                    // Size and font family are copied from the description style, so the
                    // highlighted part differs only in colour.
                    val highlightStyle = SpanStyle(
                        color = AppTheme.colors.primary,
                        fontSize = descriptionStyle.fontSize,
                        fontFamily = descriptionStyle.fontFamily
                    )
                    // The description is split around the highlighted text so that part gets its own style
                    val descriptionStart = dialogDescription.split(dialogHighlitedText).first()
                    // descriptionStart is the text before the first match and descriptionEnd is
                    // what follows it: with "You have 3 devices, remove one" and highlight "3
                    // devices", start is "You have " and end is ", remove one". With an empty
                    // highlight, start is empty and end is the whole description.
                    val descriptionEnd = dialogDescription.removePrefix(descriptionStart).removePrefix(dialogHighlitedText)

                    Text(
                        text = buildAnnotatedString {
                            append(descriptionStart)
                            withStyle(highlightStyle) {
                                append(dialogHighlitedText)
                            }
                            append(descriptionEnd)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 24.dp),
                        style = descriptionStyle
                    )

                    // Checked flags go to DeviceSelectionCallback, which pairs each flag with the
                    // device at the same index; a null displayName shows as an empty name.
                    SelectableList(
                        checkedIcon = R.drawable.cb_all_selected,
                        partiallyCheckedIcon = R.drawable.cb_some_selected,
                        uncheckedIcon = R.drawable.cb_none_selected,
                        checkedColor = AppTheme.colors.primary,
                        uncheckedColor = AppTheme.colors.textPrimary,
                        onItemSelected = DeviceSelectionCallback(selectedDeviceList, devices),
                        items = devices,
                        header = { Text(text = stringResource(id = R.string.deviceLimitDialogSelectAll)) },
                        itemContent = { device -> trashIconRow(deviceName = device.displayName.orEmpty()) }
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onConfirmBtnClicked(selectedDeviceList.value) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                enabled = selectedDeviceList.value.isNotEmpty(),
                shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.primary),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                Text(text = stringResource(id = R.string.deviceLimitDialogConfirmButton))
            }
        },
        buttonsOrientation = ButtonsOrientation.VERTICAL,
        backgroundColor = AppTheme.colors.dialogBackground,
        contentColor = AppTheme.colors.dialogContent
    )
}

/**
 * Draws one device row, where the name takes all width left by the 30dp trash icon and is cut to
 * one line with an ellipsis.
 */
@Composable
fun trashIconRow(deviceName: String) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 5.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = deviceName,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.subtitle2.copy(color = AppTheme.colors.textPrimary)
        )
        // The icon has no click handler of its own.
        Icon(painter = painterResource(R.drawable.ic_trashcan), contentDescription = "trash can", modifier = Modifier.size(30.dp).padding(horizontal = 3.dp))
    }
}
