/*
 * Gives scripts the network operator name reported by the system telephony service, through a
 * function that takes no arguments. The service is looked up under "phone" on each call. When the
 * service is unavailable or returns no name, the result is undefined rather than an error.
 */
package analytics.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import common.Preconditions;
import script.EvalContext;

public final class CarrierNameFunction implements NativeFunction {
    public final Context context;

    public CarrierNameFunction(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public final EvalValue<?> invoke(EvalContext evalContext, EvalValue<?>... args) {
        boolean noArgs = true;
        Preconditions.checkArgument(args != null);
        if (args.length != 0) {
            noArgs = false;
        }
        // Any argument at all fails this check.
        Preconditions.checkArgument(noArgs);
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        EvalValue result = SpecialValue.UNDEFINED;
        if (telephonyManager == null) {
            return result;
        }
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        return networkOperatorName != null ? new StringResult(networkOperatorName) : result;
    }
}
