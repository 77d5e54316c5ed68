package app.wallet2

import device.DeviceException
import device.MissingDeviceException
import kotlinx.coroutines.flow.flow

fun WalletArticleCases.fetchWalletByArticleId(articleId: String, contentType: String) = flow {
    // A missing device fails the flow; device lookup errors are ignored.
    remote?.let {
        try {
            it.getDevice() ?: throw MissingDeviceException()
        } catch (e: DeviceException) {
        }
    }
    // Reached only if the device check did not throw; a null remote skips that check.
    emit(repository.fetchWalletByArticleId(articleId, contentType))
}
