package catalog.mapping

import app.mapping.BidirectionalMapper
import content.models.Article
import content.models.WalletItem
import remote.models.RemoteArticle
import remote.models.RemoteWalletItem

class WrapperMapper(
    private val mapper: BidirectionalMapper<RemoteArticle, Article>,
) : BidirectionalMapper<RemoteWalletItem, WalletItem> {
    override fun toDto(domain: WalletItem): RemoteWalletItem =
        RemoteWalletItem(
            id = domain.id,
            article = mapper.toDto(domain.article),
        )

    /**
     * Id maps to and from id; the nested article is converted by the injected article mapper in both
     * directions.
     */
    override fun toDomain(dto: RemoteWalletItem): WalletItem =
        WalletItem(
            id = dto.id,
            article = mapper.toDomain(dto.article),
        )
}
