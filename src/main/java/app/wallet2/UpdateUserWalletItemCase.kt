/*
 * Updates a local wallet item through a cold flow and emits Unit once the write returns.
 */
package app.wallet2

import app.downloadmodel.WalletItem
import device.DeviceException
import device.MissingDeviceException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import device.domain.DeviceRepository
import wallet.domain.UserWalletRepository

class UpdateUserWalletItemCase(
    private val repository: UserWalletRepository,
    private val remote: DeviceRepository?
) {

    fun updateUserWalletItem(userLocalWalletItem: WalletItem): Flow<Unit> {
        return flow {
            // With no device repository the check is skipped; a DeviceException from the lookup is
            // swallowed, while other exceptions end the flow before the update.
            remote?.let {
                try {
                    it.getDevice()
                        ?: throw MissingDeviceException()
                } catch (e: DeviceException) {
                    // A device problem does not prevent the local update.
                }
            }
            repository.updateUserWalletItem(userLocalWalletItem)
            emit(Unit)
        }
    }

}
