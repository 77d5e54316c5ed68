package app.download2

import kotlin.jvm.internal.Lambda

/** Fallback passed to [handleUserPermissionException]; does nothing. */
internal object PurchaseWalletErrorFallback : Lambda<Unit>(0), () -> Unit {
    /**
     * Empty body, so invoking this fallback has no effect at all.
     */
    override fun invoke() {}
}
