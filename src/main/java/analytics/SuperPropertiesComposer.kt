/*
 * Holds a raw super-properties JSON string and looks up single values in it, parsing the string
 * again on each lookup. A null string or a missing key gives null.
 */
package analytics

import app.store.AppState
import com.google.gson.JsonParser

class SuperPropertiesComposer(var config: AppState?, var superPropertiesJson: String?) {

    fun getSuperProperty(key: String?): String? {
        val json = superPropertiesJson?.let { JsonParser.parseString(it).asJsonObject }
        return json?.get(key)?.asString
    }
}
