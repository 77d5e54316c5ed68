/*
 * Composable helpers turn purchase and subscription data into display text. Frequency strings
 * become localized period labels, and per-country attributes are found by appending the remote
 * configuration's country code to a DisplayKey value. The composable helpers read stringResource
 * and CompositionLocals, so they can only run during composition. The non-composable helpers parse
 * a JSON text array, read a category without a country suffix, and build an unmodifiable parameter
 * map.
 */
package app.markdown

import app.download2.PeriodUnit
import app.download2.StringListTypeToken
import app.game.isDtoType
import app.ui.render.CompositionLocals
import androidx.collection.ArrayMap
import content.models.Attributes
import content.models.DisplayKey
import content.models.PurchaseOption
import com.google.gson.Gson
import androidx.compose.ui.res.stringResource
import subscription.models.PurchasableSubscription
import es.vodafone.games.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

class ServiceUtils {

    companion object {
        @JvmStatic
        @Composable
        fun getFrequencyText(frequency: String?, short: Boolean = false): String {
            // A null or empty frequency returns an empty string before last() runs, because last()
            // would throw on an empty string.
            if (frequency.isNullOrEmpty()) return ""
            return if (!short) {
                // Every digit is joined wherever it sits, so "1a2" gives 12; with no digits
                // toIntOrNull yields null and amount becomes 0.
                val digits = frequency.filter { it.isDigit() }
                val amount = digits.toIntOrNull() ?: 0
                // Only the final character picks the unit, matched against the PeriodUnit values;
                // an unmatched character falls to the empty resource.
                val unit = frequency.last().toString()

                val frequencyText = when (unit) {
                    PeriodUnit.DAY.value -> {
                        // Only exactly 7 days is shown as weekly; any other day count, including
                        // 14 or 0, shows daily.
                        if (amount == 7) {
                            stringResource(R.string.weekly)
                        } else {
                            stringResource(R.string.daily)
                        }
                    }

                    PeriodUnit.MONTH.value -> {
                        stringResource(R.string.monthly)
                    }

                    PeriodUnit.YEAR.value -> {
                        stringResource(R.string.yearly)
                    }

                    else -> {
                        stringResource(R.string.empty)
                    }
                }
                return frequencyText
            } else {
                // The short form parses the same way but keeps the count in the label, so 3 days
                // gives "3" plus the day resource.
                val digitsShort = frequency.filter { it.isDigit() }
                val amountShort = digitsShort.toIntOrNull() ?: 0
                val unitShort = frequency.last().toString()

                val frequencyText = when (unitShort) {
                    PeriodUnit.DAY.value -> {
                        if (amountShort == 7) {
                            stringResource(R.string.week)
                        } else {
                            "$amountShort ${stringResource(R.string.day)}"
                        }
                    }

                    // The count is printed only when it is above 1, so 1 month gives " month" with
                    // a leading space and 6 months gives "6 month".
                    PeriodUnit.MONTH.value -> {
                        "${if (amountShort > 1) amountShort else ""} ${stringResource(R.string.month)}"
                    }

                    PeriodUnit.YEAR.value -> {
                        "${if (amountShort > 1) amountShort else ""} ${stringResource(R.string.year)}"
                    }

                    else -> {
                        stringResource(R.string.empty)
                    }
                }
                return frequencyText
            }
        }

        @JvmStatic
        @Composable
        fun getTitle(subscription: PurchaseOption, isCheckOutEs: Boolean = false): String? {
            // DTO-type options use the description, or the fixed DTO title when isCheckOutEs is
            // set; every other option takes its name from the attributes.
            if (isDtoType(subscription)) {
                if (isCheckOutEs) {
                    return stringResource(R.string.dtoTitle)
                }
                return subscription.description
            } else {
                return getServiceName(subscription.attributes)
            }
        }

        @JvmStatic
        @Composable
        fun getServiceName(attributes: List<Attributes>?): String? {
            var defaultKey = DisplayKey.SERVICE_NAME.value
            var htmlNameKey = DisplayKey.SERVICE_NAME_HTML.value
            // If the configuration or its country code is null, Kotlin concatenation appends the
            // text "null" to the key.
            val country = CompositionLocals.LocalRemoteConfiguration.current?.countryCode
            // The HTML-name key for the country wins; the plain service-name key is tried only
            // when no HTML value is found.
            val attributeHtml =
                attributes?.firstOrNull { it.key == htmlNameKey + country }?.value.let {
                    if (it == null) {
                        attributes?.firstOrNull { it.key == defaultKey + country }?.value
                    } else {
                        it
                    }
                }
            return attributeHtml
        }

        @JvmStatic
        @Composable
        fun getCurrency(attributes: List<Attributes>?): String {
            val defaultKey = DisplayKey.SERVICE_CURRENCY.value
            val country = CompositionLocals.LocalRemoteConfiguration.current?.countryCode
            val attribute =
                attributes?.firstOrNull { it.key == defaultKey + country }?.value.let {
                    it
                }
            // Falls back to "EUR" when the list is null or has no currency key for the country.
            return attribute ?: "EUR"
        }

        @JvmStatic
        @Composable
        fun getInfo(attributes: List<Attributes>?): String? {
            val defaultKey = DisplayKey.SERVICE_INFO.value
            val country = CompositionLocals.LocalRemoteConfiguration.current?.countryCode
            return attributes?.firstOrNull { it.key == defaultKey + country }?.value
        }

        @JvmStatic
        fun parseTexts(jsonStr: String): ArrayList<String>? {
            // Malformed JSON returns null, not an empty list, so callers can tell "unparseable"
            // apart from "no texts".
            val jsonArray = runCatching { JSONArray(jsonStr) }.getOrNull()
            if (jsonArray != null) {
                val textList = arrayListOf<String>()
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.get(i)
                    if (obj is JSONObject) {
                        if (obj.has("text")) {
                            // The cast throws if a "text" value is not a string; entries that are
                            // not objects, or that lack "text", are skipped.
                            val text = obj.get("text") as String
                            textList.add(text)
                        }
                    }
                }
                return textList
            }
            return null
        }

