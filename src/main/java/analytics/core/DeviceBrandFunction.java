package analytics.core;

import static common.Preconditions.checkArgument;

import android.content.Context;
import android.os.Build;

import runtime.EvalContext;

/**
 * A function that returns the device brand. When backed by a {@link DeviceInfoCache} it returns the cached
 * text instead, or the null value if none could be obtained.
 * This may fail if the value takes too long to query or if the cached entry is older than an hour.
 */
public final class DeviceBrandFunction implements NativeFunction {
    /**
     * Holds Build.BRAND when state is 1 and a DeviceInfoCache when state is 0. evaluate casts it
     * according to state.
     */
    public final Object source;
    public int state;


    public DeviceBrandFunction() {
        state = 1;
        source = Build.BRAND;
    }

    public DeviceBrandFunction(Context context) {
        this(DeviceInfoCache.of(context));
    }

    public DeviceBrandFunction(DeviceInfoCache cache) {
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
                String brand = null;
                // With no cached entry yet, the cache is refreshed under its own monitor and the
                // call waits up to 500 ms. An interrupt ends the wait early.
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
                // An entry older than one hour (60 * 60 * 1000 = 3,600,000 ms past timestamp) is
                // discarded, so the null value is returned.
                if (System.currentTimeMillis() - cache2.timestamp > 1000 * 60 * 60) {
                    cache2.entry = null;
                }
                if (cache2.entry != null) {
                    brand = cache2.entry.text;
                }
                return brand == null ? SpecialValue.NULL : new StringValue(brand);
            default:
                checkArgument(args != null);
                checkArgument(args.length == 0);
                return new StringValue((String) source);
        }
    }
}
