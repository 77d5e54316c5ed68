package app.markdown

import android.os.Bundle
import android.os.Parcel
import analytics.flags.FlagRegistry
import analytics.flags.ValueSupplier
import analytics.measurement.FeatureFlagHolder
import app.download2.PeriodUnit
import app.download2.StringListTypeToken
import app.game.FrameTiming
import app.game.GameUtils
import app.ui.render.CompositionLocals
import barcode.BitGrid
import barcode.BitList
import collection.IntKeyedArray
import collection.IntKeyedArrayIterator
import collection.SmallArrayMap
import content.models.Attributes
import content.models.DisplayKey
import content.models.PurchaseOption
import correction.ErrorCorrector
import galois.GaloisField
import geometry.Position
import graphics.ColorValue
import graphics.DrawCanvas
import grouping.GroupBuilder
import grouping.GroupEntry
import json.JsonConverter
import layout.AnchorLinker
import layout.LayoutAnchors
import media.DiscardingTrackWriter
import media.SeekInfo
import media.TrackHost
import media.TrackWriter
import model.EntryGroup
import parcel.ParcelableLists
import resources.TextResources
import shape.CurvePath
import subscription.models.PurchasableSubscription
import sync.Marker
import text.TextLayout
import theme.ThemeLocals
import theme.ToggleColors
import units.PackedSize
import es.vodafone.games.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.coroutines.coroutineContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

class ServiceUtils : PathCallback, TrackHost, ValueSupplier, GroupBuilder {