        @JvmStatic
        @Composable
        fun getDescription(attributes: List<Attributes>?): String? {
            val defaultKey = DisplayKey.SERVICE_DESC.value
            val country = CompositionLocals.LocalRemoteConfiguration.current?.countryCode
            return attributes?.firstOrNull { it.key == defaultKey + country }?.value
        }

        @JvmStatic
        fun getCategory(subscription: PurchasableSubscription): String? {
            // Unlike the other attribute lookups, the category key has no country suffix.
            return subscription.attributes?.firstOrNull { it.key == DisplayKey.CATEGORY.value }?.value
        }

        @JvmStatic
        @Composable
        fun parseBullets(attributes: List<Attributes>): List<String>? {
            val defaultKey = DisplayKey.SERVICE_BULLETS.value
            val country = CompositionLocals.LocalRemoteConfiguration.current?.countryCode
            val rawJson =
                attributes.firstOrNull { it.key == defaultKey + country }?.value.let { it }
            return try {
                // A missing attribute passes null to Gson, which returns null; parse failures are
                // caught and also yield null.
                Gson().fromJson(rawJson, StringListTypeToken().type) as List<String>?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmField
        val INSTANCE = ServiceUtils()

        @JvmStatic
        fun buildParamsMap(
            paymentKey: String,
            paymentValue: String,
            walletKey: String,
            walletValue: String,
            methodKey: String,
            methodValue: String,
            googleKey: String,
            googleVale: String,
            locKey: String,
            locValue: String,
            cuParam: String
        ): Map<String, String> {
            // Entries go in the order shown, so a repeated key keeps the later value. The cuParam
            // key always maps to the literal "&cu", and the map is wrapped read-only.
            return Collections.unmodifiableMap(
                ArrayMap<String, String>(6).apply {
                    put(paymentKey, paymentValue)
                    put(walletKey, walletValue)
                    put(methodKey, methodValue)
                    put(googleKey, googleVale)
                    put(locKey, locValue)
                    put(cuParam, "&cu")
                }
            )
        }


        /**
         * This is a second instance, separate from INSTANCE, and nothing in the class reads its
         * state.
         */
        @JvmField
        val DEFAULT_INSTANCE: ServiceUtils = ServiceUtils()
    }

}
