/*
 * Reacts to content changes by clearing the cache's stored value and bumping a shared counter
 * under the cache's lock. It then notifies each registered listener while holding the cache
 * object's own monitor.
 */
package analytics.measurement;

import android.database.ContentObserver;

import java.util.ArrayList;

public final class ContentChangeObserver extends ContentObserver
{
    public final ContentCache cache;

    public ContentChangeObserver(ContentCache contentCache)
    {
        // With no Handler, onChange is called directly on the delivering thread rather than
        // posted.
        super(null);
        this.cache = contentCache;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z)
    {
        ContentCache contentCache = this.cache;
        synchronized (contentCache.lock) {
            contentCache.cachedValue = null;
            CacheCounter.count.incrementAndGet();
        }
        synchronized (contentCache) {
            for (ContentListener listener : (ArrayList<ContentListener>) contentCache.listeners) {
                listener.onContentChanged();
            }
        }
    }
}
