package logging

import android.util.Log

/** Logs [message] under the class name of the caller. */
fun Any.log(message: String) {
    Log.d(javaClass.simpleName, message)
}
