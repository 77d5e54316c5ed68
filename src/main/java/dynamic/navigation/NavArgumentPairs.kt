package dynamic.navigation

import android.os.Bundle

/** A destination's nav arguments as (name, value) pairs; none without arguments. */
@Suppress("DEPRECATION")
fun Bundle?.toPairList(): List<Pair<String?, Any?>> =
    this?.keySet()?.map { key -> key to get(key) } ?: emptyList()
