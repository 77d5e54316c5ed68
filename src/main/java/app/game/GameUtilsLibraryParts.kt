/*
 * Puts a few small behaviours behind app-facing names: unwrapping a coroutine state box, a Tag
 * Manager log-level check, a remembered overscroll effect, and SharedCallbacks. SharedCallbacks is
 * one class that implements several single-method callback interfaces. It has no instance fields,
 * so its companion instances behave alike, and the interface a caller holds decides which method
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")
package app.game

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.TreeSet
import app.collections.SetFactory
import app.device.model.RemoteDevice
import app.flags.FlagSupplier
import app.mapping.DtoToDomainMapper
import app.measurement.ByteArrayCopier
import app.measurement.MeasurementFlags
import app.measurement.ValueSupplier
import device.Device
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.NoOpOverscrollEffect
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Empty
import kotlinx.coroutines.IncompleteStateBox
import kotlinx.coroutines.internal.Symbol

/*
 * Library internals that R8 had merged into GameUtils.kt (kotlinx.coroutines JobSupport state boxes and symbols, the
 * Tag Manager log check, Compose foundation's overscroll effect, and one merged class of Firebase/Play services Rpc,
 * datatransport event-store, measurement-flag and array-copy callbacks with an uncalled Device mapper), moved here
 * unchanged. No app code calls them: the real libraries do this work. This file stays out of the build (README,
 * "Copies of third-party library internals").
 */
fun unwrapResult(o1: Any?): Any? {
    // An IncompleteStateBox yields its inner state, and any other value, null included, comes back
    // as is. A box whose own state is null also comes back as the box, because the elvis falls
    // back to the argument.
    val f1 = o1 as? IncompleteStateBox
    val a1 = f1?.state
    return a1 ?: o1
}

fun isGtmLoggable(level: Int): Boolean {
    // The answer follows the log level the platform has set for the fixed tag "GoogleTagManager".
    return Log.isLoggable("GoogleTagManager", level)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberOverscrollEffect(): OverscrollEffect {
    val context = LocalContext.current
    val config = LocalOverscrollConfiguration.current
    // Keyed on the context and the overscroll configuration, so the effect is built again only
    // when either changes; a null configuration gives no overscroll effect at all.
    return remember(context, config) {
        if (config != null) {
            AndroidEdgeEffectOverscrollEffect(context, config)
        } else {
            NoOpOverscrollEffect
        }
    }
}

class SharedCallbacks() :
    DomainToDtoMapper<Device, RemoteDevice>,
    SetFactory<MutableSet<Any>>,
    Continuation<Bundle, Bundle>,
    ValueSupplier<Int>,
    ByteArrayCopier,
    FlagSupplier<Int>,
    SQLiteEventStore.Function<Cursor, List<TransportContext>>,
    DtoToDomainMapper<RemoteDevice, Device> {

    /**
     * The tag is ignored, so this builds the same object as the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(tag: Int) : this()

    override fun toDto(domain: Device): RemoteDevice {
        return RemoteDevice(domain.id, domain.name, domain.type)
    }

    /**
     * Reads from the cursor's current position to its end, and an empty cursor gives an empty
     * list; the cursor is left open for the caller. Column 1 holds the backend name, column 2 the
     * priority number and column 3 the optional Base64 extras.
     */
    override fun apply(cursor: Cursor): List<TransportContext> {
        val contexts = ArrayList<TransportContext>()
        while (cursor.moveToNext()) {
            val builder = TransportContext.builder()
            builder.setBackendName(cursor.getString(1))
            builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
            val extras = cursor.getString(3)
            builder.setExtras(if (extras == null) null else Base64.decode(extras, Base64.DEFAULT))
            contexts.add(builder.build())
        }
        return contexts
    }

    override fun copyFrom(bytes: ByteArray, offset: Int, size: Int): ByteArray {
        // Returns a new array of size bytes starting at offset: offset 2 and size 3 copy indices 2
        // to 4, and an end past the array is filled with zeros.
        return Arrays.copyOfRange(bytes, offset, size + offset)
    }

    override fun toDomain(dto: RemoteDevice): Device {
        return Device(dto.id, dto.name, dto.type)
    }

    override fun create(): MutableSet<Any> {
        // A TreeSet keeps its elements sorted, so everything added must be mutually comparable or
        // the insert throws.
        return TreeSet<Any>()
    }

    /**
     * A successful task hands back its result as is. A failed one is logged when the "Rpc" tag
     * allows debug level, then always ends in an IOException with the task's exception as cause.
     * The 22 added to the capacity is the length of "Error making request: ".
     */
    override fun then(task: Task<Bundle>): Bundle? {
        if (task.isSuccessful) {
            return task.result
        }
        if (Log.isLoggable("Rpc", 3)) {
            val message = task.exception.toString()
            val capacity = message.length + 22
            Log.d("Rpc", StringBuilder(capacity).append("Error making request: ").append(message).toString())
        }
        throw IOException("SERVICE_NOT_AVAILABLE", task.exception)
    }

    override fun get(): Int {
        // The flag's long value is cut to an Int, so a value outside the Int range wraps.
        return MeasurementFlags.INSTANCE.current().longValue().toInt()
    }

    companion object {
        @JvmField
        var cached: d1.c_2? = null

        @JvmField
        val MAPPER = SharedCallbacks()

        @JvmField
        val SET_FACTORY = SharedCallbacks()

        @JvmField
        val BYTE_ARRAY_COPIER = SharedCallbacks()

        @JvmField
        val FLAG_SUPPLIER = SharedCallbacks()

        @JvmField
        val CONTEXTS_READER = SharedCallbacks()

        @JvmField
        val COMPLETING_ALREADY: Symbol = Symbol("COMPLETING_ALREADY")

        @JvmField
        val COMPLETING_WAITING_CHILDREN: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")

        @JvmField
        val COMPLETING_RETRY: Symbol = Symbol("COMPLETING_RETRY")

        @JvmField
        val TOO_LATE_TO_CANCEL: Symbol = Symbol("TOO_LATE_TO_CANCEL")

        @JvmField
        val SEALED: Symbol = Symbol("SEALED")

        @JvmField
        val EMPTY_NEW: Empty = Empty(false)

        @JvmField
        val EMPTY_ACTIVE: Empty = Empty(true)
    }
}
