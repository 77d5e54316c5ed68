/*
 * Converts wallet items between domain and storage forms, copying the id unchanged and handing the
 * article to an ArtworkMapper.
 */
package app.storage

import app.mapping.BidirectionalMapper
import catalog.mapping.ArtworkMapper
import content.models.Article
import content.models.WalletItem

class StorageWalletItemMapper(
    private val articleMapper: ArtworkMapper
) : BidirectionalMapper<StorageWalletItem, WalletItem> {
  override fun toDto(domain: WalletItem): StorageWalletItem {
    // Both directions cast the article mapper's result, which throws if another type comes back.
    return StorageWalletItem(domain.id, articleMapper.toDto(domain.article) as StorageArticle)
  }

  override fun toDomain(dto: StorageWalletItem): WalletItem {
    return WalletItem(dto.id, articleMapper.toDomain(dto.article) as Article)
  }
}
