/*
 * Adds audiobook chapters to the wallet as a cold flow. Every collection repeats the device check,
 * then stores each id in order without force and emits Unit per chapter. The emission count
 * matches the list size unless an add throws.
 */
package app.wallet2

import app.wallet.MediaType
import device.DeviceException
import device.MissingDeviceException
import kotlinx.coroutines.flow.flow

fun AudiobookWalletRepositories.addAudiobookChapters(chapterIds: List<String>) = flow {
    // A missing device fails the flow; device lookup errors are ignored.
    chapterRepository?.let {
        try {
            it.getDevice() ?: throw MissingDeviceException()
        } catch (e: DeviceException) {
        }
    }
    chapterIds.forEach {
        repository.addToWallet(
            it,
            contentType = MediaType.AudiobookChapter.value,
            force = false
        )
        emit(Unit)
    }
}
