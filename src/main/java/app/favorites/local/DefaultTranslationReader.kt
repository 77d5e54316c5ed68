/*
 * Supplies the fallback translation by reading the bundled asset defaultTranslation.json as text
 * through the Android context.
 */
package app.favorites.local

import android.content.Context
import app.persistence2.PlatformAssetsAccess

class DefaultTranslationReader(
    private val context: Context
) : PlatformAssetsAccess {
    override fun getFallbackTranslation(): String? {
        val fileContent= context.assets.open("defaultTranslation.json")
            .bufferedReader()
            .use { it.readText() }
        // An empty asset gives null rather than an empty string.
        return if (fileContent.isEmpty()) null else fileContent
    }
}
