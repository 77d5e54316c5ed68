/*
 * Prints an exception's stack trace followed by every throwable recorded as suppressed for it in a
 * map keyed by weak, identity-based references. Before each lookup, entries whose exception has
 * been collected are purged through the reference queue so the map does not keep dead keys.
 */
package analytics.core;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.PrintStream;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;

import throwables.PrintableThrowable;

public final class ExceptionPrinter extends PrintableThrowable {
    public final runtime.EvalContext suppressedMap = new runtime.EvalContext(4);

    @Override
    public final void printSuppressed(Exception exception, PrintStream printStream) {
        exception.printStackTrace(printStream);
        runtime.EvalContext holder2 = suppressedMap;
        for (Reference<? extends IdentityThrowableRef> ref = ((ReferenceQueue<IdentityThrowableRef>) (holder2.queue)).poll(); ref != null; ref = ((ReferenceQueue<IdentityThrowableRef>) (holder2.queue)).poll()) {
            ((ConcurrentHashMap<IdentityThrowableRef, List<Throwable>>) holder2.map).remove((Reference<IdentityThrowableRef>) ref);
        }
        IdentityThrowableRef key = new IdentityThrowableRef(exception);
        // A fresh key finds the entry because equality compares the identity hash and the
        // referent, not the key objects.
        List<Throwable> suppressed = (List<Throwable>) ((ConcurrentHashMap<IdentityThrowableRef, List<Throwable>>) holder2.map).get(key);
        if (suppressed == null) {
            return;
        }
        synchronized (suppressed) {
            for (Throwable throwable : suppressed) {
                printStream.print("Suppressed: ");
                throwable.printStackTrace(printStream);
            }
        }
    }
}
