/*
 * Holds a listener together with a ListenerKey that wraps it under the fixed key
 * castDeviceControllerListenerKey. Keys compare by listener identity plus the key string.
 */
package app.measurement.tasks;

import android.os.Looper;

import cast.ConnectionListener;

import common.Preconditions;

import handlers.EventHandler;

public final class ListenerHolder<L> {
    public volatile ListenerKey<L> listenerKey;
    public volatile L listener;

    public ListenerHolder(Looper looper, ConnectionListener connectionListener) {
        new EventHandler(looper);
        // A null listener throws before any field is set.
        if (connectionListener == null) {
            throw new NullPointerException("Listener must not be null");
        }
        this.listener = (L) connectionListener;
        Preconditions.checkNotEmpty("castDeviceControllerListenerKey");
        this.listenerKey = new ListenerKey<>(connectionListener);
    }

    public static final class ListenerKey<L> {
        public final L listener;
        public final String key;

        public ListenerKey(ConnectionListener listener) {
            this.listener = (L) listener;
            this.key = "castDeviceControllerListenerKey";
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey listenerKey = (ListenerKey) obj;
            // Listeners compare with ==, so two keys are equal only for the very same listener
            // object, even if that listener's equals would say otherwise.
            return this.listener == listenerKey.listener && this.key.equals(listenerKey.key);
        }

        @Override
        public final int hashCode() {
            // identityHashCode matches the == test in equals, so equal keys always hash alike.
            return System.identityHashCode(this.listener) * 31 + this.key.hashCode();
        }
    }

}
