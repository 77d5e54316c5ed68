/*
 * Reads display attributes from purchase options, totals active subscription contingents per
 * content type, groups options under a sorted category key, and wraps coroutine launching and
 * dispatcher switching. Category keys are built the same way in groupByKey and
 * collectMatchingValues, so a key from one lookup matches keys from the other. Options that lack
 * an amount or attributes are replaced with the loader's result. Error helpers walk cause chains
 * for IOException and pull the "error" field out of response messages.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.game

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import content.models.ContentType
import content.models.CurrentUserSubscription
import content.models.DisplayKey
import content.models.DistinctContingent
import content.models.PurchaseOption
import app.purchase.PurchaseOptionsLoader
import io.ktor.client.features.ResponseException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

fun getCategoryValue(v: PurchaseOption?): String? {
    return v?.attributes?.find { it.key == DisplayKey.CATEGORY.value }?.value
}

/**
 * A missing option, a missing attribute or a non-numeric value all give null.
 */
fun getSortOrder(v: PurchaseOption?): Int? {
    return v?.attributes?.find { it.key == DisplayKey.SORT.value }?.value?.toIntOrNull()
}

/**
 * Output has one entry per ContentType, in values() order. A type with no contingents gets 0.
 * Example: two active subscriptions with Game amounts 2 and 3 give (Game, 5). Inactive
 * subscriptions are never counted.
 */
fun countByType(l: List<CurrentUserSubscription>): ArrayList<DistinctContingent> {

    val l1 = ArrayList<DistinctContingent>()
    val l2: MutableList<CurrentUserSubscription> = ArrayList()
    for (subscription in l) {
        if (subscription.isActive) {
            l2.add(subscription)
        }
    }

    for (type in ContentType.values()) {
        var count = 0
        for (subscription in l2) {
            val mContingents: MutableList<DistinctContingent> = ArrayList()

            for (value in subscription.contingents) {
                if (value.contentType === type) {
                    mContingents.add(value)
                }
            }

            for (contingent in mContingents) {
                count += contingent.amount
            }
        }
        l1.add(DistinctContingent(type, count))
    }

    return l1
}

/**
 * True only when the attribute value is exactly "0" or "true". A null option or an absent
 * attribute gives false.
 */
fun isBestValue(v: PurchaseOption?): Boolean {
    val isBest = v?.attributes
        ?.find { it.key == DisplayKey.BEST_VALUE.value }
        ?.value

    return isBest == "0" || isBest == "true"
}

// Connectors

fun <T> asyncInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> {
    // Both connectors start their block on Dispatchers.Main in the given scope, so the scope's
    // cancellation also cancels the block.
    return scope.async(Dispatchers.Main, block = block)
}

fun launchInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
    scope.launch(Dispatchers.Main, block = block)
}

fun isDefaultValue(v: PurchaseOption?): Boolean {
    val isDefault = v?.attributes
        ?.find { it.key == DisplayKey.DEFAULT.value }
        ?.value

    return isDefault == "0" || isDefault == "true"
}

/**
 * OnlineGame, CloudGame and Game values map to "game". Every other string maps to "song".
 */
fun resolveMediaKind(s1: String): String {
    val videoLike = s1 == ContentType.OnlineGame.value || s1 == ContentType.CloudGame.value
    return if (videoLike || s1 == ContentType.Game.value) "game" else "song"
}

/* ============================================================
 *  Parsing / misc helpers
 * ============================================================ */

fun isDtoType(v: PurchaseOption?): Boolean = v?.type == "DTO"

/**
 * Returns the values of the last entry whose key equals the sorted form
 * of the JSON string list [key], or an empty list.
 */
fun <T> collectMatchingValues(key: String, values: Map<String, Set<T>>): List<T> {
    // Gives the same form as groupByKey. For example, "[\"b\",\"a\"]" becomes "[a, b]". A key that
    // is not a JSON string list throws.
    val sortedKey = Json.decodeFromString<List<String>>(key).sortedBy { it }.toString()
    // Exact equality leaves at most one entry, so lastOrNull picks that entry or gives null.
    val selectedIndex = values.filterKeys { it == sortedKey }
    return (selectedIndex.values.lastOrNull()?.toCollection(LinkedHashSet()) ?: linkedSetOf()).toList()
}

/**
 * Reloads [options] through [loader] when any of them has no amount or no attributes.
 */
suspend fun awaitAll(options: List<PurchaseOption>, loader: PurchaseOptionsLoader): List<PurchaseOption> {
    var result = options
    // One incomplete option is enough to send the whole list to the loader. Otherwise the input is
    // returned unchanged.
    val shouldSort = options.any { option ->
        option.amount == null || option.attributes.isNullOrEmpty()
    }

    if (shouldSort) {
        withDispatcher(Dispatchers.Default) { result = loader.load(options) }
    }
    return result
}

/**
 * Removes all single quotes and trims the result.
 */
fun stripQuotes(value: String): String {
    // For example, "' abc '" becomes "abc".
    val initial = if (value.contains("'")) {
        value.replace("'", "")
    } else value


    return initial.trim()
}

/**
 * Groups [options] by their sorted category list,
 * returning a map key -> set(options).
 * Options without a category are skipped.
 */
fun groupByKey(options: List<PurchaseOption>): HashMap<String, MutableSet<PurchaseOption>> {
    val grouped = HashMap<String, MutableSet<PurchaseOption>>()
    for (option in options) {
        val category = getCategoryValue(option) ?: continue
        // Sorting makes the member order irrelevant, so "[\"x\",\"a\"]" and "[\"a\",\"x\"]" share
        // the key "[a, x]". A category that is not a JSON string list throws.
        val key = Json.decodeFromString<List<String>>(category).sortedBy { it }.toString()
        // Linked sets keep insertion order and drop options that are equal.
        grouped[key]?.add(option) ?: run {
            grouped[key] = linkedSetOf(option)
        }
    }

    return grouped
}

/**
 * Runs [block] on [dispatcher], entering from the main dispatcher.
 */
suspend fun <T> withDispatcher(
    dispatcher: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T = withContext(Dispatchers.Main) { withContext(dispatcher, block) }

/**
 * Recurses through cause until it finds an IOException or reaches a null cause. hasIoCause below
 * does the same for a plain argument.
 */
fun Throwable.isCausedByIo(): Boolean {
    if (this is IOException) return true
    val c = cause
    return if (c != null) c.isCausedByIo() else false
}

fun hasIoCause(r: Throwable): Boolean {
    if (r is IOException) return true
    val c = r.cause
    return if (c != null) hasIoCause(c) else false
}

/**
 * Extracts the "error" field from the JSON body quoted after ". Text: ",
 * falling back to that text.
 */
fun parseErrorMessage(e: ResponseException): String {
    // When the marker is absent, substringAfter returns the whole message.
    val joined: String = e.message.orEmpty().substringAfter(". Text: ")
    val body = try {
        // Drops the surrounding quote characters. Text shorter than two characters throws here,
        // and the catch turns that into a fallback.
        Json.decodeFromString<JsonObject>(joined.substring(1, joined.length - 1))
    } catch (ex: Exception) {
        null
    }
    val error = if (body != null && body.containsKey("error")) body.getValue("error").jsonPrimitive.content else null
    // Falls back to the text when the body did not parse or has no "error" key.
    return error ?: joined
}
