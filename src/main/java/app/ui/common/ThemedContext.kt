package app.ui.common

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

/**
 * A [ContextWrapper] whose [getResources] and [getTheme] come from a configuration context
 * with the night mode forced to dark or light, depending on `useDarkTheme`.
 */
class ThemedContext(
        context: Context,
        useDarkTheme: Boolean
) : ContextWrapper(context) {

    private val configurationContext: Context

    init {
        // The configuration is copied so the wrapped context's own configuration is left
        // untouched.
        val configuration = Configuration(context.resources.configuration)
        val mode = if (useDarkTheme) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        // Only the night bits of uiMode are cleared before the forced mode is set, so the UI mode
        // type bits keep the device's value.
        configuration.uiMode = mode or (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        configurationContext = context.createConfigurationContext(configuration)
    }

    override fun getResources(): Resources = configurationContext.resources

    override fun getTheme(): Resources.Theme = configurationContext.theme
}
