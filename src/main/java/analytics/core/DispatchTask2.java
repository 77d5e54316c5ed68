/*
 * Runnable that takes one payload to one target and does the work chosen by kind: delivering an
 * analytics hit, adopting a service binder that arrived after a connection timeout, routing an
 * event by the tagger's container state, applying a consent update, or handing an event to a
 * queue's listener. Each branch casts target and payload to the types it needs, so the kind passed
 * to the constructor must match the objects given with it.
 */
package analytics.core;

import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import analytics.measurement.ThreadAssert;
import measurement.ConsentFlags;
import measurement.ConsentHost;
import measurement.ConsentRequest;
import measurement.ConsentService;
import measurement.ConsentValue;
import tasks.Event;
import tasks.Queue;

import java.util.HashMap;

public final class DispatchTask2 implements Runnable {
    public final Object payload;
    public final Object target;
    /**
     * Selects the branch in run: 0 hit, 1 binder, 2 tagged event, 3 consent, and any other value a
     * queue event.
     */
    public final int kind;

    public DispatchTask2(int kind, Object target, Object event) {
        this.kind = kind;
        this.target = target;
        this.payload = event;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run() {
        switch (kind) {
            case 0:
                StringKeyValueSave store = ((AnalyticsComponent) target).store;
                HitRecord hit = (HitRecord) payload;
                common.Preconditions.checkNotNull(hit);
                concurrency.ThreadGuard.check();
                store.initialize();
                // The noNetwork flag only picks which message is logged; delivery is attempted
                // either way.
                if (store.noNetwork) {
                    store.log(3, null, null, null, "Hit delivery not possible. Missing network permissions. See http://goo.gl/8Rd3yj for instructions");
                } else {
                    store.logDelivery(hit, "Delivering hit");
                }
                common.Preconditions.checkNotEmpty("_m");
                String defData = hit.params.get("_m");
                // Only a hit with a missing or empty _m parameter can pick up throttle data; an
                // existing value is left unchanged.
                if (TextUtils.isEmpty(defData != null ? defData : "")) {
                    Pair<String, Long> t = null;
                    ThrottleState throttle = store.getSettings().throttle;
                    // A stored start of 0 means no throttle window has begun, which makes the
                    // elapsed time 0 and skips the rest.
                    long threshold = throttle.owner.preferences.getLong(throttle.name + ":start", 0L);
                    long nextTime;
                    if (threshold == 0L) {
                        nextTime = 0L;
                    } else {
                        throttle.owner.getClock();
                        // The absolute value keeps a clock set backwards from giving a negative
                        // elapsed time.
                        nextTime = Math.abs(threshold - System.currentTimeMillis());
                    }
                    // With an interval of 1000: elapsed 1500 is past one interval but not two, so
                    // the stored key and count are read, the window is cleared, and a pair is kept
                    // if the count is positive; elapsed 2500 only clears; elapsed 500 leaves
                    // everything as it is.
                    if (nextTime >= throttle.interval) {
                        if (nextTime > throttle.interval << 1) {
                            throttle.clear();
                        } else {
                            // The key and count are read before clear so the reset does not lose
                            // them.
                            String deleteKey = throttle.owner.preferences.getString(throttle.valueKey(), null);
                            long deleteCount = throttle.owner.preferences.getLong(throttle.countKey(), 0L);
                            throttle.clear();
                            if (deleteKey != null && deleteCount > 0L) {
                                t = new Pair<>(deleteKey, deleteCount);
                            }
                        }
                    }
                    if (t != null) {
                        String count = String.valueOf(t.second);
                        // The new value is built from the count, a colon and the key.
                        defData = strings.Joiner.join(text.StringUtils.capacity(t.first, count.length() + 1), count, ":", t.first);
                        // The parameters are copied and a new hit is built with the same time, id,
                        // attempt and extras, so the original hit's map is not changed.
                        HashMap tmpData = new HashMap(hit.params);
                        tmpData.put("_m", defData);
                        hit = new HitRecord(store, tmpData, hit.hitTime, hit.dispatched, hit.hitId, hit.attempt, hit.extras);
                    }
                }
                store.flushQueue();
                // If the service does not accept the hit, it is saved to storage and a dispatch of
                // pending hits follows; a database error is logged and the hit is reported as
                // failed.
                if (store.service.deliver(hit)) {
                    store.log(3, null, null, null, "Hit sent to the device AnalyticsService for delivery");
                } else {
                    try {
                        store.storage.save(hit);
                        store.dispatchPending();
                    } catch (SQLiteException e) {
                        store.logException(e, "Delivery failed to save hit to a database");
                        store.getHitLogger().logFailure(hit, "deliver: failed to insert hit to database");
                    }
                }

                break;
            case 1:
                // A binder that arrives after the timeout is adopted only if the flow has not
                // connected in the meantime; otherwise it is ignored.
                if (!((ServiceBinder) target).flow.isConnected()) {
                    ((ServiceBinder) target).flow.log(3, null, null, null, "Connected to service after a timeout");
                    ValueReadFlow flow = ((ServiceBinder) target).flow;
                    RemoteService binder = (RemoteService) payload;
                    concurrency.ThreadGuard.check();
                    flow.service = binder;
                    flow.onConnected();
                    AnalyticsComponent analytics = flow.getAnalyticsComponent();
                    concurrency.ThreadGuard.check();
                    analytics.store.flushPending();
                }

                break;
            case 2:
                // Mode 2 evaluates the event now, mode 1 appends it to the pending list, mode 3
                // means the container failed to load, and any other mode drops the event without a
                // log line.
                if (((EventTagger) target).mode == 2) {
                    String name = String.valueOf(((AnalyticsEvent) payload).name);
                    app.markdown.Log2.info(name.length() != 0 ? "Evaluating tags for event ".concat(name) : new String("Evaluating tags for event "));
                    ((EventTagger) target).evaluator.evaluate((AnalyticsEvent) payload);
                } else {
                    if (((EventTagger) target).mode == 1) {
                        ((EventTagger) target).pending.add((AnalyticsEvent) payload);
                        String name = ((AnalyticsEvent) payload).name;
                        int s1 = text.StringUtils.capacity(name, 30);
                        app.markdown.Log2.info(new StringBuilder(s1).append("Added event ").append(name).append(" to pending queue.").toString());
                    } else if (((EventTagger) target).mode == 3) {
                        String name = ((AnalyticsEvent) payload).name;
                        int s1 = text.StringUtils.capacity(name, 61);
                        app.markdown.Log2.info(new StringBuilder(s1).append("Failed to evaluate tags for event ").append(name).append(" (container failed to load)").toString());
                        // With a failed container only passthrough events are forwarded to the
                        // proxy; a RemoteException is logged and that event is lost, while
                        // non-passthrough events are discarded with a log line.
                        if (((AnalyticsEvent) payload).passthrough) {
                            try {
                                ((EventTagger) target).proxy.logEvent(((AnalyticsEvent) payload).getOrigin(), ((AnalyticsEvent) payload).params, "app", ((AnalyticsEvent) payload).name);
                                String name1 = ((AnalyticsEvent) payload).name;
                                int s2 = String.valueOf(name1).length() + 38;
                                app.markdown.Log2.info(new StringBuilder(s2).append("Logged passthrough event ").append(name1).append(" to Firebase.").toString());
                            } catch (RemoteException e) {
                                logging.Logger.error("Error logging event with measurement proxy:", e, ((EventTagger) target).logSource);
                            }
                        } else {
                            String name1 = String.valueOf(((AnalyticsEvent) payload).name);
                            app.markdown.Log2.info(name1.length() != 0 ? "Discarded non-passthrough event ".concat(name1) : new String("Discarded non-passthrough event "));
                        }
                    }
                }

                break;
            case 3:
                ((ConsentHost) target).service.assertReady();
                ConsentService consentservice = ((ConsentHost) target).service;
                ConsentRequest consentrequest = (ConsentRequest) payload;
                ThreadAssert.verify();
                // The consent update runs only when the consent flag is enabled, and analytics is
                // flushed before the change is applied.
                if (consentservice.appContext.flags.isEnabled(null, ConsentFlags.ENABLED)) {
                    consentservice.appContext.getAnalytics().flush();
                    consentservice.checkPackage();
                    common.Preconditions.checkNotEmpty(consentrequest.packageName);
                    ConsentValue newconsent = ConsentValue.of(consentrequest.consentData);
                    // The old consent is read before setConsent overwrites it, so the transition
                    // can be judged afterward.
                    ConsentValue oldconsent = consentservice.getConsentFor(consentrequest.packageName);
                    consentservice.appContext.logger().info.logWithValues(consentrequest.packageName, newconsent, "Setting consent, package, consent");
                    consentservice.setConsent(consentrequest.packageName, newconsent);
                    // Persist only when a consent value turned to denied.
                    boolean persist = false;
                    // Example: an unset old value with a new value of false persists; false
                    // followed by false does not; a new value of true never persists. The default
                    // value follows the same rule.
                    if (newconsent.value == Boolean.FALSE && oldconsent.value != Boolean.FALSE) {
                        persist = true;
                    }
                    if (newconsent.defaultValue == Boolean.FALSE && oldconsent.defaultValue != Boolean.FALSE) {
                        persist = true;
                    }
                    if (persist) {
                        consentservice.persist(consentrequest);
                    }
                }
                break;
            default:
                // The listener is read and called while the queue lock is held, so code locking
                // the same object cannot swap it mid-call; a null listener drops the event.
                synchronized (((Queue) target).lock) {
                    tasks.Listener listener = ((Queue) target).listener;
                    if (listener != null) {
                        listener.onEvent((Event) payload);
                    }
                }
        }
    }
}
