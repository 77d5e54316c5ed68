/*
 * Adds one article to the user's wallet through a cold flow. Each collection checks for a device
 * when a device repository is present, calls addToWallet once, then emits one Unit.
 */
package app.wallet2

import device.DeviceException
import device.MissingDeviceException
import device.domain.DeviceRepository
import kotlinx.coroutines.flow.flow
import wallet.domain.UserWalletRepository
import wallet.repository.DefaultUserWalletRepository

/**
 * Adds an article to the user's wallet.
 */
class AddToUserWalletCase(
    repository: DefaultUserWalletRepository,
    articleRepository: DeviceRepository?
) {
    val repository: UserWalletRepository = repository
    /**
     * Null skips the device check entirely.
     */
    val articleRepository: DeviceRepository? = articleRepository

    operator fun invoke(articleId: String, force: Boolean, contentType: String, extraInfo: String?) = flow {
        // A missing device fails the flow; device lookup errors are ignored.
        articleRepository?.let {
            try {
                it.getDevice() ?: throw MissingDeviceException()
            } catch (e: DeviceException) {
            }
        }
        // An exception here ends the flow before the Unit is emitted.
        repository.addToWallet(articleId, contentType, force)
        emit(Unit)
    }
}
