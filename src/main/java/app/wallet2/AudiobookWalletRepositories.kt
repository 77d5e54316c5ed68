/*
 * Receiver for addAudiobookChapters, holding the wallet repository and an optional device
 * repository; a null one skips the device check.
 */
package app.wallet2

import device.domain.DeviceRepository
import wallet.domain.UserWalletRepository
import wallet.repository.DefaultUserWalletRepository

class AudiobookWalletRepositories(
    repository: DefaultUserWalletRepository,
    chapterRepository: DeviceRepository?
) {
    val repository: UserWalletRepository = repository
    val chapterRepository: DeviceRepository? = chapterRepository
}
