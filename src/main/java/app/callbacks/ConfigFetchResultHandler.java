/*
 * Resolves one configuration key after a fetch step finishes and hands the resolved value to a
 * callback; the same class also serves as a listener event whose behaviour is chosen by kind. In
 * b, the active configuration is checked first, then the defaults, then an empty fallback. The
 * result is wrapped in xh.i_2 with a source code of 2, 1 or 0 to match that order. When the active
 * configuration has the key, each registered update listener is also scheduled on the getter's
 * executor with that key. The kind field only affects a.
 */
package app.callbacks;

import android.util.Log;

import java.util.HashSet;

import org.json.JSONException;

public final class ConfigFetchResultHandler implements q4.n_2.a_2, qd.n_2.a_2, pf.f {
    public final int kind;
    public final Object result;
    public final Object key;
    public final Object remoteConfig;

    public ConfigFetchResultHandler(int kind, Object result, Object remoteConfig, Object key) {
        this.kind = kind;
        this.result = result;
        this.remoteConfig = remoteConfig;
        this.key = key;
    }

    @Override
    public final void a(Object listener) {
        // Kind 0 and every kind except 1 make the same three calls, o, e0 then N, but cast the
        // listener to different types, so a listener of the wrong type for the kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                b_2 analyticsListener = (b_2) listener;
                analyticsListener.o();
                analyticsListener.e0();
                analyticsListener.N();
                return;
            }
            case 1:
                ((sb.b_2) listener).C();
                return;
            default: {
                sb.b_2 otherListener = (sb.b_2) listener;
                otherListener.o();
                otherListener.e0();
                otherListener.N();
                return;
            }
        }
    }

    @Override
    public final void b(Object obj) {
        ct.l_2 resultCallback = (ct.l_2) this.result;
        wh.b_2 config = (wh.b_2) this.remoteConfig;
        String keyName = (String) this.key;
        Void unused = (Void) obj;
        dt.k_2.e(resultCallback, "$result");
        dt.k_2.e(config, "$firebaseRemoteConfig");
        dt.k_2.e(keyName, "$key");
        xh.g_2 configGetter = config.f;
        xh.d_2 activeConfig = xh.g_2.a(configGetter.c);
        String defaultValue = null;
        String activeValue;
        // Two cases leave activeValue null: no active configuration, or a key missing from it
        // (getString throws JSONException). Either case sends the lookup to the defaults.
        if (activeConfig != null) {
            try {
                activeValue = activeConfig.b.getString(keyName);
            } catch (JSONException e) {
                activeValue = null;
            }
        } else {
            activeValue = null;
        }
        xh.i_2 value;
        if (activeValue != null) {
            xh.d_2 latestConfig = xh.g_2.a(configGetter.c);
            if (latestConfig != null) {
                // The listener set is locked while it is iterated, and each listener gets one task
                // built from the key and the re-read active configuration; the tasks run on
                // configGetter.b, not on this thread.
                synchronized (configGetter.a) {
                    for (re.b_2 listener : (HashSet<re.b_2>) configGetter.a) {
                        configGetter.b.execute(new androidx.emoji2.text.f(4, listener, keyName, latestConfig));
                    }
                }
            }
            value = new xh.i_2(activeValue, 2);
        } else {
            xh.d_2 defaultsConfig = xh.g_2.a(configGetter.d);
            if (defaultsConfig != null) {
                try {
                    defaultValue = defaultsConfig.b.getString(keyName);
                } catch (JSONException e) {
                }
            }
            if (defaultValue != null) {
                value = new xh.i_2(defaultValue, 1);
            } else {
                // Neither source has the key, so a warning is logged and an empty string with
                // source code 0 is returned; every branch builds a value, so the callback never
                // receives null.
                Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "FirebaseRemoteConfigValue", keyName));
                value = new xh.i_2("", 0);
            }
        }
        resultCallback.a(value);
    }
}
