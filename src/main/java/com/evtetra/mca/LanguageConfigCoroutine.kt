/*
 * Suspending step that builds a new TranslationsManager and stores it in both the locale state and
 * the activity. It then applies the chosen language as the default locale and to the activity's
 * resources.
 */
package com.evtetra.mca

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.core.Log
import app.favorites.local.TranslationsManager
import app.persistence2.getString
import app.store.AppState
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class LanguageConfigCoroutine(
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
    private val configuration: Configuration,
    private val localeState: MutableState<TranslationsManager>,
    private val uiState: State<AppState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        localeState.value = TranslationsManager(coroutineScope)
        // Reads back the value just written, so the activity and the state hold the same instance.
        activity.translationsManager = localeState.value
        val application = Log.connector.connectorHolderInstance
        // Falls back to the app language when no translation language is stored.
        val language = getString(application, "translateLanguage")
            ?: uiState.value.appLanguage
        val context: Context = activity
        val locale = Locale(language)
        // For example, with no stored value and appLanguage "es", Locale("es") becomes the process
        // default and is written into the passed configuration.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
