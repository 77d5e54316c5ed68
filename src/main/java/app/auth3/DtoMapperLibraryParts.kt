// Library parts that R8 had merged into app.auth3.DtoMapper (a GMS/Firebase executor factory, `d5_2`, and
// Markwon's empty-HTML-tag replacement, `gs.f` = HtmlTag). The real libraries do this work; this file stays out of
// the build (README). Moved here unchanged.
package app.auth3

import app.markdown.d5_2
import gs.f
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory

abstract class DtoMapperLibraryParts(var kind: Int) : d5_2 {
    override fun d(factory: ThreadFactory): ScheduledExecutorService {
        return when (kind) {
            // Both branches build the same one-thread scheduler, and the wrapper stops callers
            // from reconfiguring the pool.
            9 -> Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, factory))
            else -> Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, factory))
        }
    }

    companion object {
        /** Text that stands in for an empty HTML tag, or null if the tag has none. */
        @JvmStatic
        fun replacementFor(tag: f): String? {
            val name = tag.name()
            val replacement: String?
            if ("br" == name) {
                replacement = "\n"
            } else if ("img" == name) {
                // A missing or empty alt falls back to U+FFFC, the object replacement character.
                val alt = tag.d().get("alt") as String?
                replacement = if (alt == null || alt.length == 0) "\ufffc" else alt
            } else if ("iframe" == name) {
                replacement = "\u00a0"
            } else {
                replacement = null
            }
            return replacement
        }
    }
}
