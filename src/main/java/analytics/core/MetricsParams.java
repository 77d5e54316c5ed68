/*
 * Holds custom metric values in a map as a kind of Hit. copyTo merges these entries into another
 * MetricsParams, overwriting equal keys, and any other Hit type fails the cast.
 */
package analytics.core;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tracking.Hit;

public final class MetricsParams extends Hit {
    public HashMap metrics = new HashMap(4);

    @SuppressLint({"UseSparseArrays"})
    public MetricsParams() {
    }

    @Override
    public final void copyTo(Hit hit) {
        ((MetricsParams) hit).metrics.putAll(this.metrics);
    }

    @Override
    public final String toString() {
        HashMap fields = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.metrics.entrySet()) {
            String key = String.valueOf(entry.getKey());
            // Each key is prefixed with "metric", so key 3 becomes "metric3" before the map is
            // passed to format.
            fields.put(new StringBuilder(key.length() + 6).append("metric").append(key).toString(), entry.getValue());
        }
        return format(0, fields);
    }
}
