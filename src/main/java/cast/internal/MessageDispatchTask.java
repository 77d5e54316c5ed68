/*
 * Delivers one text message from the cast session to the callback registered for its namespace.
 * The callback is looked up while holding the namespaceListeners lock but is invoked after the
 * lock is released. A message whose namespace has no callback is logged at debug level and
 * dropped.
 */
package cast.internal;

import castapi.CastClient;

import com.google.android.gms.cast.CastDevice;

public final class MessageDispatchTask implements Runnable {
    public final String namespace;
    public final String message;
    public final CastSessionImpl owner;

    public MessageDispatchTask(CastSessionImpl castSessionImpl, String namespace, String message) {
        this.owner = castSessionImpl;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        AppIntent logger;
        CastClient.MessageCallback listener;
        synchronized (this.owner.namespaceListeners) {
            listener = (CastClient.MessageCallback) this.owner.namespaceListeners.get(this.namespace);
        }
        if (listener != null) {
            CastDevice device = this.owner.castDevice;
            listener.onMessageReceived(this.message);
            return;
        }
        logger = CastSessionImpl.LOGGER;
        logger.debug("Discarded message for unknown namespace '%s'", this.namespace);
    }
}
