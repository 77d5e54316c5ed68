/*
 * Holds static helpers plus a few interface implementations with no instance state. encodeBits
 * packs data bits into Galois-field symbols and adds check symbols from ErrorCorrector. padBits
 * stuffs bits so that no output symbol is all zeros or all ones, and drawCorners marks rings and
 * corner cells in a BitGrid. drawPainter paints laid-out text onto a canvas, and toBundleBytes
 * marshals a list through a Parcel. The instance side is a track host that discards its output, a
 * flag supplier and a group builder.
 */
package app.markdown

import android.os.Bundle
import android.os.Parcel
import analytics.flags.FlagRegistry
import analytics.flags.ValueSupplier
import analytics.measurement.FeatureFlagHolder
import app.game.FrameTiming
import barcode.BitGrid
import barcode.BitList
import collection.IntKeyedArray
import collection.IntKeyedArrayIterator
import correction.ErrorCorrector
import galois.GaloisField
import geometry.Position
import graphics.ColorValue
import graphics.DrawCanvas
import grouping.GroupBuilder
import grouping.GroupEntry
import layout.AnchorLinker
import layout.LayoutAnchors
import media.DiscardingTrackWriter
import media.SeekInfo
import media.TrackHost
import media.TrackWriter
import model.EntryGroup
import parcel.ParcelableLists
import shape.CurvePath
import sync.Marker
import text.TextLayout
import units.PackedSize
import theme.ThemeLocals
import theme.ToggleColors
import es.vodafone.games.R
import kotlin.coroutines.coroutineContext

/**
 * Library internals that R8 had merged into ServiceUtils (Compose frame clock and text painting, ZXing Aztec
 * encoding, media3 bundle bytes, androidx.collection, ExoPlayer and ConstraintLayout attributes and anchors,
 * kotlinx.coroutines select marker, measurement flags, Material 3 toggle-button default colours), moved here unchanged
 * with the interfaces they implement.
 * No app code calls them: the real libraries do this work. This file stays out of the build (README, "Copies of
 * third-party library internals").
 */
class ServiceUtilsLibraryParts : PathCallback, TrackHost, ValueSupplier, GroupBuilder {
    companion object {
        @JvmStatic
        suspend fun runInContext(block: (Long) -> Any?): Any? {
            // When the coroutine context carries no element under this key, block runs through
            // FrameTiming.withFrame; otherwise the element's own result is returned and block is
            // not called.
            val policy = coroutineContext[androidx.compose.ui.platform.m1_2.a_2.v]
            if (policy == null) {
                return FrameTiming.withFrame(block)
            }
            return policy.f0()
        }

        @JvmStatic
        fun encodeBits(data: BitList, bitCount: Int, bitsPerSymbol: Int): BitList {
            // Only whole symbols of data are packed, so trailing bits that do not fill a symbol
            // are left out.
            val dataSymbols = data.size / bitsPerSymbol
            // Only word sizes 4, 6, 8, 10 and 12 are accepted; any other throws before any work is
            // done.
            val codingField = when (bitsPerSymbol) {
                4 -> GaloisField.WORD_4
                6 -> GaloisField.WORD_6
                8 -> GaloisField.WORD_8
                10 -> GaloisField.WORD_10
                12 -> GaloisField.WORD_12
                else -> throw IllegalArgumentException("Unsupported word size $bitsPerSymbol")
            }

            val rse = ErrorCorrector(codingField)
            // bitCount must leave room for every data symbol; with fewer total symbols than data
            // symbols, the packing loop writes past the array.
            val totalSymbols = bitCount / bitsPerSymbol
            val symbols = IntArray(totalSymbols)

            // Pack bits into symbols
            for (i in 0 until data.size / bitsPerSymbol) {
                // Bits go in most significant first: data bits 1, 0, 1, 1 in a 4-bit symbol give
                // 0b1011 = 11.
                symbols[i] = (0 until bitsPerSymbol).fold(0) { acc, j ->
                    acc or if (data.get(i * bitsPerSymbol + j)) 1 shl (bitsPerSymbol - j - 1) else 0
                }
            }

            rse.encode(symbols, totalSymbols - dataSymbols)
            val result = BitList()
            // The leftover bitCount % bitsPerSymbol bits go first as zeros, so the result is
            // exactly bitCount long. Example: bitCount 100 with 8-bit symbols gives 12 symbols and
            // 4 leading zeros, and 4 + 96 = 100.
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
                // Ring i is the edge of the square from center - i to center + i, at i = 0, 2, 4
                // and so on below moduleSize. With center 5 and moduleSize 3, the cell (5,5) and
                // the edge of square 3..7 are set.
                val topLeft = center - i
                val bottomRight = center + i

                for (j in topLeft..bottomRight) {
                    matrix.set(j, topLeft)
                    matrix.set(j, bottomRight)
                    matrix.set(topLeft, j)
                    matrix.set(bottomRight, j)
                }
            }

            // With center 5 and moduleSize 3, the corner cells set are (2,2), (3,2), (2,3), (8,2),
            // (8,3) and (8,7); center must be at least moduleSize to keep them inside the grid.
            val topStart = center - moduleSize
            matrix.set(topStart, topStart)
            matrix.set(topStart + 1, topStart)
            matrix.set(topStart, topStart + 1)

            val topEnd = center + moduleSize
            matrix.set(topEnd, topStart)
            matrix.set(topEnd, topStart + 1)
            matrix.set(topEnd, topEnd - 1)
        }

