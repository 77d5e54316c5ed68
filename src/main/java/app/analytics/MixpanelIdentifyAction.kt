package app.analytics

import android.os.Message
import evtetra.analytics.client.MixpanelAnalyticsClient
import org.json.JSONException
import org.json.JSONObject
import qj.r_2

class MixpanelIdentifyAction(private val client: MixpanelAnalyticsClient) : (r_2, String) -> Unit {
    override fun invoke(mixpanel: r_2, uuid: String) {
        with(mixpanel) {
            // This block runs only while i() returns false.
            if (!i()) {
                synchronized(g) {
                    // The id is captured before the blocks below change g, so it can be sent as
                    // $anon_distinct_id.
                    val oldDistinctId = g.b()
                    // Nested synchronized on the same g is reentrant and cannot deadlock itself.
                    // Each block calls g.c() first while g.i is false.
                    synchronized(g) {
                        if (!g.i) {
                            g.c()
                        }
                        // g.m is written only once, so it keeps the first captured id across later
                        // calls.
                        if (g.m == null) {
                            g.m = oldDistinctId
                            g.n = true
                            g.k()
                        }
                    }
                    synchronized(g) {
                        if (!g.i) {
                            g.c()
                        }
                        g.j = uuid
                        g.k()
                    }
                    synchronized(g) {
                        if (!g.i) {
                            g.c()
                        }
                        g.k = true
                        g.k()
                    }
                    val peopleDistinctId = synchronized(g) {
                        if (!g.i) {
                            g.c()
                        }
                        g.l
                    }
                    // When g.l is null, this falls back to g.b().
                    j.c(peopleDistinctId ?: g.b())
                    // $identify is sent only when the uuid differs from the captured id, so
                    // repeating the same uuid sends nothing. A JSON failure is logged, not thrown.
                    if (uuid != oldDistinctId) {
                        try {
                            val dataObj = JSONObject()
                            dataObj.put("\$anon_distinct_id", oldDistinctId)
                            m("\$identify", dataObj)
                        } catch (e: JSONException) {
                            ai.b_2.G("MixpanelAPI.API", "Could not track \$identify event")
                        }
                    }
                }
            }

            // Identify the people profile with the same id
            e?.let { people ->
                if (!i()) {
                    synchronized(g) {
                        synchronized(g) {
                            if (!g.i) {
                                g.c()
                            }
                            g.l = uuid
                            g.k()
                        }
                        j.c(uuid)
                    }

                    val message = Message.obtain()
                    message.what = 4
                    message.obj = qj.a_2.f(uuid, d)
                    b.a.b(message)
                }

                // This runs whenever e is non-null, even when i() skipped the blocks above.
                client.identityListener.onIdentified()
                people.e(uuid, "uuid")
            }
        }
    }
}
