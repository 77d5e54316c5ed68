package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.vodafone.games.R

/** The subtitle a subscription plan card shows when its structure has none. */
@Composable
fun defaultSubTitle(): String = stringResource(R.string.subscribeNowDescription)
