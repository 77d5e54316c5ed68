/*
 * Parses a track article from JSON and checks nested collectionInfo and raw price objects. It then
 * requires that writing the article out and parsing it again yields an equal article.
 */
package catalog.mapping

import org.junit.Assert.assertEquals
import org.junit.Test

class ArticleJsonTest {
    @Test
    fun structureArticleJsonRoundTrips() {
        val article = articleFromJson(
            """{"id":"t-1","title":"Song","contentType":"FULL_TRACK_MUSIC","rank":4,
                "collectionInfo":{"articleId":"alb-7","trackNumber":3},"prices":[{"amount":0.99}]}"""
        )
        assertEquals("t-1", article.id)
        assertEquals(3, article.collectionInfo?.trackNumber)
        // prices stay as raw JSON elements, so the amount is read through asJsonObject and
        // compared exactly.
        assertEquals(0.99, article.prices!![0].asJsonObject["amount"].asDouble, 0.0)
        assertEquals(article, articleFromJson(articleToJson(article)))
    }
}
