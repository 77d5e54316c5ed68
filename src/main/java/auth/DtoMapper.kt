/*
 * Converts between domain objects and DTOs in both directions, and the constructor's kind picks
 * the pair: 0 maps Token and PersistenceToken, and any other value maps PaymentOptions and
 * RemotePaymentOptions. Inputs are cast without checking them against kind, so a mismatched or
 * null argument throws. Nested lists are mapped element by element, so empty lists stay empty, and
 * a null data item stays null in both directions.
 */
package auth

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import app.mapping.BidirectionalMapper
import app.auth.domain.Token
import authmodels.TokenType
import content.models.Attributes
import content.models.ConsumeOption
import content.models.DataItem
import content.models.PaymentOptions
import content.models.PaymentWalletItem
import content.models.PurchaseOption
import content.models.UnavailableOption
import remote.models.RemoteConsumeOption
import remote.models.RemoteDataItem
import remote.models.RemotePaymentOptions
import remote.models.RemotePaymentWalletItem
import remote.models.RemotePurchaseOption
import remote.models.RemoteUnavailableOption

/**
 * Maps between domain objects and DTOs; [kind] 0 handles tokens,
 * any other value handles payment options.
 */
class DtoMapper(val kind: Int) : BidirectionalMapper<Any?, Any?> {

    /**
     * Converts a domain object to its corresponding DTO
     * representation.
     */
    override fun toDto(domain: Any?): Any? = when (kind) {
        // The token type is fixed to Bearer, and the other four fields are passed by position in
        // the order of PersistenceToken's constructor.
        0 -> (domain as Token).run {
            PersistenceToken(
                accessToken,
                refreshToken,
                TokenType.Bearer,
                isActive,
                expiresIn
            )
        }

        else -> (domain as PaymentOptions).run {
            RemotePaymentOptions(
                remoteWalletItem = RemotePaymentWalletItem(walletItem.walletItemId),
                remotePurchaseOptions = purchaseOptions.map {
                    RemotePurchaseOption(
                        type = it.type,
                        businessModel = it.businessModel,
                        purchaseIdentifier = JsonPrimitive(it.purchaseIdentifier),
                        migrateSubId = it.migrateSubId,
                    )
                },
                remoteConsumeOptions = consumeOptions.map {
                    RemoteConsumeOption(
                        businessModel = it.businessModel,
                        purchaseIdentifier = it.purchaseIdentifier.toString(),
                    )
                },
                remoteUnavailableOptions = unavailableOptions.map {
                    RemoteUnavailableOption(
                        businessModel = it.businessModel,
                        description = it.description,
                        subscriptionId = it.subscriptionId,
                        reason = it.reason,
                        subscriptionTypeId = it.subscriptionTypeId
                    )
                },
                remoteData = dataItem?.let {
                    // Only the url is carried over.
                    RemoteDataItem(url = it.url)
                })
        }
    }

    /**
     * Converts a DTO to its corresponding domain object representation.
     */
    override fun toDomain(dto: Any?): Any? = when (kind) {
        // Token has no token type, so the stored tokenType is dropped here, and toDto writes
        // Bearer back in its place.
        0 -> (dto as PersistenceToken).run {
            Token(
                accessToken,
                refreshToken,
                isActive,
                expiresIn)
        }

        else -> (dto as RemotePaymentOptions).run {
            // Only the wallet item's id crosses in either direction. For purchase identifiers,
            // contentOrNull returns the text of both string and number primitives, so
            // JsonPrimitive(7) gives "7".
            PaymentOptions(
                walletItem = PaymentWalletItem(remoteWalletItem.walletItemId),
                purchaseOptions = remotePurchaseOptions.map {
                    // description comes from the subscription type name and summary from the
                    // option's own description. amount and currency are null without remotePrice;
                    // description, billingCycle and attributes are null without subscriptionType.
                    PurchaseOption(
                        type = it.type,
                        description = it.subscriptionType?.name,
                        businessModel = it.businessModel,
                        purchaseIdentifier = (it.purchaseIdentifier as? JsonPrimitive)?.contentOrNull
                            ?: (it.purchaseIdentifier as? JsonPrimitive)?.let { primitive -> primitive.longOrNull }.toString(),
                        amount = it.remotePrice?.amount,
                        currency = it.remotePrice?.currency,
                        summary = it.description,
                        migrateSubId = it.migrateSubId,
                        billingCycle = it.subscriptionType?.billingCycle,
                        attributes = it.subscriptionType?.attributes?.map { map ->
                            Attributes(
                                key = map.key,
                                value = map.value
                            )
                        },
                        subscriptionTypePromotionPrice = it.subscriptionTypePromotionPrice
                    )
                },
                consumeOptions = remoteConsumeOptions.map {
                    // A numeric string such as "42" becomes 42, null stays null, and non-numeric
                    // text throws NumberFormatException.
                    ConsumeOption(
                        purchaseIdentifier = it.purchaseIdentifier?.toLong(),
                        businessModel = it.businessModel
                    )
                },
                unavailableOptions = remoteUnavailableOptions.map {
                    // Fields are copied one to one, the inverse of toDto.
                    UnavailableOption(
                        businessModel = it.businessModel,
                        description = it.description,
                        subscriptionId = it.subscriptionId,
                        reason = it.reason,
                        subscriptionTypeId = it.subscriptionTypeId
                    )
                },
                dataItem = remoteData?.let {
                    // The data item keeps only its url.
                    DataItem(url = it.url)
                })
        }
    }
}
