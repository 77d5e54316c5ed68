/*
 * Invoked as a callback, it turns loading on and copies the current artist's status into the name
 * state, or an empty string when no artist is set.
 */
package app.filter

import androidx.compose.runtime.MutableState
import app.downloadmodel.WalletItem

class ArtistNameSync(
    private val loadingState: MutableState<Boolean>,
    private val artistState: MutableState<WalletItem?>,
    private val artistNameState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        loadingState.value = true
        artistNameState.value = artistState.value?.status ?: ""
    }
}
