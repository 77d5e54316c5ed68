/*
 * Reads bodies into objects and writes objects out through a configured instance. Reading picks a
 * deserializer for the requested type and passes it, with the full body content, to that instance.
 * Writing passes the data with a value derived from it and wraps the output with its content type.
 * The shared default instance is built from four builder flags.
 */
package serialization.json

class JsonContentConverter(private val json: bu.a_2 = DEFAULT_CONVERTER) : cr.e_2 {

    override fun a(type: qr.a_2, body: vr.q_2): Any {
        val fullContent = b0.l_2.a0(3, body, null)
        // Falls back in order: a lookup by the type's a() in json.b, then the type's c() if
        // present, then lookups on the class itself.
        val deserializer = a4.n_2.L(json.b, type.a())
            ?: type.c()?.let { b0.l_2.j0(du.d_2.a, it) }
            ?: type.a().let { kClass -> b0.l_2.l0(kClass) ?: a4.k1_2.m(kClass) }
        // The !! throws if the result is null, so callers never receive null.
        return json.b(deserializer, fullContent)!!
    }

    override fun b(type: vq.j_2, body: vr.q_2): Any {
        return this.a(type, body)
    }

    override fun c(data: Any, contentType: jr.e_2): kr.a_2 {
        val outgoingData = json.c(ai.d_2.k(data, json.b), data)
        return kr.b_2(outgoingData, contentType)
    }

    companion object {
        val DEFAULT_CONVERTER: bu.a_2

        init {
            // A first instance with the same settings is built but not kept.
            a2.d_2.a { builder: bu.d_2 ->
                builder.d = false
                builder.c = false
                builder.k = true
                builder.i = false
            }
            DEFAULT_CONVERTER = a2.d_2.a { builder: bu.d_2 ->
                builder.d = false
                builder.c = false
                builder.k = true
                builder.i = false
            }
        }
    }
}
