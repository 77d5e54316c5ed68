/*
 * Serializable payment choices, read from the keys wallet, purchase, consume, unavailable and
 * data. Every field has a default, so a missing key decodes to an empty wallet item, an empty list
 * or null.
 */
package remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentOptions(
    @SerialName("wallet")
    val remoteWalletItem: RemotePaymentWalletItem = RemotePaymentWalletItem(null),
    @SerialName("purchase")
    val remotePurchaseOptions: List<RemotePurchaseOption> = emptyList(),
    @SerialName("consume")
    val remoteConsumeOptions: List<RemoteConsumeOption> = emptyList(),
    @SerialName("unavailable")
    var remoteUnavailableOptions: List<RemoteUnavailableOption> = emptyList(),
    @SerialName("data")
    val remoteData: RemoteDataItem? = null
) {
    companion object
}
