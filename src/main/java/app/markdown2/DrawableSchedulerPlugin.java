/*
 * Connects image loading to drawables inside rendered text. The plugin gives its single
 * ImageDrawableScheduler to the config builder, and once text is on a TextView it gives each
 * span's drawable a callback built from the view, a shared invalidator and the drawable's bounds.
 * The scheduler sends one request through loader.c per drawable in N0 and keeps the returned
 * handle in a pending map. ScheduledTarget hands results to the drawable and clears that entry,
 * while I0 drops the entry early.
 */
package app.markdown2;

import a7.g_2;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import as.j_2;

import d9.h_2;

import es.vodafone.games.R;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import ls.c_2;
import ls.d_2;
import ls.e_2;

import s8.f;

import xv.m_2;

public final class DrawableSchedulerPlugin extends as.a_2 {

    @Override
    public final void f(as.f.a_2 configbuilder) {
        // The builder receives the instance made in the constructor, so all calls share one
        // pending map.
        configbuilder.b = scheduler;
    }

    @Override
    public final void h(TextView textview) {
        Integer lastHash = (Integer) textview.getTag(R.id.markwon_drawables_scheduler_last_text_hashcode);
        int hashCode = textview.getText().hashCode();
        // Only reschedule when the text has changed since the last pass.
        if (lastHash == null || lastHash.intValue() != hashCode) {
            // Storing the new hash makes the next call with the same text return early; text
            // hashing to 42 twice is processed once.
            textview.setTag(R.id.markwon_drawables_scheduler_last_text_hashcode, Integer.valueOf(hashCode));
            e_2[] spans = d_2.a(textview);
            if (spans != null && spans.length > 0) {
                // The tag marks that a listener is already attached, so repeated text changes do
                // not stack extra listeners on the view.
                if (textview.getTag(R.id.markwon_drawables_scheduler) == null) {
                    c_2 attachListener = new c_2(textview);
                    textview.addOnAttachStateChangeListener(attachListener);
                    textview.setTag(R.id.markwon_drawables_scheduler, attachListener);
                }
                // One invalidator serves every drawable found in this pass.
                d_2.b_2 invalidator = new d_2.b_2(textview);
                for (e_2 span : spans) {
                    ls.a_2 drawable = span.w;
                    // Each drawable gets a fresh callback holding the bounds it has at this
                    // moment.
                    drawable.c(new d_2.a_2(textview, invalidator, drawable.getBounds()));
                }
            }
        }
    }

    @Override
    public final void j(TextView textview, SpannableStringBuilder builder) {
        d_2.b(textview);
    }

    @Override
    public final void k(j_2.a_2 builder) {
        builder.a(m_2.class, new cs.a_2(1));
    }

    public final DrawableSchedulerPlugin.ImageDrawableScheduler scheduler;

    public DrawableSchedulerPlugin(ContextConfig contextconfig, f loader) {
        scheduler = new DrawableSchedulerPlugin.ImageDrawableScheduler(contextconfig, loader);
    }

    public static final class ImageDrawableScheduler
            extends g_2 {

        public final Config config;

        public final f loader;

        /**
         * Keys are drawables and values are handles returned by loader.c; an entry lives from N0
         * until I0 or a target callback removes it.
         */
        public final HashMap pending = new HashMap(2);

        public ImageDrawableScheduler(ContextConfig contextconfig, f loader) {
            config = contextconfig;
            this.loader = loader;
        }

        @Override
        public final void I0(ls.a_2 asyncdrawable) {
            // Removing first means a later h callback finds no entry and drops its result.
            d9.d_2 disposable = (d9.d_2) pending.remove(asyncdrawable);
            if (disposable != null) {
                disposable.c();
            }
        }

        @Override
        public final void N0(ls.a_2 asyncdrawable) {
            // The flag is shared with the target so N0 can tell whether a result arrived while
            // loader.c was still running.
            AtomicBoolean completed = new AtomicBoolean(false);
            DrawableSchedulerPlugin.ImageDrawableScheduler.ScheduledTarget target = new DrawableSchedulerPlugin.ImageDrawableScheduler.ScheduledTarget(asyncdrawable, completed);
            ContextConfig contextconfig = (ContextConfig) config;
            h_2.a_2 requestBuilder = new h_2.a_2(contextconfig.context);
            requestBuilder.c = asyncdrawable.a;
            h_2.a_2 targetBuilder = h_2.a(requestBuilder.a());
            targetBuilder.d = target;
            targetBuilder.e();
            h_2 request = targetBuilder.a();
            d9.d_2 disposable = loader.c(request);
            // Keep the request only if the target has not already finished.
            if (!completed.get()) {
                // A load finished synchronously inside loader.c ran d with the flag false, set it
                // true and was applied, so nothing is stored. Otherwise the flag becomes true here
                // and d later applies a result only if the pending entry still exists.
                completed.set(true);
                pending.put(asyncdrawable, disposable);
            }
        }

        @Override
        public final void Q0() {
        }

        /**
         * Receives results for one drawable and applies them only while the drawable has a
         * callback, passing each through g_2.H0 first.
         */
        public final class ScheduledTarget
                implements f9.a_2 {

            public final ls.a_2 drawable;

            public final AtomicBoolean completed;

            public ScheduledTarget(ls.a_2 asyncdrawable, AtomicBoolean completed) {
                super();
                drawable = asyncdrawable;
                this.completed = completed;
            }

            @Override
            public final void h(Drawable result) {
                // A non-null result is applied only if this drawable still had a pending entry;
                // the removal also ends its tracking.
                if (pending.remove(drawable) != null && result != null && drawable.getCallback() != null) {
                    g_2.H0(result);
                    drawable.d(result);
                }

            }

            @Override
            public final void d(Drawable result) {
                // Example: loader.c completes synchronously, so pending is empty but the flag is
                // false and the result is applied; after N0 returns, only a surviving pending
                // entry lets it through.
                if (pending.remove(drawable) != null || !completed.get()) {
                    completed.set(true);
                    if (drawable.getCallback() != null) {
                        g_2.H0(result);
                        drawable.d(result);
                    }
                }

            }

            @Override
            public final void i(Drawable result) {
                // Neither pending nor the flag is touched, so this result does not end tracking of
                // the request.
                if (result != null && drawable.getCallback() != null) {
                    g_2.H0(result);
                    drawable.d(result);
                }
            }
        }
    }

    /**
     * Marker type; the cast in N0 holds because the constructor only accepts ContextConfig.
     */
    public static interface Config {
    }
}
