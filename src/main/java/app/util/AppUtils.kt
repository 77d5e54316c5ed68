package app.util

import android.util.Log

/**
 * Small shared helpers.
 */
class AppUtils {
    companion object {
        /** Orders strings with nulls first, then in natural order. */
        fun compareNullsFirst(first: String?, second: String?): Int = nullsFirst<String>().compare(first, second)

        fun logDebug(message: String) {
            Log.d("AppUtils", message)
        }

        /** Logs [message] and hands it back, so a shown text can be logged where it is read. */
        fun logMessage(message: String): String {
            Log.d("AppUtils", message)
            return message
        }

        /** Logs [message] under the class name of [source]. */
        fun logDebug(source: Any, message: String) {
            Log.d(source.javaClass.simpleName, message)
        }
    }
}
