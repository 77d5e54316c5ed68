/*
 * Shows a confirmation dialog before a purchase, built from an article, an amount and a currency.
 * A localized template has its title, price and content-type placeholders filled. The message, a
 * close icon and two vertically stacked buttons are then handed to the shared alertDialog.
 * Confirming calls onConfirmBtnClicked, while closing, dismissing or cancelling all call
 * onCancelBtnClicked.
 */
package ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.alertDialog
import app.ui.compose.Orientation
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import catalog.model.ArticleModel
import content.models.ContentType
import es.vodafone.games.R

/**
 * article may be null; the dialog still renders, with the title and type placeholders replaced by
 * nothing.
 */
@Composable
internal fun showReconfirmPurchase(
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    article: ArticleModel?,
    amount: String,
    currency: String
) {
    // contentType is compared with each ContentType's raw value, so only albums and tracks get a
    // type word; any other type, or a null article, leaves the type slot blank.
    val type = when (article?.contentType) {
        ContentType.Album.value -> stringResource(R.string.album)
        ContentType.Track.value -> stringResource(R.string.song)
        else -> ""
    }
    // Worked example: for a track titled Hits with currency € and amount 4.99, {title} becomes
    // Hits, {type} the song string, and {price} becomes €4.99, since currency is prefixed to
    // amount with no separator.
    val msg = stringResource(R.string.reconfirmingPurchaseDialogMsg)
        .replace("{title}", article?.title ?: "")
        .replace("{price}", "$currency$amount")
        .replace("{type}", type)


    // The dismiss request goes to onCancelBtnClicked, the same callback used by the close icon and
    // the Cancel button.
    alertDialog(
        onDismissRequest = onCancelBtnClicked,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        icon = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The close icon is aligned to the column's end and gives a further way to cancel.
                IconButton(
                    onClick = {
                        onCancelBtnClicked()
                    },
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        },
        title = {
            Text(
                text = msg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 24.dp),
                lineHeight = 30.sp,
                style = LocalTypography.current.h5.copy(
                    color = LocalColorPalette.current.dialogMessageColor,
                    textAlign = TextAlign.Center
                )
            )
        },
        dismissButton = {
            Button(
                onClick = {
                    onConfirmBtnClicked()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                shape = RoundedCornerShape(2.dp, 2.dp, 2.dp, 2.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalColorPalette.current.confirmButtonColor
                ),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // This Confirm button sits in the dismissButton slot and is the only control that
                // calls onConfirmBtnClicked; its height is fixed at 34dp.
                Text(text = stringResource(R.string.confirm))
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    onCancelBtnClicked()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 34.dp),
                elevation = null,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = LocalColorPalette.current.cancelButtonColor
                ),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // The Cancel button, placed in the confirmButton slot, wraps its content with a
                // 34dp minimum, so longer translations make it taller instead of being held to a
                // fixed height.
                Text(text = stringResource(R.string.cancel))
            }
        },
        buttonsOrientation = Orientation.VERTICAL,
        backgroundColor = LocalColorPalette.current.dialogBackgroundColor,
        contentColor = LocalColorPalette.current.dialogUnfocusedButtonTextColor
    )
}
