/*
 * Runs one of four background jobs chosen by kind, casting target to the type that job expects:
 * dispatching a service worker, submitting a pending upload, polling advertising-id info in an
 * endless loop, or uploading a feature-usage report and moving per-feature timestamps in
 * SharedPreferences. Each kind must be paired with a matching target, because a mismatch fails
 * with ClassCastException when the task runs. The advertising-id job never returns, so it needs a
 * thread of its own.
 */
package app.measurement.tasks;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.AdvertisingPoller;
import analytics.core.DeviceInfoCache;
import ads.ServiceWorker;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import playservices.GooglePlayServicesNotAvailableException;
import playservices.GooglePlayServicesRepairableException;

import usage.FeatureUsageReporter;
import app.markdown.Log2;
import usage.PendingRequest;
import usage.PendingUploader;
import usage.ReportBuilder;
import usage.TrackedFeature;
import usage.UploadRequest;
import usage.UsageFeatures;
import usage.UsageReport;

/**
 * kind selects the job and target is the object it acts on; both are fixed at construction.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Although listed first, default catches every kind other than 1, 2 and 3, including
            // 0. The pending flag is cleared before dispatch is called.
            default:
                ServiceWorker worker = (ServiceWorker) this.target;
                worker.pending = false;
                worker.task.dispatch();
                return;
            case 1:
                PendingUploader pendingUploader = (PendingUploader) this.target;
                PendingRequest pendingRequest = pendingUploader.pendingRequest;
                // With no pending request nothing is submitted, but finish is still called.
                if (pendingRequest != null) {
                    UploadRequest request = (UploadRequest) pendingUploader.converter.toRequestBuilder(pendingRequest).build();
                    pendingUploader.client.submit(request, 223);
                }

                pendingUploader.finish();
                return;
            case 3:
                DeviceInfoCache adDataManager = (DeviceInfoCache) this.target;
                Object lock = DeviceInfoCache.lock;
                adDataManager.getClass();
                // Priority 10 is Android's background thread priority, so this polling thread
                // yields to foreground work.
                android.os.Process.setThreadPriority(10);
                // The loop has no exit, so this case never falls through into case 2. Each pass
                // fetches the info, wakes any waiters, then sleeps.
                while (true) {
                    boolean isAdIdEnabled = adDataManager.enabled;
                    AdvertisingIdClient.Info adInfo = null;
                    // When disabled, adInfo stays null and the pass only notifies and waits.
                    if (isAdIdEnabled) {
                        AdvertisingPoller adPoller = adDataManager.poller;
                        adPoller.getClass();
                        try {
                            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(adPoller.owner.context);
                        } catch (IllegalStateException e) {
                            Log2.logWarning("IllegalStateException getting Advertising Id Info", e);
                        } catch (GooglePlayServicesRepairableException e) {
                            Log2.logWarning("GooglePlayServicesRepairableException getting Advertising Id Info", e);
                        } catch (IOException e) {
                            Log2.logWarning("IOException getting Ad Id Info", e);
                        } catch (GooglePlayServicesNotAvailableException e) {
                            // Only this failure switches the poller's owner off. The other caught
                            // failures are logged, and the next pass tries again.
                            adPoller.owner.enabled = false;
                            Log2.logWarning("GooglePlayServicesNotAvailableException getting Advertising Id Info", e);
                        } catch (Exception e) {
                            Log2.logWarning("Unknown exception. Could not get the Advertising Id Info.", e);
                        }
                    }
                    // A failed lookup leaves the previous info and lastUpdateTime in place.
                    if (adInfo != null) {
                        adDataManager.info = adInfo;
                        adDataManager.lastUpdateTime = System.currentTimeMillis();
                        Log2.logInfo("Obtained fresh AdvertisingId info from GmsCore.");
                    }
                    // Threads waiting on the cache object are woken after every pass, whether or
                    // not fresh info was obtained.
                    synchronized (adDataManager) {
                        adDataManager.notifyAll();
                    }
                    try {
                        synchronized (adDataManager.pollLock) {
                            // Waits up to 900000 ms (15 minutes). A notify on pollLock starts the
                            // next pass early.
                            adDataManager.pollLock.wait(900000);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt only ends this wait; the loop goes on to the next pass.
                        Log2.logInfo("sleep interrupted in AdvertiserDataPoller thread; continuing");
                    }
                }

            case 2:
                FeatureUsageReporter reporter = (FeatureUsageReporter) this.target;
                // An empty detected set means nothing is uploaded and no state changes.
                if (!reporter.detectedFeatures.isEmpty()) {
                    // The interval is one day (86400000 ms) when the detected set differs from the
                    // last reported one, and two days (172800000 ms) when they match.
                    long report_interval = true != reporter.reportedFeatures.equals(reporter.detectedFeatures) ? 86400000L : 172800000L;
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastReport = reporter.lastReportTime;
                    // A stored time of 0 means no report has been made, so the first run always
                    // uploads. Example: the sets match and the last report was at t; a run at t
                    // plus 30 hours returns, because 30 < 48 hours.
                    if (lastReport == 0 || currentTimeMillis - lastReport >= report_interval) {
                        FeatureUsageReporter.logger.debug("Upload the feature usage report.");
                        ReportBuilder reportBuilder = UsageReport.newBuilder();
                        String packageName = FeatureUsageReporter.packageName;
                        // Every builder mutation below is preceded by this same check, which calls
                        // copyOnWrite and clears isBuilt once build has been called.
                        if (reportBuilder.isBuilt) {
                            reportBuilder.copyOnWrite();
                            reportBuilder.isBuilt = false;
                        }
                        UsageReport.setPackageName((UsageReport) reportBuilder.instance, packageName);
                        String reporterId = reporter.reporterId;
                        if (reportBuilder.isBuilt) {
                            reportBuilder.copyOnWrite();
                            reportBuilder.isBuilt = false;
                        }
                        UsageReport.setReporterId((UsageReport) reportBuilder.instance, reporterId);
                        UsageReport usageReport = (UsageReport) reportBuilder.build();
                        // The detected features are copied into a new list before they are added
                        // to the request.
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(reporter.detectedFeatures);
                        ReportBuilder featuresBuilder = UsageFeatures.newBuilder();
                        if (featuresBuilder.isBuilt) {
                            featuresBuilder.copyOnWrite();
                            featuresBuilder.isBuilt = false;
                        }
                        UsageFeatures.addFeatures((UsageFeatures) featuresBuilder.instance, arrayList);
                        if (featuresBuilder.isBuilt) {
                            featuresBuilder.copyOnWrite();
                            featuresBuilder.isBuilt = false;
                        }
                        UsageFeatures.setReport((UsageFeatures) featuresBuilder.instance, usageReport);
                        UsageFeatures usageFeatures = (UsageFeatures) featuresBuilder.build();
                        ReportBuilder requestBuilder = UploadRequest.newBuilder();
                        if (requestBuilder.isBuilt) {
                            requestBuilder.copyOnWrite();
                            requestBuilder.isBuilt = false;
                        }
                        UploadRequest.setUsageFeatures((UploadRequest) requestBuilder.instance, usageFeatures);
                        UploadRequest uploadRequest = (UploadRequest) requestBuilder.build();
                        // The request is submitted before any preference is edited, so the stored
                        // state changes only after the client has been handed the upload.
                        reporter.client.submit(uploadRequest, 243);
                        SharedPreferences.Editor edit = reporter.preferences.edit();
                        // Timestamps move only when the reported set changes. When the set is
                        // unchanged, only the report time is updated.
                        if (!reporter.reportedFeatures.equals(reporter.detectedFeatures)) {
                            reporter.reportedFeatures.clear();
                            reporter.reportedFeatures.addAll(reporter.detectedFeatures);
                            Iterator<TrackedFeature> it = reporter.reportedFeatures.iterator();
                            while (it.hasNext()) {
                                TrackedFeature feature = it.next();
                                String featureId = String.valueOf(feature.getId());
                                String reportedKey = String.valueOf("feature_usage_timestamp_reported_feature_").concat(featureId);
                                String detectedKey = String.valueOf("feature_usage_timestamp_detected_feature_").concat(featureId);
                                // A feature already stored under its reported key has source equal
                                // to target and is left alone; otherwise its detected timestamp
                                // moves to the reported key. Example: feature id 7 with only
                                // feature_usage_timestamp_detected_feature_7 = 5000 loses that key
                                // and gets feature_usage_timestamp_reported_feature_7 = 5000.
                                String sourceKey = !reporter.preferences.contains(reportedKey) ? detectedKey : reportedKey;
                                String targetKey = String.valueOf("feature_usage_timestamp_reported_feature_").concat(featureId);
                                if (!TextUtils.equals(sourceKey, targetKey)) {
                                    long timestamp = reporter.preferences.getLong(sourceKey, 0L);
                                    edit.remove(sourceKey);
                                    // A missing or zero timestamp is removed without writing any
                                    // reported key.
                                    if (timestamp != 0) {
                                        edit.putLong(targetKey, timestamp);
                                    }
                                }
                            }
                        }
                        // The in-memory time and feature_usage_last_report_time get the same
                        // value, and apply writes all edits from this pass together.
                        reporter.lastReportTime = currentTimeMillis;
                        edit.putLong("feature_usage_last_report_time", currentTimeMillis).apply();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
