package app.download2

import kotlin.jvm.internal.Lambda

/** Fallback that does nothing. */
internal object MonitorProgressFallback : Lambda<Unit>(0), () -> Unit {
    /**
     * Empty body, so invoking this fallback has no effect at all.
     */
    override fun invoke() {}
}
