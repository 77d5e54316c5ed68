/*
 * Converts between domain objects and remote DTOs, and on each call the mutable kind field picks
 * the pair of types. Kind 0 pairs Token with RemoteToken, and every other kind pairs
 * NewsLetterEmailId with RemoteNewsLetter. Inputs are cast unchecked, so passing the wrong type
 * for the current kind throws ClassCastException.
 */
package app.auth3

import app.auth.domain.Token
import app.mapping.BidirectionalMapper
import newsletter.NewsLetterEmailId
import newsletter.model.RemoteNewsLetter

/**
 * Kind 0 maps auth tokens, any other kind maps newsletter e-mail ids.
 */
open class DtoMapper(var kind: Int) : BidirectionalMapper<Any, Any> {

    /**
     * Kind 9 is not 0, so this instance maps newsletter ids.
     */
    constructor() : this(9)

    /**
     * The marker is ignored, and kind 10 also takes the newsletter branch.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this(10)

    override fun toDto(domain: Any): Any {
        return when (kind) {
            0 -> {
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
                // RemoteToken.isActive is not passed on to the Token.
                Token(token.accessToken, token.refreshToken, expiresIn = token.expiresIn)
            }
            else -> {
                val remote = dto as RemoteNewsLetter
                NewsLetterEmailId(emailId = remote.emailId)
            }
        }
    }
}
