/*
 * Writes each value it receives into a Compose state; a value that is not an Intent throws
 * ClassCastException.
 */
package `in`

import android.content.Intent

internal class IntentLiveDataSink(
    private val liveData: androidx.compose.runtime.MutableState<Intent>,
) : (Any) -> Unit by { result ->
    liveData.value = result as Intent
}
