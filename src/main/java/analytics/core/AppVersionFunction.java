/*
 * Gives scripts this app's own version name through a native function that takes no arguments. It
 * asks the package manager for the package info of the context's package and wraps the version
 * name in a StringResult. If the lookup throws NameNotFoundException, it sends a message naming
 * the package and the error to Log2.warn and returns undefined instead of throwing.
 */
package analytics.core;

import android.content.Context;
import android.content.pm.PackageManager;

import app.markdown.Log2;
import common.Preconditions;
import script.EvalContext;
import util.StringUtils;

public final class AppVersionFunction implements NativeFunction {
    public final Context context;

    public AppVersionFunction(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public final EvalValue<?> invoke(EvalContext evalContext, EvalValue<?>... args) {
        boolean noArgs = false;
        Preconditions.checkArgument(args != null);
        if (args.length == 0) {
            noArgs = true;
        }
        // Any argument at all fails this check, so scripts must call it with none.
        Preconditions.checkArgument(noArgs);
        try {
            return new StringResult(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            String packageName = this.context.getPackageName();
            String error = String.valueOf(e);
            Log2.warn(new StringBuilder(StringUtils.paddedLength(packageName, 25) + error.length()).append("Package name ").append(packageName).append(" not found. ").append(error).toString());
            return SpecialValue.UNDEFINED;
        }
    }
}
