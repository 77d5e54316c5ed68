/*
 * Wraps a kr.a_2 object as a kr.a_2.c_2, forwarding a, b, c and d to the delegate and passing its
 * channel through v0_2.F together with progressListener. The channel is picked once, at
 * construction, from the delegate's subtype.
 */
package observable.content

import app.markdown.a1_2
import app.markdown.v0_2
import analytics.measurement.r6_2
import jr.e_2
import jr.l_2
import jr.v_2
import nt.c1_2
import nt.k1_2
import rr.m_2

class ObservableContent(
    private val delegate: kr.a_2,
    private val callContext: k1_2,
    private val progressListener: suspend (Long, Long) -> Unit
) : kr.a_2.c_2() {

    /**
     * Any other subtype throws r6_2 during construction, so no wrapper can be built for it.
     */
    private val channel: m_2 = when (delegate) { // Channel from delegate
        is kr.a_2.a_3 -> b0.l_2.b(delegate.e())
        is kr.a_2.b_2 -> m_2.a_2.b.value
        is kr.a_2.c_2 -> delegate.e()
        is kr.a_2.d_2 -> a1_2.t(c1_2.v, callContext, true) {
            // Inside this block, r0() runs before the delegate's e().
            r0(); this@ObservableContent.delegate.e()
        }.w
        else -> throw r6_2(3)
    }

    override fun a(): Long? = delegate.a()

    override fun b(): e_2 = delegate.b()

    override fun c(): l_2 = delegate.c()

    override fun d(): v_2 = delegate.d()

    /**
     * Each call wraps the same stored channel again, passing the delegate's a() value along with
     * it.
     */
    override fun e(): m_2 =
        v0_2.F(channel, callContext, a(), progressListener)
}
