package app.bundle

import android.os.Bundle

/**
 * Small writers for the property bundles that the analytics clients send.
 */
object BundleBuilder {
    fun putString(key: String, value: String, bundle: Bundle) {
        bundle.putString(key, value)
    }

    /**
     * Copies every entry of the source into the bundle; a null source adds nothing.
     */
    fun putAll(bundle: Bundle, source: Bundle?) {
        if (source != null) bundle.putAll(source)
    }
}
