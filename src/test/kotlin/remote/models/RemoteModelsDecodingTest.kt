/*
 * Decodes backend JSON with a Json that ignores unknown keys and leaves absent fields unset, then
 * maps the DTOs to domain models through the catalog, wrapper and payment mappers. One article
 * string is reused inside the collection and wallet fixtures, so each of those tests checks its
 * mapper on top of the same article decoding.
 */
package remote.models

import auth.DtoMapper
import catalog.mapping.ArtworkMapper
import catalog.mapping.CatalogItemMapper
import catalog.mapping.CatalogProductMapper
import catalog.mapping.ContentTypeMapper
import catalog.mapping.WrapperMapper
import content.models.ContentType
import content.models.PaymentOptions
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/** Backend responses as the app's HTTP client decodes them, then mapped to the domain models. */
class RemoteModelsDecodingTest {
    // The JSON settings of the app's Ktor client (networkconfig/ProjectNetworkConfig).
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    /**
     * Built once and passed into CatalogItemMapper and WrapperMapper below, so every test maps the
     * article the same way.
     */
    private val articles = CatalogProductMapper(ArtworkMapper(0), ContentTypeMapper())

    private val article = """{"id":1001,"contentType":"GAME","title":"Space Race","rank":3,
        "item":{"id":7,"mimeType":"application/vnd.android.package-archive","appIdentifier":"com.example.race"},
        "prices":[{"amount":4.99,"currency":"EUR","businessModel":"PAY_PER_DOWNLOAD"}],
        "additionalArtworks":[{"artworkClass":"ICON","url":"https://cdn.example/icon.png"},
            {"artworkClass":"SCREENSHOT","url":"https://cdn.example/s1.png"}],
        "genres":[{"name":"racing"}],"attributes":[{"key":"pegi","value":"7"}]}"""

    @Test
    fun articleDecodesAndMapsToCatalogArticle() {
        val domain = articles.toDomain(json.decodeFromString(RemoteArticle.serializer(), article))
        // The JSON id is a number and the domain id a String: the mapper converts 1001 to "1001".
        assertEquals("1001", domain.id)
        assertEquals(ContentType.Game, domain.contentType)
        assertEquals("com.example.race", domain.contentItemInfo?.appIdentifier)
        // The ICON artwork becomes icon, and only the SCREENSHOT one ends up in screenshots, per
        // the next two assertions.
        assertEquals("https://cdn.example/icon.png", domain.icon?.url)
        assertEquals(listOf("https://cdn.example/s1.png"), domain.screenshots.map { it.url })
        // The single PAY_PER_DOWNLOAD price is expected in subscriptionPrices, with its amount as
        // the Float 4.99f.
        assertEquals(4.99f, domain.subscriptionPrices.single().amount)
        assertEquals("racing", domain.genres.single().name)
    }

    @Test
    fun collectionDecodesWithItsEntries() {
        val data = json.decodeFromString(
            RemoteCollectionData.serializer(),
            """{"data":{"id":"alb-7","contentType":"ALBUM","title":"Hits","entries":[$article]}}"""
        )
        val collection = CatalogItemMapper(articles, ContentTypeMapper()).toDomain(data.data)
        assertEquals("alb-7", collection.id)
        assertEquals(ContentType.Album, collection.contentType)
        // collectionEntries is nullable; with ?., a missing list compares as null against
        // listOf("1001") and fails.
        assertEquals(listOf("1001"), collection.collectionEntries?.map { it.id })
    }

    @Test
    fun walletItemKeepsItsIdAndArticle() {
        val remote = json.decodeFromString(RemoteWalletItem.serializer(), """{"id":55,"article":$article}""")
        val item = WrapperMapper(articles).toDomain(remote)
        assertEquals(55L, item.id)
        assertEquals("1001", item.article.id)
        // toDto maps the domain item back and must keep the wallet id 55.
        assertEquals(55L, WrapperMapper(articles).toDto(item).id)
    }

    @Test
    fun paymentOptionsDecodeAndMapToDomain() {
        val remote = json.decodeFromString(
            RemotePaymentOptions.serializer(),
            """{"wallet":{"walletItemId":9},
                "purchase":[{"type":"SINGLE","price":{"amount":1.99,"currency":"EUR"},"purchaseIdentifier":"p-1",
                    "subscriptionType":{"id":12,"name":"Monthly","billingCycle":"MONTHLY","attributes":[{"key":"category","value":"music"}]}}],
                "consume":[{"type":"SUBSCRIPTION","purchaseIdentifier":"77","subscriptionTypeId":3}],
                "data":{"url":"https://pay.example/x"}}"""
        )
        // The cast fails with a ClassCastException if DtoMapper maps the options to any other
        // type.
        val options = DtoMapper(1).toDomain(remote) as PaymentOptions
        assertEquals(9L, options.walletItem.walletItemId)
        val purchase = options.purchaseOptions.single()
        assertEquals("p-1", purchase.purchaseIdentifier)
        assertEquals(1.99f, purchase.amount)
        // The purchase description is taken from subscriptionType.name, here Monthly.
        assertEquals("Monthly", purchase.description)
        assertEquals("music", purchase.attributes?.single()?.value)
        // The JSON purchaseIdentifier "77" is a string, but the consume option holds it as the
        // Long 77.
        assertEquals(77L, options.consumeOptions.single().purchaseIdentifier)
        // The JSON has no unavailable options, so the list is expected to be empty, not null.
        assertEquals(emptyList<Any>(), options.unavailableOptions)
        assertEquals("https://pay.example/x", options.dataItem?.url)
    }
}
