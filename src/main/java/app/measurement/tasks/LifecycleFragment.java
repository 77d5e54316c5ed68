/*
 * Forwards its own lifecycle events to every LifecycleCallback in a synchronized, name-keyed map.
 * It records the stage reached in state (1 created to 5 destroyed) and keeps the creation bundle.
 * CallbackTask kind 0 reads state and savedState to bring a callback up to the current stage.
 * Saved state is nested: each callback writes its own bundle under its key, and onCreate hands
 * each callback the bundle stored under that same key.
 */
package app.measurement.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import collection.ArrayMap;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import j$.util.DesugarCollections;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements ActivityHost {
    static {
        new WeakHashMap();
    }

    /**
     * Each key names a callback and also keys that callback's nested saved-state bundle.
     */
    public final Map<String, LifecycleCallback> lifecycleCallbacks = DesugarCollections.synchronizedMap(new ArrayMap<String, LifecycleCallback>());
    public Bundle savedState;
    // 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed
    public int state = 0;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        for(Map.Entry<String, LifecycleCallback> entry : lifecycleCallbacks.entrySet()) {
            Bundle tb = new Bundle();
            // Each callback fills a fresh bundle of its own, so callbacks cannot overwrite each
            // other's entries.
            entry.getValue().onSaveInstanceState(tb);
            bundle.putBundle(entry.getKey(), tb);
        }

    }

    @Override
    public final void onStart() {
        // mCalled is set directly in place of calling super.onStart(), which the Fragment
        // framework checks for after the method returns. state is updated before the callbacks
        // run.
        this.mCalled = true;
        this.state = 2;
        for(LifecycleCallback lifecycleCallback : lifecycleCallbacks.values()) {
            lifecycleCallback.onStart();
        }

    }

    @Override
    public final void onStop() {
        // Same pattern as onStart: mCalled is set directly and state is recorded before the
        // callbacks are notified.
        this.mCalled = true;
        this.state = 4;
        for(LifecycleCallback lifecycleCallback : lifecycleCallbacks.values()) {
            lifecycleCallback.onStop();
        }

    }

    @Override
    public final Activity getHostActivity() {
        return this.getActivity();
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArray) {
        super.dump(str, fileDescriptor, printWriter, strArray);
        for(LifecycleCallback lifecycleCallback : lifecycleCallbacks.values()) {
            lifecycleCallback.getClass();
        }

    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Every result is forwarded to all callbacks; request codes are not filtered here.
        for(LifecycleCallback lifecycleCallback : lifecycleCallbacks.values()) {
            lifecycleCallback.onActivityResult(i, i2, intent);
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.state = 1;
        // Kept so that CallbackTask can later give a callback its own saved sub-bundle. A null
        // bundle gives each callback null.
        this.savedState = bundle;
        for(Map.Entry<String, LifecycleCallback> entry : lifecycleCallbacks.entrySet()) {
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }

    }

    @Override
    public final void onDestroy() {
        this.mCalled = true;
        // Callbacks are only checked for null here; none is notified of destruction.
        this.state = 5;
        for(LifecycleCallback lifecycleCallback : lifecycleCallbacks.values()) {
            lifecycleCallback.getClass();
        }

    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        this.state = 3;
        for(LifecycleCallback lifecycleCallback : lifecycleCallbacks.values()) {
            lifecycleCallback.onResume();
        }

    }
}
