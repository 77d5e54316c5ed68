/*
 * Holds a concurrent map from ThrowableKey to lists of throwables, created with a concurrency
 * level of ten, alongside a reference queue for Throwable references.
 */
package analytics.measurement;

import j$.util.concurrent.ConcurrentHashMap;

import java.lang.ref.ReferenceQueue;
import java.util.List;

public final class ThrowableSuppressionCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> suppressedByKey = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
