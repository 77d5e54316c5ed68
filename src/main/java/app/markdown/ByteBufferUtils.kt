package app.markdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

/**
 * Source form of the app helpers that the decompiled grab-bag ByteBufferUtils.java holds among copies of library
 * internals (that file stays out of the build, see README). Only the members the app calls.
 */
object ByteBufferUtils {

    /**
     * Each side is read from [padding], defaulting to start 16, top 12, end 16 and bottom 12. A missing top becomes 48
     * when [inTabScreen] is given, whatever its value. When [allSides] is false, only top and bottom are passed on.
     */
    @JvmStatic
    fun readPaddingWithTop(padding: JsonObject?, inTabScreen: Boolean?, allSides: Boolean): PaddingValues {
        val start = padding?.get("start")?.asInt ?: 16
        val top = padding?.get("top")?.asInt ?: if (inTabScreen != null) 48 else 12
        val end = padding?.get("end")?.asInt ?: 16
        val bottom = padding?.get("bottom")?.asInt ?: 12
        return if (allSides) PaddingValues(start.dp, top.dp, end.dp, bottom.dp) else PaddingValues(top = top.dp, bottom = bottom.dp)
    }

    /**
     * Uses base 1024, with the unit index at floor(log1024(size)). Example: 1536 gives "1.5 kB". Grouping commas
     * become dots, so 1000 gives "1.000 B". Zero and negative values give "0".
     */
    @JvmStatic
    fun formatByteSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        val unit = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(unit)).replace(",", ".") + ' ' + units[unit]
    }

    /** One decimal in the default locale, with a comma separator turned into a dot. Example: 3.14159 gives "3.1". */
    @JvmStatic
    fun formatDecimal(value: Double): String = String.format("%.1f", value).replace(",", ".")

    /**
     * Only the exact values 0, 10, 20 and 30 map to lower ratings. Every other value, including negatives, gives
     * "18+".
     */
    @JvmStatic
    fun getAgeRating(itemRating: Int): String = when (itemRating) {
        0 -> "3+"
        10 -> "6+"
        20 -> "12+"
        30 -> "16+"
        else -> "18+"
    }
}
