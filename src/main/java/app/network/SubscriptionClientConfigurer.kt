package app.network

import io.ktor.client.HttpClientConfig

/**
 * Applies only the owner config's client settings to an HttpClientConfig and adds no plugin
 * settings.
 */
class SubscriptionClientConfigurer(private val owner: SecurityService) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(block: HttpClientConfig<*>) {
        owner.config.clientConfig().invoke(block)
    }

}
