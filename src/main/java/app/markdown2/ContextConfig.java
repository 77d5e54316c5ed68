/*
 * Wraps an Android Context as the Config from which the image scheduler builds its load requests.
 */
package app.markdown2;

import android.content.Context;

public final class ContextConfig implements DrawableSchedulerPlugin.Config {

    public final Context context;

    public ContextConfig(Context context) {
        this.context = context;
    }
}