    companion object {
        @JvmStatic
        suspend fun runInContext(block: (Long) -> Any?): Any? {
            // If the context has no such element, the block runs through FrameTiming.withFrame.
            // Otherwise the result comes from that element, and the block is not called here.
            val policy = coroutineContext[androidx.compose.ui.platform.m1_2.a_2.v]
            if (policy == null) {
                return FrameTiming.withFrame(block)
            }
            return policy.f0()
        }

        @JvmStatic
        @Composable
        fun getFrequencyText(frequency: String?, short: Boolean = false): String {
            if (frequency.isNullOrEmpty()) return ""
            return if (!short) {
                // All digits anywhere in the string form the amount. No digits, or a number too
                // large for Int, gives 0. The unit is only the last character.
                val digits = frequency.filter { it.isDigit() }
                val amount = digits.toIntOrNull() ?: 0
                val unit = frequency.last().toString()

                val frequencyText = when (unit) {
                    PeriodUnit.DAY.value -> {
                        // A 7-day period is shown as weekly. Any other day count is shown as
                        // daily.
                        if (amount == 7) {
                            TextResources.string(R.string.weekly)
                        } else {
                            TextResources.string(R.string.daily)
                        }
                    }

                    PeriodUnit.MONTH.value -> {
                        TextResources.string(R.string.monthly)
                    }

                    PeriodUnit.YEAR.value -> {
                        TextResources.string(R.string.yearly)
                    }

                    else -> {
                        TextResources.string(R.string.empty)
                    }
                }
                return frequencyText
            } else {
                val digitsShort = frequency.filter { it.isDigit() }
                val amountShort = digitsShort.toIntOrNull() ?: 0
                val unitShort = frequency.last().toString()

                val frequencyText = when (unitShort) {
                    PeriodUnit.DAY.value -> {
                        // In short form, 7 days becomes the week label; other counts are prefixed,
                        // e.g. "3 day".
                        if (amountShort == 7) {
                            TextResources.string(R.string.week)
                        } else {
                            "$amountShort ${TextResources.string(R.string.day)}"
                        }
                    }

                    // Amounts of 0 or 1 print no number, which leaves a leading space before the
                    // unit label.
                    PeriodUnit.MONTH.value -> {
                        "${if (amountShort > 1) amountShort else ""} ${TextResources.string(R.string.month)}"
                    }

                    PeriodUnit.YEAR.value -> {
                        "${if (amountShort > 1) amountShort else ""} ${TextResources.string(R.string.year)}"
                    }

                    else -> {
                        TextResources.string(R.string.empty)
                    }
                }
                return frequencyText
            }
        }

        @JvmStatic
        @Composable
        fun getTitle(subscription: PurchaseOption, isCheckOutEs: Boolean = false): String? {
            if (GameUtils.isDtoType(subscription)) {
                if (isCheckOutEs) {
                    return TextResources.string(R.string.dtoTitle)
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
            val country = CompositionLocals.LocalOverlay.current?.countryCode()
            // Keys are a base name plus the country code. With no overlay, the country is null and
            // the suffix becomes the text "null". The HTML name wins, and the plain name is only
            // the fallback.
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
            val country = CompositionLocals.LocalOverlay.current?.countryCode()
            val attribute =
                attributes?.firstOrNull { it.key == defaultKey + country }?.value.let {
                    it
                }
            // A missing attribute or an unmatched key falls back to "EUR".
            return attribute ?: "EUR"
        }

        @JvmStatic
        @Composable
        fun getInfo(attributes: List<Attributes>?): String? {
            val defaultKey = DisplayKey.SERVICE_INFO.value
            val country = CompositionLocals.LocalOverlay.current?.countryCode()
            return attributes?.firstOrNull { it.key == defaultKey + country }?.value
        }

        @JvmStatic
        fun parseTexts(jsonStr: String): ArrayList<String>? {
            // Input that is not a JSON array returns null, not an empty list.
            val jsonArray = runCatching { JSONArray(jsonStr) }.getOrNull()
            if (jsonArray != null) {
                val textList = arrayListOf<String>()
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.get(i)
                    // Non-object entries and objects without "text" are skipped. A non-string
                    // "text" value fails the cast and throws.
                    if (obj is JSONObject) {
                        if (obj.has("text")) {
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
            val country = CompositionLocals.LocalOverlay.current?.countryCode()
            return attributes?.firstOrNull { it.key == defaultKey + country }?.value
        }

        @JvmStatic
        fun getCategory(subscription: PurchasableSubscription): String? {
            return subscription.attributes?.firstOrNull { it.key == DisplayKey.CATEGORY.value }?.value
        }

        @JvmStatic
        @Composable
        fun parseBullets(attributes: List<Attributes>): List<String>? {
            val defaultKey = DisplayKey.SERVICE_BULLETS.value
            val country = CompositionLocals.LocalOverlay.current?.countryCode()
            val rawJson =
                attributes.firstOrNull { it.key == defaultKey + country }?.value.let { it }
            // Any parse failure is logged and yields null, so callers cannot tell bad JSON from a
            // missing attribute.
            return try {
                JsonConverter().fromJson(rawJson, StringListTypeToken().type) as List<String>?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmField
        val INSTANCE = ServiceUtils()

        @JvmStatic
        @Composable
        fun defaultColors(
            contentColor: Long = ThemeLocals.LocalColors.current.primaryColor(),
            disabledContentColor: Long = ColorValue.withAlpha(ThemeLocals.LocalColors.current.onSurfaceColor(), 0.6f),
            containerColor: Long = ThemeLocals.LocalColors.current.surfaceColor(),
            disabledContainerColor: Long = ColorValue.withAlpha(ThemeLocals.LocalColors.current.onSurfaceColor(), MarkdownHelper.getDisabledAlpha6()),
            borderColor: Long = ColorValue.withAlpha(contentColor, MarkdownHelper.getDisabledAlpha6())
        ): ToggleColors {
            // The colors are rebuilt only when one of the five keys changes. borderColor's default
            // is derived from contentColor, so it follows a custom content color.
            return remember(
                ColorValue(contentColor),
                ColorValue(disabledContentColor),
                ColorValue(containerColor),
                ColorValue(disabledContainerColor),
                ColorValue(borderColor)
            ) {
                ToggleColors(
                    containerColor,
                    ColorValue.withAlpha(containerColor, 0.0f),
                    contentColor,
                    ColorValue.withAlpha(contentColor, 0.0f),
                    disabledContainerColor,
                    ColorValue.withAlpha(disabledContainerColor, 0.0f),
                    borderColor,
                    contentColor,
                    disabledContentColor,
                    disabledContainerColor,
                    borderColor
                )
            }
        }

        @JvmStatic
        fun encodeBits(data: BitList, bitCount: Int, bitsPerSymbol: Int): BitList {
            // Integer division, so trailing bits that do not fill a whole symbol are not encoded.
            // totalSymbols must be at least this count, or the packing loop writes past the symbol
            // array.
            val dataSymbols = data.size / bitsPerSymbol
            val codingField = when (bitsPerSymbol) {
                4 -> GaloisField.WORD_4
                6 -> GaloisField.WORD_6
                8 -> GaloisField.WORD_8
                10 -> GaloisField.WORD_10
                12 -> GaloisField.WORD_12
                else -> throw IllegalArgumentException("Unsupported word size $bitsPerSymbol")
            }

            val rse = ErrorCorrector(codingField)
            // Example: bitCount 100 with 8-bit symbols gives 12 symbols and 4 leftover bits.
            val totalSymbols = bitCount / bitsPerSymbol
            val symbols = IntArray(totalSymbols)

            // Pack bits into symbols
            for (i in 0 until data.size / bitsPerSymbol) {
                // Packs most significant bit first: input bit j of a symbol lands at bit position
                // bitsPerSymbol - j - 1.
                symbols[i] = (0 until bitsPerSymbol).fold(0) { acc, j ->
                    acc or if (data.get(i * bitsPerSymbol + j)) 1 shl (bitsPerSymbol - j - 1) else 0
                }
            }

            // The remaining totalSymbols - dataSymbols slots are filled with check symbols by the
            // encoder.
            rse.encode(symbols, totalSymbols - dataSymbols)
            val result = BitList()
            // Leading zero bits make the result exactly bitCount long, e.g. 4 zeros + 12 × 8 =
            // 100.
            result.appendBits(0, bitCount % bitsPerSymbol)
            for (i in 0 until totalSymbols) {
                result.appendBits(symbols[i], bitsPerSymbol)
            }
            return result
        }

        @JvmStatic
        fun drawWithOffset(target: AnchorLinker, anchor: LayoutAnchors.Anchor, offsetX: Float = 0f, offsetY: Float = 0f) {
            target.linkTo(anchor, offsetX, offsetY)
        }

        @JvmStatic
        fun drawCorners(matrix: BitGrid, center: Int, moduleSize: Int) {
            // Concentric rings around the center, every second ring
            for (i in 0 until moduleSize step 2) {
                // Ring i is the square from center - i to center + i, side 2i + 1. The rings are
                // at i = 0, 2, 4, …, below moduleSize.
                val topLeft = center - i
                val bottomRight = center + i

                for (j in topLeft..bottomRight) {
                    matrix.set(j, topLeft)
                    matrix.set(j, bottomRight)
                    matrix.set(topLeft, j)
                    matrix.set(bottomRight, j)
                }
            }

            // Three extra cells at the corners of the square at distance moduleSize. With center
            // 10 and moduleSize 5, these are (5,5), (6,5) and (5,6).
            val topStart = center - moduleSize
            matrix.set(topStart, topStart)
            matrix.set(topStart + 1, topStart)
            matrix.set(topStart, topStart + 1)

            // The cells at the other two corners: (15,5), (15,6) and (15,14) for the same example.
            val topEnd = center + moduleSize
            matrix.set(topEnd, topStart)
            matrix.set(topEnd, topStart + 1)
            matrix.set(topEnd, topEnd - 1)
        }

        @JvmStatic
        fun drawPainter(cache: DrawCanvas, layer: TextLayout) {
            // Clipping happens only when the text overflows its bounds and the overflow mode is
            // not 3.
            val clip = layer.hasVisualOverflow() && layer.input.overflow != 3
            if (clip) {
                val size = layer.size
                // The high 32 bits of the packed size are taken as the width; the height comes
                // from PackedSize.height.
                val bounds = GeometryHelper.rectOf(
                    Position.ORIGIN,
                    androidx.activity.m_2.b((size shr 32).toInt().toFloat(), PackedSize.height(size).toFloat())
                )
                cache.save()
                cache.clipRect(bounds, 1)
            }
            // The finally block pairs restore with the save above, so the canvas state is undone
            // even if painting throws.
            try {
                val brush = layer.input.style.spanStyle.foreground.brush()
                if (brush != null) {
                    layer.paragraphs.paintWithBrush(
                        cache,
                        brush,
                        layer.input.style.spanStyle.foreground.alpha(),
                        layer.input.style.spanStyle.shadow,
                        layer.input.style.spanStyle.decoration
                    )
                } else {
                    layer.paragraphs.paintWithColor(
                        cache,
                        layer.input.style.color(),
                        layer.input.style.spanStyle.shadow,
                        layer.input.style.spanStyle.decoration
                    )
                }
            } finally {
                if (clip) cache.restore()
            }
        }

        @JvmStatic
        fun padBits(bitsPerSymbol: Int, data: BitList): BitList {
            val result = BitList()
            val inputBits = data.size
            // Every bit except the lowest, e.g. 62 (0b111110) for 6-bit symbols; the checks below
            // look only at those upper bits.
            val mask = (1 shl bitsPerSymbol) - 2

            var i = 0
            // The output can be longer than the input, because each stuffed symbol re-reads one
            // bit.
            while (i < inputBits) {
                val symbol = (0 until bitsPerSymbol).fold(0) { acc, j ->
                    acc or
                            if (i + j < inputBits) {
                                if (data.get(i + j)) 1 shl (bitsPerSymbol - 1 - j) else 0
                            } else {
                                1 shl (bitsPerSymbol - 1 - j) // pad with 1
                            }
                }

                when (symbol and mask) {
                    // The upper bits are all ones, so the low bit is forced to 0 and only
                    // bitsPerSymbol - 1 input bits are consumed. The skipped bit starts the next
                    // symbol, so no emitted symbol is all ones.
                    mask -> {
                        result.appendBits(symbol and mask, bitsPerSymbol)
                        i += bitsPerSymbol - 1
                    }

                    // The upper bits are all zeros, so the low bit is forced to 1, with the same
                    // one-bit-short advance. No emitted symbol is ever zero.
                    0 -> {
                        result.appendBits((symbol or 1), bitsPerSymbol)
                        i += bitsPerSymbol - 1
                    }

                    else -> {
                        // The symbol has mixed upper bits, so it is emitted unchanged and consumes
                        // a full symbol of input.
                        result.appendBits(symbol, bitsPerSymbol)
                        i += bitsPerSymbol
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun toBundleBytes(list: List<Any>): ByteArray {
            val arrayList = ParcelableLists.toArrayList(list)
            val tempBundle = Bundle()
            // Readers of these bytes must look the list up under the same key "c".
            tempBundle.putParcelableArrayList(
                "c", arrayList
            )
            val p = Parcel.obtain()
            p.writeBundle(tempBundle)
            // marshall must happen before recycle. The Parcel goes back to the pool afterwards and
            // must not be touched.
            val bytes = p.marshall()
            p.recycle()
            return bytes
        }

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
            // The capacity matches the six puts. The wrapper makes the returned map read-only, and
            // mutating it throws UnsupportedOperationException.
            return Collections.unmodifiableMap(
                SmallArrayMap<String, String>(6).apply {
                    put(paymentKey, paymentValue)
                    put(walletKey, walletValue)
                    put(methodKey, methodValue)
                    put(googleKey, googleVale)
                    put(locKey, locValue)
                    // The cuParam key always maps to the literal "&cu", not to a caller-supplied
                    // value.
                    put(cuParam, "&cu")
                }
            )
        }

        @JvmStatic
        fun wrapReceiver(receiver: IntKeyedArray): IntKeyedArrayIterator {
            return IntKeyedArrayIterator(receiver)
        }


        @JvmField
        val RESIZE_MODE_ATTRS: IntArray = intArrayOf(R.attr.resize_mode)
        @JvmField
        val NO_DECISION: Marker = Marker("NO_DECISION")
        @JvmField
        val DEFAULT_INSTANCE: ServiceUtils = ServiceUtils()
        @JvmField
        var EASING_NAMES = arrayOf<String>("standard", "accelerate", "decelerate", "linear")

        /**
         * Every entry is a width that encodeBits accepts: 4, 6, 8, 10 or 12.
         */
        @JvmField
        val WORD_SIZES: IntArray = intArrayOf(
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
        )
    }

    override fun openTrack(id: Int, type: Int): TrackWriter {
        // Track data written here is dropped; seek info and end-of-tracks are ignored as well.
        return DiscardingTrackWriter()
    }

    fun buildPath(x: Float, y: Float, path: CurvePath) {
        throw NullPointerException()
    }

    override fun onSeekInfo(seekInfo: SeekInfo) {
    }

    override fun endTracks() {
    }

    override fun get(): Any? {
        val registeredFlags = FlagRegistry.REGISTERED
        return FeatureFlagHolder.INSTANCE.get().flagValue()
    }

    fun createGroup(vararg entries: GroupEntry): EntryGroup {
        return EntryGroup(4, entries)
    }
}
