/*
 * Handles a dialog button click by looking up the launch intent for the activity's own package and
 * starting it. When the package manager returns no launch intent, it logs a warning instead. The
 * clicked button and the dialog argument are ignored.
 */
package analytics.core;

import android.content.DialogInterface;
import android.content.Intent;

import app.markdown.Log2;

/**
 * An OnClickListener that starts the launch activity of the app when a button
 * of the dialog {@link LaunchDialog} is clicked.
 */
public final class LaunchAppClickListener implements DialogInterface.OnClickListener {
  public final LaunchDialog owner;

  public LaunchAppClickListener(LaunchDialog dialog) {
    owner = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int v) {
    String packageName = owner.activity.getPackageName();
    // getLaunchIntentForPackage returns null when the package has no launcher activity.
    Intent launchIntentForPackage = owner.activity.getPackageManager().getLaunchIntentForPackage(packageName);
    if (launchIntentForPackage != null) {
      String valueOf = String.valueOf(packageName);
      Log2.debug(valueOf.length() != 0
          ? "Invoke the launch activity for package name: ".concat(valueOf)
          : new String("Invoke the launch activity for package name: "));

      owner.activity.startActivity(launchIntentForPackage);
      return;
    }

    // No activity is started on this path, and only a warning is logged.
    String valueOf2 = String.valueOf(packageName);
    Log2.warn(valueOf2.length() != 0
        ? "No launch activity found for package name: ".concat(valueOf2)
        : new String("No launch activity found for package name: "));
  }
}
