/*
 * Fills a ScreenInfo with the default locale's formatted language and the screen size in pixels.
 */
package analytics.core;

import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * A collector to access to the ScreenInfo dimension and metrics.
 */
public final class ScreenInfoCollector extends AnalyticsCollector {
    public ScreenInfoCollector(AppContext context) {
        super(context);
    }

    @Override
    public final void onSetup() {
    }

    /**
     * Returns a screen info object.
     */
    public final ScreenInfo getScreenInfo() {
        checkSetup();
        DisplayMetrics displayMetrics = getAppContext().androidContext.getResources().getDisplayMetrics();
        ScreenInfo screenInfo = new ScreenInfo();
        Locale locale = Locale.getDefault();
        screenInfo.language = LanguageFormatter.format(locale);
        // Width and height are raw pixels from the resources' display metrics, not
        // density-independent units.
        screenInfo.screenWidth = displayMetrics.widthPixels;
        screenInfo.screenHeight = displayMetrics.heightPixels;

        return screenInfo;
    }
}
