package account.ui

import content.models.CurrentUserSubscription

internal class SubscriptionItemKey(private val items: List<CurrentUserSubscription>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read makes an out-of-range index throw before null is returned.
        items[index] // Solo se lee el elemento; el tipo de contenido es siempre null
        return null
    }
}
