/*
 * Weak reference to an exception that serves as a map key compared by identity.
 */
package analytics.core;

import java.lang.ref.WeakReference;

public final class IdentityThrowableRef extends WeakReference<Throwable> {
    public final int identityHash;

    public IdentityThrowableRef(Exception throwable) {
        super(throwable, null);
        // The identity hash is cached so hashCode stays fixed after the referent is cleared.
        identityHash = System.identityHashCode(throwable);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || other.getClass() != IdentityThrowableRef.class) {
            return false;
        }
        if (this == other) {
            return true;
        }
        IdentityThrowableRef ref = (IdentityThrowableRef) other;
        // Two live keys match only when they hold the same object.
        return identityHash == ref.identityHash && get() == ref.get();
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
