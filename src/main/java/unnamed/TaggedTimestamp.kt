package unnamed

import catalog.model.ArticleModel
import nu.a_2

/**
 * A timestamp may be null, and the payload and tag are always present.
 */
class TaggedTimestamp(
    val tag: String,
    val timestamp: Long?,
    val payload: ArticleModel
) : a_2
