package app.auth

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * A storage for tokens of type [T].
 * @param [loadTokens] A callback which is called to load the tokens.
 */
class AuthTokenHolder<T>(val loadTokens: suspend () -> T?) {

    @Volatile
    private var cachedBearerTokens: T? = null
    @Volatile
    private var initialized: Int = 0

    internal suspend fun loadToken(): T? {
        // Only the first caller loads into the cache; callers arriving while it runs load for
        // themselves, and if it throws the next caller tries again.
        return if (initializedUpdater.compareAndSet(this, 0, 1)) {
            try {
                loadTokens().also {
                    cachedBearerTokens = it
                    initialized = 2
                }
            } catch (cause: Throwable) {
                initialized = 0
                throw cause
            }
        } else {
            return if (initialized == 2) cachedBearerTokens else loadTokens()
        }
    }

    /**
     * Set the authentication information manually. [block] is called suspend and should return a [T] instance or null.
     */
    internal suspend fun setToken(block: suspend () -> T?): T? {
        val result = block()
        // Leaves initialized alone, so a later first loadToken overwrites this value.
        cachedBearerTokens = result
        return result
    }

    private companion object {
        private val initializedUpdater = AtomicIntegerFieldUpdater.newUpdater(AuthTokenHolder::class.java, "initialized")
    }

}
