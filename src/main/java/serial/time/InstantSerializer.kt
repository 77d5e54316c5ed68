/*
 * Writes values built from an Instant as their toString text and reads them back by parsing the
 * text as an OffsetDateTime. Before parsing, an offset written with hours only gets ":00"
 * appended.
 */
package serial.time

import au.e1_2
import app.markdown.w0_2
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import xt.b_2
import yt.d_2
import yt.e_2
import zt.c_2

object InstantSerializer : b_2<vt.b_2> {
    val descriptor: e1_2 = w0_2.d("Instant", d_2.i_2.a)

    override fun a(): e_2 = descriptor

    override fun e(encoder: zt.d_2, value: vt.b_2) {
        encoder.E(value.toString())
    }

    override fun c(decoder: c_2): vt.b_2 {
        var text = decoder.b0()
        try {
            val tIndex = text.indexOf('T', ignoreCase = true)
            if (tIndex != -1) {
                // Last '+' or '-' sign in the text, taken as the start of the offset
                val zOffsetIndex = text.indexOfLast { it == '+' || it == '-' }
                // Only a sign after the 'T' counts, so date hyphens are skipped;
                // "2021-03-04T05:06-08" has no colon after "-08" and becomes
                // "2021-03-04T05:06-08:00".
                if (zOffsetIndex >= tIndex && text.indexOf(':', zOffsetIndex) == -1) {
                    text = text + ":00"
                }
            }

            val offsetDateTime = OffsetDateTime.parse(text)
            return vt.b_2(offsetDateTime.toInstant())
        } catch (e: DateTimeParseException) {
            throw vt.a_2(e)
        }
    }
}
