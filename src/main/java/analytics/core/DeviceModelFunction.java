package analytics.core;

import static common.Preconditions.checkArgument;

import android.content.Context;
import android.os.Build;

import runtime.EvalContext;

/**
 * A function that returns the device model. When backed by a {@link DeviceInfoCache} it returns true only if
 * a cached entry exists and its flag is not set.
 * The cached entry is dropped if it takes too long to query or if it is older than an hour.
 */
public final class DeviceModelFunction implements NativeFunction {
    /**
     * Holds Build.MODEL when state is 1 and a DeviceInfoCache when state is 0.
     */
    public final Object source;
    public int state;


    public DeviceModelFunction() {
        state = 1;
        source = Build.MODEL;
    }

    public DeviceModelFunction(Context context) {
        this(DeviceInfoCache.of(context));
    }

    public DeviceModelFunction(DeviceInfoCache cache) {
        state = 0;
        source = cache;
    }

    @Override
    public final EvalValue<?> evaluate(EvalContext context, EvalValue<?>... args) {
        switch (state) {
            case 0:
                checkArgument(args != null);
                checkArgument(args.length == 0);
                DeviceInfoCache cache2 = (DeviceInfoCache) source;
                // With no cached entry yet, the cache is refreshed under its monitor and the call
                // waits up to 500 ms. An interrupt ends the wait early.
                if (cache2.entry == null) {
                    synchronized (cache2) {
                        try {
                            cache2.refresh();
                            cache2.wait(500L);
                        } catch (InterruptedException e) {
                            // Interruption is ignored.
                        }
                    }
                } else {
                    cache2.refresh();
                }
                // Entries older than one hour (3,600,000 ms) are dropped before the check below.
                if (System.currentTimeMillis() - cache2.timestamp > 1000 * 60 * 60) {
                    cache2.entry = null;
                }
                // Returns true only when a fresh entry exists with its flag clear. A missing,
                // expired or flagged entry gives false.
                boolean isEmulator = !(cache2.entry == null || cache2.entry.flag);
                return new BooleanResult(isEmulator);
            default:
                checkArgument(args != null);
                checkArgument(args.length == 0);
                return new StringValue((String) source);
        }
    }
}
