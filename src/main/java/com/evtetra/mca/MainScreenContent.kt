/*
 * Builds every composition local the main screen reads from the theme, the UI state, the view
 * model and the activity, then draws MainScreen inside them. Values such as the texts, products
 * and pending state are read through .value here. Because of that, a change in any of those
 * holders recomposes this function and gives the locals new values. The holders themselves are
 * also passed on to MainScreen, so it can both read and write the same state.
 */
package com.evtetra.mca

import actions.UrlOpener
import analytics.AnalyticsTracker
import android.content.res.Configuration
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.l2_2
import article.Category
import j2.k_2
import kotlinx.coroutines.CoroutineScope
import locals.LocalAppConfiguration
import locals.LocalAppPreferences
import locals.LocalAppResources
import locals.LocalCategories
import locals.LocalOffers
import locals.LocalPendingState
import locals.LocalProductCategories
import locals.LocalProductIds
import locals.LocalRedirectsDisabled
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import locals.LocalScreenInfo
import locals.LocalSettingsOptions
import locals.LocalStyleProvider
import locals.LocalTexts
import locals.LocalUrlOpener
import locals.LocalUser
import mapping.toUserInfo
import model.AttributeKey
import pending.PendingState
import playback.PlaybackManager
import session.SessionData
import state.UiState
import styles.StyleProvider
import app.ui.theme.ColorPalette
import app.download2.MainViewModel
import viewmodel.screenInfo

@Composable
internal fun MainScreenContent(
    activity: MainActivity,
    navigator: MainViewModel,
    configuration: Configuration,
    themeState: MutableState<ColorPalette>,
    stateHolder: State<UiState>,
    pendingState: MutableState<PendingState>,
    categoriesState: MutableState<List<Category>>,
    player: PlaybackManager,
    analyticsState: MutableState<AnalyticsTracker?>,
    scope: CoroutineScope,
    insetsState: l2_2,
    dataState: MutableState<SessionData>,
    flag: MutableState<Boolean>,
    userState: MutableState<k_2>
) {
    // Both the handle and the selection background come from the theme accent, with the background
    // at 40% alpha. Switching the palette therefore recolours text selection.
    val selectionColors = TextSelectionColors(
        handleColor = themeState.value.accent,
        backgroundColor = themeState.value.accent.copy(alpha = 0.4f)
    )
    // Texts are keyed by the raw value of their key; if two texts share a key, associateBy keeps
    // the last one. Product ids are parsed with toLong, which throws on an id that is not a
    // decimal number, while mapNotNull drops null ids.
    CompositionLocalProvider(
        LocalScreenInfo provides screenInfo(activity),
        LocalUrlOpener provides UrlOpener(OpenUrlAction(activity)),
        LocalRedirectsDisabled provides stateHolder.value.redirectsDisabled,
        LocalTextSelectionColors provides selectionColors,
        LocalSettingsOptions provides stateHolder.value.settings?.options,
        LocalTexts provides stateHolder.value.texts.associateBy({ it.key.value }, { it.text }),
        LocalPendingState provides pendingState.value,
        LocalAppResources provides navigator.resources,
        LocalAppPreferences provides navigator.preferences,
        LocalRemoteConfiguration provides navigator.remoteConfiguration,
        LocalUser provides stateHolder.value.account?.let { toUserInfo(it) },
        LocalAppConfiguration provides configuration,
        LocalCategories provides categoriesState.value,
        LocalOffers provides stateHolder.value.offers,
        LocalProductIds provides stateHolder.value.products.mapNotNull { it.id?.toLong() },
        LocalProductCategories provides stateHolder.value.products.map { product ->
            val category = product.metadata?.attributes
                ?.firstOrNull { it.key == AttributeKey.CATEGORY.value }
                ?.value
            // A product without an id gets the key 0L, so several such products share it, and a
            // missing CATEGORY attribute gives empty text. For example, id "42" with CATEGORY
            // "news" becomes Pair(42L, "news").
            Pair(product.id?.toLong() ?: 0L, category ?: "")
        },
        LocalStyleProvider provides themeState.value.isLight().let { isLight ->
            val context = LocalContext.current
            // remember is keyed on the context and on isLight, so StyleProvider is built again
            // only when one of them changes, not on each recomposition.
            remember(context, isLight) { StyleProvider(context, isLight) }
        }
    ) {
        // The state holders are passed themselves rather than their values, so MainScreen shares
        // the same state as the locals above.
        MainScreen(
            player,
            activity,
            stateHolder,
            navigator,
            analyticsState,
            scope,
            insetsState,
            pendingState,
            dataState,
            themeState,
            flag,
            userState
        )
    }
}
