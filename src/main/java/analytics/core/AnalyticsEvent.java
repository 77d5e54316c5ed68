package analytics.core;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Hit data with a variable name, a time, a category and a label.
 * Only non-empty values are copied by {@link #mergeInto}.
 */
public final class AnalyticsEvent extends analytics.Hit {
  public String variableName;
  public long timeInMillis;
  public String category;
  public String label;

  @Override
  public final void mergeInto(analytics.Hit dst) {
    // Throws ClassCastException unless dst is an AnalyticsEvent.
    AnalyticsEvent analyticsEvent = (AnalyticsEvent) dst;

    // Null and empty strings both leave the destination field as it was.
    if (!TextUtils.isEmpty(variableName)) {
      analyticsEvent.variableName = variableName;
    }

    // Zero counts as unset, so a time of 0 never overwrites dst.
    if (timeInMillis != 0) {
      analyticsEvent.timeInMillis = timeInMillis;
    }

    if (!TextUtils.isEmpty(category)) {
      analyticsEvent.category = category;
    }

    if (!TextUtils.isEmpty(label)) {
      analyticsEvent.label = label;
    }
  }

  @Override
  public final String toString() {
    HashMap hashMap = new HashMap();
    hashMap.put("variableName", variableName);
    hashMap.put("timeInMillis", timeInMillis);
    hashMap.put("category", category);
    hashMap.put("label", label);
    return format(0, hashMap);
  }
}
