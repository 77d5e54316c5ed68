package app.auth3

import app.auth.domain.Token
import app.mapping.Mapper
import app.markdown.d5_2
import gs.f
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import newsletter.NewsLetterEmailId
import newsletter.model.RemoteNewsLetter

/**
 * Kind 0 maps auth tokens, any other kind maps newsletter e-mail ids.
 */
open class DtoMapper(var kind: Int) : Mapper<Any, Any>, d5_2 {

    /**
     * With no arguments, kind is 9, which takes the newsletter branch in both mappings.
     */
    constructor() : this(9)

    /**
     * Any marker, null included, selects kind 10; the value itself is ignored.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this(10)

    override fun toDto(domain: Any): Any {
        return when (kind) {
            0 -> {
                // A domain object that does not match kind throws ClassCastException here.
                val token = domain as Token
                RemoteToken(token.accessToken, token.refreshToken, token.isActive, token.expiresIn)
            }
            else -> {
                val data = domain as NewsLetterEmailId
                RemoteNewsLetter(emailId = data.emailId)
            }
        }
    }

    override fun toDomain(dto: Any): Any {
        return when (kind) {
            0 -> {
                val token = dto as RemoteToken
                // isActive is not passed to Token, so it does not survive this mapping.
                Token(token.accessToken, token.refreshToken, expiresIn = token.expiresIn)
            }
            else -> {
                val remote = dto as RemoteNewsLetter
                NewsLetterEmailId(emailId = remote.emailId)
            }
        }
    }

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
