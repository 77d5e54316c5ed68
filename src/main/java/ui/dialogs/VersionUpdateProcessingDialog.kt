/*
 * Shows a non-dismissable dialog that follows a file download driven by DownloadViewModel effects.
 * It shows a progress spinner and a percentage until the download completes, then a processing
 * message and an enabled confirm button. Effects collected from the view model drive a
 * LaunchedEffect. A started effect records the id and begins the download with a progress
 * callback, a failure logs an analytics event, and completion sets the flag that switches the
 * dialog body and enables the button. The loading flag and the download id are saveable across
 * configuration changes, while progress lives in plain remembered state.
 */
package ui.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download3.DownloadViewModel
import app.download3.DownloadViewModelFactory
import app.ui.compose.alertDialog
import app.ui.compose.Orientation
import app.ui.progress.drawProgressIndicator
import app.ui.render.CompositionLocals
import app.ui2.DownloadEffect
import app.main.collectEffectAsState
import app.ui.support.SharedUtils
import es.vodafone.games.R

@Composable
fun VersionUpdateProcessingDialog(onConfirmBtnClicked: () -> Unit) {
    val context = LocalContext.current

    // viewModel() returns the instance already scoped to the owner on recomposition, so the
    // factory built from the current context is only used when the instance is first created.
    val viewModel: DownloadViewModel = viewModel(
        factory = DownloadViewModelFactory(context)
    )

    val effect by collectEffectAsState(viewModel.effects)

    // Saveable, so after a rotation the dialog stays on the completed view instead of going back
    // to the spinner.
    var showLoading = rememberSaveable { mutableStateOf(false) }
    var downloadId = rememberSaveable { mutableStateOf<Long?>(null) }

    // Not saveable, so after recreation the percentage shows 0 until the next progress callback
    // arrives.
    val progressPercent = remember { mutableStateOf(0) }

    // Keyed on the effect, so the block is cancelled and rerun whenever a new effect value
    // arrives. An unchanged effect does not relaunch it.
    LaunchedEffect(effect) {
        when (val eff = effect) {
            is DownloadEffect.DownloadFileStarted -> {
                downloadId.value = eff.downloadId
                // A null download id is passed on as -1. The progress callback writes into the
                // state that both the spinner and the percentage text read.
                viewModel.download(
                    context,
                    id = eff.downloadId ?: -1,
                    onProgress = { progress ->
                        progressPercent.value = progress
                    }
                )
            }

            is DownloadEffect.DownloadFileFailed -> {
                // On failure the latest publication is fetched from the shared provider and handed
                // to the analytics logger. The dialog itself stays on the progress view.
                val refFailed = SharedUtils.getPublicationsProvider().fetchLatest()
                SharedUtils.logAnalyticsEvent(refFailed)
            }

            is DownloadEffect.DownloadFileCompleted -> {
                // Setting this flag enables the confirm button and replaces the spinner and
                // percentage with the processing description.
                showLoading.value = true
            }
            else -> {}
        }
    }

    val colorPalette = CompositionLocals.LocalColorPalette.current

    // With an empty onDismissRequest, dismiss requests such as back presses do not close the
    // dialog from here.
    alertDialog(
        backgroundColor = colorPalette.dialogBackground,
        contentColor = colorPalette.dialogContent,
        buttonsOrientation = Orientation.VERTICAL,
        icon = {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close",
                tint = colorPalette.iconColor
            )
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 24.dp
            ),
        onDismissRequest = {},
        confirmButton = {
            // Only clickable once the download has completed
            Button(
                onClick = {
                    onConfirmBtnClicked()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorPalette.primary),
                shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                contentPadding = PaddingValues(bottom = 1.dp),
                enabled = showLoading.value
            ) {
                // Passes the Button's RowScope receiver explicitly to the shared row-scoped label
                // lambda.
                DialogSingletons.confirmButton(this)
            }
        },
        text = {
            if (showLoading.value) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    text = stringResource(id = R.string.processingDescription),
                    style = CompositionLocals.LocalTypography.current.h4.copy(
                        color = colorPalette.iconColor,
                        textAlign = TextAlign.Center
                    )
                )
            } else {
                // This view is shown until completion, including after a failure effect.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Box(
                        modifier = Modifier.padding(bottom = 24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Progress arrives as a whole percentage and is scaled by float division
                        // to a 0..1 fraction, so 45 becomes 0.45.
                        drawProgressIndicator(
                            progress = progressPercent.value / 100f,
                            paddingSize = 34.dp,
                            mainSpinnerSize = 34.dp
                        )
                    }
                    // For example, at a progress of 45 the placeholder is replaced by "45%".
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 24.dp),
                        // The resource text holds a "_prog_" placeholder for the percentage
                        text = stringResource(id = R.string.processingProgress)
                            .replace("_prog_", "${progressPercent.value}%"),
                        style = CompositionLocals.LocalTypography.current.h4.copy(
                            color = colorPalette.iconColor,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    )
}
