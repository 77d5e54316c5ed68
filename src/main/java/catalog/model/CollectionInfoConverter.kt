package catalog.model

import parser.UrlParser
import yh.n_2
import yh.o
import yh.q_2
import yh.r_2
import yh.u_2
import yh.v_2

class CollectionInfoConverter : n_2<CollectionInfo>, v_2<CollectionInfo> {
    /**
     * Throws when o is null or is not an r_2.
     */
    override fun a(o: o?): CollectionInfo? = UrlParser.parse(o as r_2)

    override fun b(o: Any?): r_2 {
        // A null input is accepted; each key then gets null or q_2.v.
        val c = o as CollectionInfo?

        return r_2().also {
            it.C("articleId", c?.articleId)
            it.C("name", c?.name)
            // A null number is passed as q_2.v rather than skipped.
            it.A("trackNumber", c?.trackNumber?.let { u_2(it) } ?: q_2.v)
            it.A("volumeNumber", c?.volumeNumber?.let { u_2(it) } ?: q_2.v)
            it.B("bundleOnly", c?.bundleOnly)
        }
    }
}
