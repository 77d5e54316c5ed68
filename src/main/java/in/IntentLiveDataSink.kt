package `in`

import android.content.Intent

/**
 * Every result is cast to Intent, so any other type throws ClassCastException.
 */
internal class IntentLiveDataSink(
    private val liveData: j0.m1_2<Intent>,
) : (Any) -> Unit by { result ->
    liveData.value = result as Intent
}
