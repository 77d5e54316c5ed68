/*
 * Serializable payment choices. Every field has a default, so decoding a payload that omits any of
 * them still succeeds.
 */
package content.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOptions(
    val walletItem: PaymentWalletItem = PaymentWalletItem(),

    val purchaseOptions: List<PurchaseOption> = emptyList(),

    val consumeOptions: List<ConsumeOption> = emptyList(),

    val unavailableOptions: List<UnavailableOption> = emptyList(),

    val dataItem: DataItem? = null,
)
