/*
 * Builds and shows an onboarding alert dialog from string resources. It fills placeholders in the
 * title and subtitle, then colours the FAQ text inside the third step with the accent colour and
 * tags it with an annotation so a click handler can find it. The header holds a close button, a
 * logo and the title. The body is a height-capped lazy list of steps, with one full-width confirm
 * button below. The close icon, the confirm button and any dismiss request all call the same
 * onDismiss callback.
 */
package ui.dialogs

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.alertDialog
import app.ui.components.ButtonsOrientation
import es.vodafone.games.R
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.markdown.scaledSp

object GameOnBoardingDialog {

    /**
     * Default for onDismiss, so closing the dialog does nothing unless the caller passes its own
     * callback.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Must run inside composition, because it reads string resources, the local context and the
     * palette and typography composition locals.
     */
    @JvmStatic
    @Composable
    fun showOnBoardingDialog(
        onDismiss: () -> Unit = NoOpAction,
        onFaqClick: ((ColumnScope) -> Unit)? = null
    )
    {
        val buttonText = stringResource(R.string.gameOnBoardingDialogButton)
        val context: Context = LocalContext.current
        val title = stringResource(R.string.gameOnBoardingDialogTitle)
            .replace("#APP", context.getString(R.string.app_name), false)
        val subtitle = stringResource(R.string.gameOnBoardingDialogSubTitle)
            .replace("#PLAN", "Games", false)
        val step1 = stringResource(R.string.step1)
        val step2 = stringResource(R.string.step2)
        val step3 = stringResource(R.string.step3)
        val faq = stringResource(R.string.FAQ)
        // This is the first occurrence of the FAQ text in step 3. The style and the annotation
        // below both span faq.length characters from here, with the end exclusive. For example,
        // step3 "Read the FAQ" with faq "FAQ" gives the range 9 to 12.
        var startIdx = step3.indexOf(faq)

        // Highlight the FAQ text inside the third step and tag it so it can be clicked
        val stepsWithFaq = buildAnnotatedString {
            append(step3)
            addStyle(
                SpanStyle(color = LocalColorPalette.current.accent),
                startIdx,
                startIdx + faq.length
            )
            // The tag is the FAQ text itself and the annotation value is the fixed key
            // pages_info_faq, so a handler can find the clickable range by looking up that tag.
            addStringAnnotation(
                tag = faq,
                annotation = "pages_info_faq",
                start = startIdx,
                end = startIdx + faq.length
            )
        }

        // The dialog background and content colours come from the app palette and are passed to
        // alertDialog at the end.
        val backgroundColor = LocalColorPalette.current.dialogBackground
        val contentColor = LocalColorPalette.current.dialogContent

        alertDialog(
            onDismissRequest = { onDismiss() },
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
            title = {
                Column(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    // This close button sits in the top end corner and calls the same onDismiss as
                    // the confirm button and a dismiss request.
                    IconButton(
                        onClick = { onDismiss() },
                        modifier = Modifier.align(Alignment.End)
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                    // A height of 40dp with aspectRatio 1 makes the logo a 40dp square, and the
                    // bottom padding is taken from inside that square.
                    Image(
                        painter = painterResource(R.drawable.ic_splash_logo),
                        contentDescription = "Logo icon",
                        modifier = Modifier
                            .height(40.dp)
                            .align(Alignment.CenterHorizontally)
                            .aspectRatio(1f)
                            .padding(bottom = 14.dp)
                    )
                    // The title uses the h1 style, overridden with the palette title colour, a
                    // scaled size of 11 and centred text.
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(bottom = 14.dp),
                        style = LocalTypography.current.h1.copy(
                            color = LocalColorPalette.current.titleText,
                            fontSize = scaledSp(11),
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            text = {
                // The list of steps takes at most 60% of the screen height
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .heightIn(0.dp, (LocalConfiguration.current.screenHeightDp * 0.6).dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // On an 800dp tall screen the list may grow to 480dp and then scrolls. Its
                    // items are spaced 14dp apart and are built from the subtitle, the first two
                    // steps, the annotated third step, the FAQ tag and onFaqClick, which may be
                    // null.
                    onBoardingSteps(subtitle, step1, step2, stepsWithFaq, faq, onFaqClick)
                }
            },
            confirmButton = {
                Button(
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(34.dp),
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.accent),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // The label comes from a string resource, and pressing the button only calls
                    // onDismiss, just like the close icon.
                    Text(text = buttonText)
                }
            },
            buttonsOrientation = ButtonsOrientation.VERTICAL,
            backgroundColor = backgroundColor,
            contentColor = contentColor
        )
    }
}
