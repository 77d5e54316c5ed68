/*
 * Pairs a Long id with a nested RemoteArticle; neither has a default, so decoding fails when
 * either key is absent.
 */
package remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.data.content.remote.models.RemoteWalletItem")
data class RemoteWalletItem(
    val id: Long,

    val article: RemoteArticle,
)
