/*
 * Shows a bottom sheet for choosing the app language, plus the row composable used for each
 * option. languageBottomSheet keeps the pending choice in local state and lists the entries of
 * bottomSheetState.languages through languageItem, whose clicks write back into that state. It
 * then compares the pending choice with the current appLanguage. Confirming a different language
 * sets the locale through the overlay, dispatches ConfirmChangeLanguage to the view model and logs
 * an analytics event. Hiding the sheet discards the pending choice.
 */
package app.filter

import actions.ToggleEnabledAction
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text as HeadingText
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalOverlay
import app.ui.support.SharedUtils
import bottomSheet.BottomSheetIntent
import bottomSheet.BottomSheetState
import app.loading.ThrottledAction as ClickHandler
import ui.ColumnScope
import es.vodafone.games.R
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * onDismiss is optional, and the close button does nothing when it is null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun languageBottomSheet(
    bottomSheetViewModel: BottomSheetViewModel,
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    onDismiss: ((ColumnScope) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val overlay = LocalOverlay.current
    val languages = bottomSheetState.languages
    // Remembered without keys, so it is seeded from appLanguage only on first composition; later
    // changes to appLanguage reach it only through the reset that runs while the sheet is hidden.
    val appLocal = remember {
        mutableStateOf(bottomSheetState.appLanguage)
    }
    // Recomputed from the pending choice on each recomposition and used as the analytics lookup
    // key on confirm; for example, a pending "ar" gives "Arabic".
    val languageName = when (appLocal.value) {
        "en" -> "English"
        "ar" -> "Arabic"
        else -> "Span"
    }

    // The strings are resolved here during composition because stringResource is composable and
    // cannot be called from inside onClick.
    val confirmLabel = stringResource(R.string.confirm)
    val changeLanguageTitle = stringResource(R.string.appRestartMsg)

    // Discard an unconfirmed selection while the sheet is hidden
    if (!modalBottomSheetState.isVisible) appLocal.value = bottomSheetState.appLanguage
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorPalette.current.background)
            .padding(bottom = 28.dp)
    )
    {
        // Sends ToggleEnabledAction(true) to onDismiss, the same value that DismissRequestAction
        // passes.
        IconButton(
            onClick = { onDismiss?.invoke(ToggleEnabledAction(true)) },
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeadingText(
                stringResource(R.string.selectLang),
                style = LocalTypography.current.h2
            )
            // When the map is null, only the heading is shown; entries appear in the map's
            // iteration order.
            languages?.forEach {
                // Each value is decoded from JSON as a string to get the label that is shown; a
                // value that is not a JSON string makes decoding throw.
                val list = Json.decodeFromJsonElement<String>(it.value).toString()
                // Selecting an item only updates the pending choice, and nothing is applied until
                // the confirm button is pressed.
                languageItem(
                    it.key,
                    list,
                    appLocal.value,
                ) { languageKey ->
                    appLocal.value = languageKey
                }
            }
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drives both the restart message and the button colour; for example, with appLanguage
            // "en" and a pending "ar", the message shows and the button is fully opaque, while
            // with no change the button is drawn at 20% alpha.
            val hasChanged = (bottomSheetState.appLanguage != appLocal.value)
            AnimatedVisibility(visible = hasChanged) {
                Text(
                    changeLanguageTitle,
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.h2.copy(
                        color = LocalColorPalette.current.primary,
                        fontSize = 12.sp
                    )
                )
            }

            // The button stays enabled even when nothing has changed, so onClick repeats the
            // comparison and a press with no change does nothing.
            Button(
                modifier = Modifier
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                    .fillMaxWidth()
                    .height(34.dp),
                onClick = {
                    if (bottomSheetState.appLanguage != appLocal.value) {
                        // When there is no overlay, the locale call is skipped, but the intent is
                        // still dispatched and the event is still logged.
                        overlay?.setLocale(context, configuration, appLocal.value)
                        bottomSheetViewModel.dispatch(
                            BottomSheetIntent.ConfirmChangeLanguage(
                                appLocal.value
                            )
                        )
                        // The event key comes from languageName as captured at the last
                        // recomposition, which reflects the pending choice being confirmed.
                        SharedUtils.logAnalyticsEvent(
                            SharedUtils.getPublicationsProvider().fetchByKey(languageName)
                        )
                    }
                },
                elevation = null,
                shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (hasChanged) LocalColorPalette.current.primary
                    else LocalColorPalette.current.primary.copy(alpha = 0.2f)
                ),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                Text(
                    confirmLabel,
                    style = LocalTypography.current.h2.copy(color = LocalColorPalette.current.background)
                )
            }
        }
    }
}

/**
 * A stateless row: both the highlight and the selection come from the caller, which owns the
 * selected key.
 */
@Composable
fun languageItem(
    languageKey: String, languageText: String,
    selectedLanguage: String,
    onLanguageSelected: (String) -> Unit
) {

    // The click goes through ClickHandler before this item's key is reported to the caller.
    TextButton(
        onClick = ClickHandler { onLanguageSelected(languageKey) },
        modifier = Modifier.padding(top = 8.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(1f)) {
            // Drawn in the primary colour only when selectedLanguage equals this item's key, and
            // in onBackground otherwise.
            Text(
                languageText,
                style = LocalTypography.current.h4.copy(
                    color = if (selectedLanguage == languageKey) LocalColorPalette.current.primary
                    else LocalColorPalette.current.onBackground
                )
            )
        }
    }

}
