/*
 * Static helpers for a Compose UI layer. They forward analytics events to a global tracker, build
 * preference keys, read Compose state holders by casting their values, and derive JavaBean-style
 * property names from reflected methods. getPropertyName strips the first accessor prefix that
 * matches, using stripPrefix, and then lowercases the first letter with decapitalize. The tracker
 * and provider getters throw when their global has not been assigned, so those globals must be set
 * before these methods are called.
 */
package app.ui.support;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.datastore.preferences.core.Preferences;

import analytics.AnalyticsApi;
import analytics.AnalyticsListener;
import analytics.ArticlePropertiesEditor;
import app.events.AnalyticsEvent;
import tracking.EventRequest;

import globals.Globals;
import app.game.ResultHelper;

import catalog.model.ArticleModel;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import player.MusicPlayerState;

public  class SharedUtils {
// Static fields
    public static boolean primaryFlag;
    public static boolean secondaryFlag;
    public static final SharedUtils defaultInstance = new SharedUtils();
    public static final SharedUtils altInstance = new SharedUtils();
    public static final SharedUtils thirdInstance = new SharedUtils();
    /**
     * A null request is ignored. A non-null request throws if Globals.analyticsTracker is unset;
     * otherwise it is passed to onEventSent.
     */
    public static final void logAnalyticsEvent(EventRequest e) {
        if (e != null) {
            AnalyticsListener listener = Globals.analyticsTracker;
            if (listener == null) {
                // This call always throws, so the following throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                throw null;
            } else {
                listener.onEventSent(e);
            }
        }
    }

    public static final Preferences.Key newNamedKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    /**
     * Names starting with two capitals are left unchanged, so "URL" stays "URL" while "Title"
     * becomes "title". Null and empty strings are returned as they are.
     */
    public static String decapitalize(String name) {
        if (name == null) {
            return null;
        } else if (name.isEmpty()) {
            return name;
        } else if (name.length() > 1
                && Character.isUpperCase(name.charAt(1))
                && Character.isUpperCase(name.charAt(0))) {
            return name;
        } else {
            char[] chars = name.toCharArray();
            chars[0] = Character.toLowerCase(chars[0]);
            return new String(chars);
        }
    }

    /**
     * These getters cast the held value without checking it. A value of another type throws
     * ClassCastException, and a null value here throws when it is unboxed.
     */
    public static final boolean getBooleanValue(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final String getStringValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final String getTextValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final String getLabelValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final Integer getIntegerValue(MutableState state) {
        return (Integer) state.getValue();
    }

    public static final String getUrlValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final String getTitleValue(MutableState state) {
        return (String) state.getValue();
    }

    /**
     * Any Number is accepted, so a state holding an Integer also works.
     */
    public static final float getFloatValue(MutableState state) {
        return ((Number) state.getValue()).floatValue();
    }

    public static final androidx.compose.ui.graphics.ImageBitmap getInsetsValue(MutableState state) {
        return (androidx.compose.ui.graphics.ImageBitmap) state.getValue();
    }

    public static final MusicPlayerState getUserConfigValue(State state) {
        return (MusicPlayerState) state.getValue();
    }

    public static final void publishEvent(AnalyticsEvent event, ArticleModel article) {
        new ArticlePropertiesEditor(article).invoke(event);
    }

    /**
     * Rounds away from zero, then negates. For example, -2.3 floors to -3 and yields 3, 2.3 ceils
     * to 3 and yields -3, and 0 yields 0.
     */
    public static final int negateTruncated(float value) {
        if (value < 0.0F) {
            return (int) (float) Math.floor(value) * -1;
        } else {
            return (int) (float) Math.ceil(value) * -1;
        }
    }

    /**
     * Prefixes are tried in the order get, set, is, add. "isVisible" gives "visible" and "getURL"
     * gives "URL". A name matching none of the prefixes yields null.
     */
    public static String getPropertyName(Method method) {
        String name = method.getName();
        String property = stripPrefix(name, "get");
        if (property == null) {
            property = stripPrefix(name, "set");
        }

        if (property == null) {
            property = stripPrefix(name, "is");
        }

        if (property == null) {
            property = stripPrefix(name, "add");
        }

        return decapitalize(property);
    }

    /**
     * Throws if ResultHelper.eventFactory was never assigned.
     */
    public static final AnalyticsApi getPublicationsProvider() {
        AnalyticsApi provider = ResultHelper.eventFactory;
        if (provider != null) {
            return provider;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mentPublicationsProvider");
            throw null;
        }
    }

    /**
     * Returns null rather than the input when the prefix is absent; getPropertyName relies on this
     * to try the next prefix.
     */
    public static String stripPrefix(String value, String prefix) {
        return value.startsWith(prefix) ? value.substring(prefix.length()) : null;
    }

}
