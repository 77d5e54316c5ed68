/*
 * Adds tracks to the user's wallet as a cold flow. Each collection first checks for a device, then
 * adds the ids in order without force and emits Unit after each one. An empty list emits nothing.
 */
package app.wallet2

import app.wallet.MediaType
import device.DeviceException
import device.MissingDeviceException
import kotlinx.coroutines.flow.flow

fun AlbumWalletRepositories.addAlbumTracks(trackIds: List<String>) = flow {
    // A missing device fails the flow; device lookup errors are ignored.
    articleRepository?.let {
        try {
            it.getDevice() ?: throw MissingDeviceException()
        } catch (e: DeviceException) {
        }
    }
    trackIds.forEach {
        repository.addToWallet(
            it,
            contentType = MediaType.Track.value,
            force = false
        )
        emit(Unit)
    }
}
