/*
 * Shows a full-screen scrim behind an alert dialog whose linear progress bar fills over a timeout,
 * after which the view model is asked to reset the auth state. Two saveable states, elapsed
 * milliseconds and a 0..1 fraction, advance in 10ms steps. Each step runs in a LaunchedEffect
 * keyed on the elapsed value, so writing a new value restarts the effect and schedules the next
 * step. Composition reads the fraction for the bar and compares elapsed time with the timeout to
 * decide when to dispatch ResetState.
 */
package app.login.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.vodafone.games.R
import app.auth5.AuthAction
import `in`.AuthFlowViewModel
import app.ui.components.ButtonsOrientation
import app.ui.compose.alertDialog
import app.ui.render.AppTheme
import app.ui.theme.sdpToSize
import kotlinx.coroutines.delay

/**
 * Waiting dialog whose progress bar fills up over [timeoutMillis].
 *
 * @param timeoutMillis Total waiting time in milliseconds (default: 5000ms)
 * @param viewModel AuthFlowViewModel instance that receives [AuthAction.ResetState] once the time is up
 */
@Composable
fun LoginWaitingDialog(
  timeoutMillis: Long = 5000L,
  viewModel: AuthFlowViewModel
) {
  val title = stringResource(R.string.autoAuthWaitingDialogTitle)
  val description = stringResource(R.string.autoAuthWaitingDialogDescription)

  // rememberSaveable keeps both values across configuration changes, so the countdown resumes
  // where it was instead of starting again from zero.
  val elapsedTime = rememberSaveable(init = InitialElapsedTime)
  val loadingProgress = rememberSaveable(init = InitialProgress)

  // Periodic timer update: each new elapsed value restarts the effect for the next 10ms step
  LaunchedEffect(elapsedTime.value) {
    // Once elapsed time reaches the timeout the effect does nothing, which ends the chain; with
    // the 5000ms default this takes 500 steps, and with a timeout of zero or less no step runs and
    // the bar stays at 0.
    if (elapsedTime.value < timeoutMillis) {
      delay(10L)
      elapsedTime.value += 10L
      // The fraction is elapsed time over the timeout, e.g. 2500 / 5000f = 0.5 after 250 steps.
      loadingProgress.value = elapsedTime.value / timeoutMillis.toFloat()
    }
  }

  // Timeout reached
  if (elapsedTime.value >= timeoutMillis) {
    // This runs during composition whenever elapsed time is at or past the timeout, including the
    // first composition when timeoutMillis is zero or negative.
    viewModel.dispatch(AuthAction.ResetState)
  }

  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(AppTheme.colors.scrim)
  ) {
    // DismissAction ignores dismiss requests and confirmButton is empty, so the dialog offers the
    // user no button to close it.
    alertDialog(
      onDismissRequest = DismissAction,
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 30.dp),
      backgroundColor = AppTheme.colors.dialogBackground,
      contentColor = AppTheme.colors.dialogContent,
      buttonsOrientation = ButtonsOrientation.VERTICAL,
      title = {
        Text(
          text = title,
          modifier = Modifier.fillMaxWidth(),
          style = AppTheme.typography.h5.copy(
            color = AppTheme.colors.primary,
            fontSize = 14.sdpToSize(),
            textAlign = TextAlign.Center
          )
        )
      },
      text = {
        Column(
          modifier = Modifier.padding(top = 22.dp),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // A determinate bar driven by the saved fraction, which is redrawn after each 10ms
          // update.
          LinearProgressIndicator(
            modifier = Modifier
              .fillMaxWidth()
              .height(3.dp),
            progress = loadingProgress.value,
            backgroundColor = AppTheme.colors.progressTrack,
            color = AppTheme.colors.textInverted
          )
          Text(
            text = description,
            modifier = Modifier
              .fillMaxWidth()
              .padding(top = 22.dp, bottom = 24.dp),
            style = AppTheme.typography.caption.copy(
              color = AppTheme.colors.textSecondary,
              fontSize = 10.sdpToSize(),
              textAlign = TextAlign.Center
            )
          )
        }
      },
      confirmButton = {}
    )
  }
}
