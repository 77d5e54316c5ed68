package app.wallet2

import device.data.DefaultDeviceRepository
import device.domain.DeviceRepository
import wallet.domain.UserWalletRepository
import wallet.repository.DefaultUserWalletRepository

class AudiobookWalletRepositories(
    repository: DefaultUserWalletRepository,
    chapterRepository: DefaultDeviceRepository?
) {
    /**
     * Concrete repositories are exposed as their interfaces; a null device repository skips the
     * device check.
     */
    val repository: UserWalletRepository = repository
    val chapterRepository: DeviceRepository? = chapterRepository
}
