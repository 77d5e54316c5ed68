/*
 * Keeps a table of PeriodInfo entries keyed by generated ids, matches each incoming event time to
 * an entry, and tracks which entry is playing. findOrCreatePeriod is the shared lookup:
 * advanceQueue and updatePlayingPeriod both use it to pick the best matching entry or insert a new
 * one. updatePlayingPeriod marks entries prepared and calls the listener's H0 once for each entry,
 * when it first becomes playing, so listener must be set before either entry point runs. window
 * and period are scratch objects shared by updateWindowIndex and updatePlayingPeriod.
 */
package app.callbacks;

import java.util.HashMap;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class PeriodQueue {
    /**
     * Each new entry takes its id from get() on this shared supplier, and that id is also its key
     * in periodsById.
     */
    public static final n0_2 idSupplier = new n0_2();
    public static final Random random = new Random();
    public q0_2 listener;
    /**
     * Null when the timeline is empty or before the first entry has been matched.
     */
    public String playingPeriodId;
    public final n4.n0_2.d_2 window = new n4.n0_2.d_2();
    public final n4.n0_2.b_2 period = new n4.n0_2.b_2();
    public final HashMap<String, PeriodInfo> periodsById = new HashMap<>();
    public n4.n0_2 timeline = n4.n0_2.v;

    public final class PeriodInfo {
        public final String id;
        /**
         * Kept only when the creating event's a() is true; entries made from other events leave it
         * null and are matched by time and window instead.
         */
        public z4.t_2.b_2 requestedEvent;
        public int windowIndex;
        /**
         * Set from the event's d at creation, or -1 when the entry was made without an event;
         * findOrCreatePeriod may fill it in later.
         */
        public long eventTimeUs;
        public boolean isPrepared;
        public boolean isPlaying;

        public PeriodInfo(String periodId, int index, z4.t_2.b_2 event) {
            this.id = periodId;
            this.windowIndex = index;
            this.eventTimeUs = event == null ? -1L : event.d;
            if (event == null || !event.a()) {
                return;
            }
            this.requestedEvent = event;
        }

        /**
         * Without an event period, only a window index mismatch makes the entry stale. With one,
         * an entry without a known time is never stale, and a later d always is. For entries with
         * a requestedEvent, staleness also comes from a later period index, from a later (b, c)
         * pair in the same period when the event's a() is true, or otherwise from an e of -1 or
         * above the requested b. Example: with requested b=1, c=0, an a() event with b=1, c=2
         * returns true, and one with b=0 returns false.
         */
        public final boolean isStaleFor(b_2.a_2 eventTime) {
            long ownTime;
            n4.c0_2 eventPeriod = eventTime.d;
            boolean result = false;
            if (eventPeriod == null) {
                if (this.windowIndex != eventTime.c) {
                    return true;
                }
            } else {
                ownTime = this.eventTimeUs;
                if (ownTime != -1) {
                    if (eventPeriod.d > ownTime) {
                        return true;
                    }
                    if (this.requestedEvent == null) {
                        return false;
                    }
                    int eventPeriodIndex = eventTime.b.j(eventPeriod.a);
                    int ownPeriodIndex = eventTime.b.j(this.requestedEvent.a);
                    n4.c0_2 currentPeriod = eventTime.d;
                    if (currentPeriod.d >= this.requestedEvent.d && eventPeriodIndex >= ownPeriodIndex) {
                        if (eventPeriodIndex > ownPeriodIndex) {
                            return true;
                        }
                        if (currentPeriod.a()) {
                            n4.c0_2 adPeriod = eventTime.d;
                            int adGroup = adPeriod.b;
                            int adIndex = adPeriod.c;
                            int ownAdGroup = this.requestedEvent.b;
                            if (adGroup > ownAdGroup || (adGroup == ownAdGroup && adIndex > this.requestedEvent.c)) {
                                result = true;
                            }
                            return result;
                        }
                        int nextAdGroup = eventTime.d.e;
                        if (nextAdGroup == -1 || nextAdGroup > this.requestedEvent.b) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * For a window present in oldTimeline, its periods J through K are scanned in order, and
         * the first whose uid (from t) exists in newTimeline supplies the new window index x.
         * Example: the window holds periods 3 to 5; period 3 is gone and period 4 lies in window 2
         * of the new timeline, so windowIndex becomes 2. An index past the old window count is
         * kept unless it is also past the new count.
         */
        public final boolean updateWindowIndex(n4.n0_2 oldTimeline, n4.n0_2 newTimeline) {
            int index = this.windowIndex;
            if (index < oldTimeline.w()) {
                oldTimeline.u(index, PeriodQueue.this.window);
                int windowPeriod = PeriodQueue.this.window.J;
                while (true) {
                    if (windowPeriod <= PeriodQueue.this.window.K) {
                        int periodIndex = newTimeline.j(oldTimeline.t(windowPeriod));
                        if (periodIndex != -1) {
                            index = newTimeline.n(periodIndex, PeriodQueue.this.period, false).x;
                            break;
                        }
                        windowPeriod++;
                    } else {
                        index = -1;
                        break;
                    }
                }
            } else {
                if (index >= newTimeline.w()) {
                    index = -1;
                }
            }
            // windowIndex is written even when it is -1 and false is returned.
            this.windowIndex = index;
            if (index == -1) {
                return false;
            }
            // Once a window is found, an entry with a requestedEvent survives only if that event's
            // period a is still in newTimeline.
            if (this.requestedEvent == null) {
                return true;
            }
            return newTimeline.j(this.requestedEvent.a) != -1;
        }
    }

    /**
     * Returns the matching entry with the lowest eventTimeUs, or creates and registers one when
     * nothing matches, so callers always get a non-null entry whose id is in periodsById.
     */
    public final PeriodInfo findOrCreatePeriod(int windowIndex, z4.t_2.b_2 event) {
        PeriodInfo periodInfo = null;
        long lowestTime = Long.MAX_VALUE;
        for (PeriodInfo candidate : this.periodsById.values()) {
            // Entries made without a time take on the event's d when their window matches, and
            // this happens before matching is tested, so they can match in the same pass.
            if (candidate.eventTimeUs == -1 && windowIndex == candidate.windowIndex && event != null) {
                candidate.eventTimeUs = event.d;
            }
            boolean matches = false;
            // With an event, entries holding a requestedEvent match on equal d, b and c, while
            // entries without one match only non-a() events with the same d. Without an event, the
            // window index alone decides.
            if (event != null) {
                n4.c0_2 requested = candidate.requestedEvent;
                if (requested == null) {
                    if (!event.a() && event.d == candidate.eventTimeUs) {
                        matches = true;
                    }
                } else if (event.d == requested.d && event.b == requested.b && event.c == requested.c) {
                    matches = true;
                }
            } else if (windowIndex == candidate.windowIndex) {
                matches = true;
            }
            if (matches) {
                long candidateTime = candidate.eventTimeUs;
                // A matching entry with unknown time (-1) is always taken and sets lowestTime to
                // -1, so later known-time matches are skipped; among several such entries, the
                // last in HashMap iteration order wins. On equal known times, the later candidate
                // replaces the current pick only when both have a requestedEvent.
                if (candidateTime != -1 && candidateTime >= lowestTime) {
                    if (candidateTime == lowestTime) {
                        int sdkInt = q4.e0_2.a;
                        if (periodInfo.requestedEvent != null && candidate.requestedEvent != null) {
                            periodInfo = candidate;
                        }
                    }
                    continue;
                }
                lowestTime = candidateTime;
                periodInfo = candidate;
            }
        }
        if (periodInfo == null) {
            periodInfo = new PeriodInfo((String) idSupplier.get(), windowIndex, event);
            this.periodsById.put(periodInfo.id, periodInfo);
        }
        return periodInfo;
    }

    @RequiresNonNull({"listener"})
    public final void advanceQueue(b_2.a_2 eventTime) {
        // An empty timeline (y() true) clears the playing id and does nothing else.
        if (eventTime.b.y()) {
            this.playingPeriodId = null;
            return;
        }
        PeriodInfo periodInfo = this.periodsById.get(this.playingPeriodId);
        this.playingPeriodId = findOrCreatePeriod(eventTime.c, eventTime.d).id;
        updatePlayingPeriod(eventTime);
        n4.c0_2 eventPeriod = eventTime.d;
        // When the event's period reports a(), an entry keyed by that period's d and a is ensured,
        // unless the previous playing entry already had the same d, b and c.
        if (eventPeriod != null && eventPeriod.a()) {
            if (periodInfo != null && periodInfo.eventTimeUs == eventTime.d.d) {
                n4.c0_2 requested = periodInfo.requestedEvent;
                if (requested != null && requested.b == eventTime.d.b && requested.c == eventTime.d.c) {
                    return;
                }
            }
            findOrCreatePeriod(eventTime.c, new z4.t_2.b_2(eventTime.d.d, eventTime.d.a));
            // getClass() throws NullPointerException when listener is null and has no other
            // effect.
            this.listener.getClass();
        }
    }

    public final synchronized void updatePlayingPeriod(b_2.a_2 eventTime) {
        this.listener.getClass();
        if (eventTime.b.y()) {
            return;
        }
        PeriodInfo periodInfo = this.periodsById.get(this.playingPeriodId);
        z4.t_2.b_2 event = eventTime.d;
        // Events that fall before the playing entry are ignored. When that entry has no time, a
        // different window index rejects the event; otherwise an event d below its eventTimeUs
        // does.
        if (event != null && periodInfo != null) {
            boolean stale = false;
            if (periodInfo.eventTimeUs == -1) {
                if (periodInfo.windowIndex != eventTime.c) {
                    stale = true;
                }
                if (stale) {
                    return;
                }
            } else if (event.d < periodInfo.eventTimeUs) {
                return;
            }
        }
        PeriodInfo current = findOrCreatePeriod(eventTime.c, event);
        // When no playing id is set, the first entry processed here becomes the playing one.
        if (this.playingPeriodId == null) {
            this.playingPeriodId = current.id;
        }
        n4.c0_2 eventPeriod = eventTime.d;
        if (eventPeriod != null && eventPeriod.a()) {
            n4.c0_2 adPeriod = eventTime.d;
            // For a() events, an entry is built from the period's b, d and a, and it is marked
            // prepared only once.
            z4.t_2.b_2 contentEvent = new z4.t_2.b_2(adPeriod.b, adPeriod.d, adPeriod.a);
            PeriodInfo contentPeriod = findOrCreatePeriod(eventTime.c, contentEvent);
            if (!contentPeriod.isPrepared) {
                contentPeriod.isPrepared = true;
                eventTime.b.o(eventTime.d.a, this.period);
                // Result is not used
                Math.max(0L, q4.e0_2.M(this.period.k(eventTime.d.b)) + q4.e0_2.M(this.period.z));
                this.listener.getClass();
            }
        }
        if (!current.isPrepared) {
            current.isPrepared = true;
            this.listener.getClass();
        }
        // isPlaying is set before H0 is called, so H0 is never called twice for the same entry.
        if (current.id.equals(this.playingPeriodId) && !current.isPlaying) {
            current.isPlaying = true;
            q0_2 currentListener = this.listener;
            String id = current.id;
            ((p0_2) currentListener).H0(eventTime, id);
        }
    }
}
