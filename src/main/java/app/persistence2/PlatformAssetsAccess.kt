/*
 * Abstraction for reading the bundled fallback translation, which may throw IOException.
 */
package app.persistence2

import java.io.IOException

interface PlatformAssetsAccess {
    @Throws(IOException::class)
    fun getFallbackTranslation(): String?
}
