/*
 * Serializable wallet reference whose walletItemId decodes as null when absent.
 */
package remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentWalletItem(
    val walletItemId: Long? = null
) {
    companion object
}
