/*
 * A JSON builder setup that turns on lenient parsing for the search screen's Json.
 */
package search2

import kotlinx.serialization.json.JsonBuilder

object SearchJsonConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.isLenient = true
    }
}