        @JvmStatic
        fun drawPainter(cache: DrawCanvas, layer: TextLayout) {
            // Clips only when the text overflows its bounds and its overflow value is not 3. The
            // rectangle runs from the origin to the layout size, whose width sits in the upper 32
            // bits.
            val clip = layer.hasVisualOverflow() && layer.input.overflow != 3
            if (clip) {
                val size = layer.size
                val bounds = GeometryHelper.rectOf(
                    Position.ORIGIN,
                    androidx.activity.m_2.b((size shr 32).toInt().toFloat(), PackedSize.height(size).toFloat())
                )
                cache.save()
                cache.clipRect(bounds, 1)
            }
            // The save above pairs with the restore in finally, so the clip is removed even when
            // painting throws.
            try {
                val brush = layer.input.style.spanStyle.foreground.brush()
                // A brush foreground paints with the brush and its alpha, otherwise with the
                // style's plain colour; both paths pass the shadow and decoration.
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
            // mask has every bit set except the lowest, so 4-bit symbols give 0b1110.
            val mask = (1 shl bitsPerSymbol) - 2

            var i = 0
            while (i < inputBits) {
                // Positions past the end of the input count as ones, so the last symbol is
                // completed rather than shortened.
                val symbol = (0 until bitsPerSymbol).fold(0) { acc, j ->
                    acc or
                            if (i + j < inputBits) {
                                if (data.get(i + j)) 1 shl (bitsPerSymbol - 1 - j) else 0
                            } else {
                                1 shl (bitsPerSymbol - 1 - j) // pad with 1
                            }
                }

                // An all-ones upper part forces the last bit to 0, and an all-zeros one forces it
                // to 1; either way the replaced input bit starts the next symbol. Example: 1, 1,
                // 1, 0 writes 1110 and moves on by 3.
                when (symbol and mask) {
                    mask -> {
                        result.appendBits(symbol and mask, bitsPerSymbol)
                        i += bitsPerSymbol - 1
                    }

                    0 -> {
                        result.appendBits((symbol or 1), bitsPerSymbol)
                        i += bitsPerSymbol - 1
                    }

                    else -> {
                        result.appendBits(symbol, bitsPerSymbol)
                        i += bitsPerSymbol
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun toBundleBytes(list: List<Any>): ByteArray {
            // The list is stored in a Bundle under key "c", and that Bundle is written to a
            // Parcel. marshall copies the bytes before recycle returns the Parcel, so the array
            // stays usable.
            val arrayList = ParcelableLists.toArrayList(list)
            val tempBundle = Bundle()
            tempBundle.putParcelableArrayList(
                "c", arrayList
            )
            val p = Parcel.obtain()
            p.writeBundle(tempBundle)
            val bytes = p.marshall()
            p.recycle()
            return bytes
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
        var EASING_NAMES = arrayOf<String>("standard", "accelerate", "decelerate", "linear")

        /**
         * Every entry is one of the five word sizes that encodeBits accepts.
         */
        @JvmField
        val WORD_SIZES: IntArray = intArrayOf(
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12
        )
    }

    /**
     * Every call, for any id and type, gets a new writer that discards what is written. Seek info
     * and the end of the tracks are ignored.
     */
    override fun openTrack(id: Int, type: Int): TrackWriter {
        return DiscardingTrackWriter()
    }

    fun buildPath(x: Float, y: Float, path: CurvePath) {
        throw NullPointerException()
    }

    override fun onSeekInfo(seekInfo: SeekInfo) {
    }

    override fun endTracks() {
    }

    /**
     * Returns the current flag value of the FeatureFlagHolder singleton.
     */
    override fun get(): Any? {
        val registeredFlags = FlagRegistry.REGISTERED
        return FeatureFlagHolder.INSTANCE.get().flagValue()
    }

    fun createGroup(vararg entries: GroupEntry): EntryGroup {
        return EntryGroup(4, entries)
    }

        /**
         * The border default derives from contentColor, so passing only contentColor also changes
         * the border. The colours are remembered under all five inputs and rebuilt only when one
         * changes; the second, fourth and sixth arguments repeat colours at alpha 0.
         */
        @Composable
        fun defaultColors(
            contentColor: Long = ThemeLocals.LocalColors.current.primaryColor(),
            disabledContentColor: Long = ColorValue.withAlpha(ThemeLocals.LocalColors.current.onSurfaceColor(), 0.6f),
            containerColor: Long = ThemeLocals.LocalColors.current.surfaceColor(),
            disabledContainerColor: Long = ColorValue.withAlpha(ThemeLocals.LocalColors.current.onSurfaceColor(), MarkdownHelper.getDisabledAlpha6()),
            borderColor: Long = ColorValue.withAlpha(contentColor, MarkdownHelper.getDisabledAlpha6())
        ): ToggleColors {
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
}
