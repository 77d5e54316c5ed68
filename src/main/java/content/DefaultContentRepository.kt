/*
 * Serves the ApiService content calls by fetching each response from the content details service
 * and turning it into a domain model. Collection details map only the response's data part, wallet
 * details map the whole response, payment options go through the DTO mapper and a cast, and the
 * streaming URL is copied field by field into a new model. Each call makes one remote request and
 * catches nothing, so errors from the service or a mapper reach the caller.
 */
package content

import app.network.ContentDetailsService
import app.storage.StorageWalletItemMapper
import app.util.AppUtils
import auth.DtoMapper
import catalog.mapping.CatalogItemMapper
import catalog.mapping.CatalogProductMapper
import catalog.mapping.WrapperMapper
import content.mapping.ContentItemMapper
import content.models.CollectionArticle
import content.models.MediaArticleStreaming
import content.models.PaymentOptions
import content.models.WalletItem
import newsletter.remote.ApiService
import remote.models.MediaArticleStreamingRequest

class DefaultContentRepository(
    private val remoteDataSource: ContentDetailsService,
    private val walletItemMapper: StorageWalletItemMapper,
    private val contentItemMapper: ContentItemMapper,
    private val catalogProductMapper: CatalogProductMapper,
    private val collectionDetailsMapper: CatalogItemMapper,
    private val paymentOptionsMapper: DtoMapper,
    private val walletMapper: WrapperMapper,
    private val mediaMapper: AppUtils
) : ApiService {
    override suspend fun getCollectionDetails(email: String): CollectionArticle {
        val remote = remoteDataSource.getCollectionDetails(email)
        return collectionDetailsMapper.toDomain(remote.data)
    }

    override suspend fun getWalletDetails(version: String): WalletItem {
        val remote = remoteDataSource.getWalletDetails(version)
        return walletMapper.toDomain(remote)
    }

    override suspend fun getPaymentOptions(
        id: String,
        platform: String,
        tier: String,
        forceRefresh: Boolean?
    ): PaymentOptions {
        val remote = remoteDataSource.getPaymentOptions(id, platform, tier, forceRefresh)
        // The mapper's result is cast, so a value of any other type throws ClassCastException here
        // instead of being returned.
        return paymentOptionsMapper.toDomain(remote) as PaymentOptions
    }

    override suspend fun getMediaArticleStreamingURL(id: String): MediaArticleStreaming {
        // Only the id goes into the request, and the reply's url and preview flag become the
        // result.
        val remote = remoteDataSource.getMediaArticleStreamingUrl(MediaArticleStreamingRequest(id = id))
        return MediaArticleStreaming(
            url = remote.url,
            isPreview = remote.isPreview
        )
    }
}
