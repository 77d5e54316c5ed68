/*
 * Collects static helpers that move bytes between buffers whose Bounds track read, write and gap
 * positions, format log messages with {} placeholders, decode polymorphic JSON by class
 * discriminator, build coroutine and flow-sharing pieces, encode text as UTF-8, and turn Compose
 * and JSON values into pixels, sp values, padding and display strings. The helpers share no
 * mutable state, but several call one another: formatMessage renders each argument through
 * appendValue, decodePolymorphic asks getClassDiscriminator for the key, readBytesInto delegates
 * to copyTo and rethrows through sneakyThrow, and encodeUTF8 reports bad code points through
 * throwMalformedCodePoint. Buffer helpers keep readable bytes between readPosition and
 * writePosition and move those positions only after the copy has run. The Compose helpers must run
 * inside composition, and each closes every replaceable group it opens.
 */
package app.markdown;

import android.content.Context;
import android.graphics.Color;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import es.vodafone.games.R;

import analytics.measurement.AnalyticsSettings;
import analytics.settings.SettingsDefaults;
import analytics.settings.SettingsProvider;

import java.io.EOFException;
import java.lang.annotation.Annotation;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.LazyStandaloneCoroutine;
import kotlinx.coroutines.StandaloneCoroutine;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.AbstractPolymorphicSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonClassDiscriminator;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.internal.JsonTreeDecoder;

import app.bounds.Bounds;
import app.buffer.BufferBase;
import app.chunk.ChunkBuffer;
import app.colors.Colors;
import app.flow.ContinuationBlock;
import app.game.JsonPrimitives;
import app.game.ResultHelper;
import app.ui.render.ItemPropertiesKt;
import app.json.JsonElement;
import app.json.JsonObject;
import app.layout.Padding;
import app.logging.FormattingTuple;
import app.logging.Logger;
import app.memory.MemoryCopy;
import app.parsing.UrlParser;
import app.pool.ObjectPool;
import app.scopes.ViewModelScopes;
import app.sharing.ContinuationInfo;
import app.strings.Strings;
import catalog.model.UIStructure;
import app.text.TextFormats;
import unnamed.StringBuilderFactory;

/**
 * Apart from getSettings, every member is static, so the class serves both as a helper holder and
 * as a MapFactory and SettingsProvider implementation.
 */
public class ByteBufferUtils implements MapFactory, SettingsProvider {

    /**
     * The class declares no instance fields, so DEFAULT and SECONDARY behave the same here and
     * differ only by identity.
     */
    public static final ByteBufferUtils DEFAULT = new ByteBufferUtils();
    public static final ByteBufferUtils SECONDARY = new ByteBufferUtils();


    /**
     * Attribute ids in a fixed order; if this array is passed to obtainStyledAttributes, each
     * attribute is read back by its index here, so reordering entries shifts every index that
     * callers use.
     */
    public static final int[] RECYCLER_VIEW_ATTRS = {
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager,
            R.attr.reverseLayout,
            R.attr.spanCount,
            R.attr.stackFromEnd
    };
    /**
     * Copies up to n readable bytes from src to this buffer's write position, consumes them from
     * src and returns how many were copied. For example, src with readPosition 10 and
     * writePosition 30 holds 20 readable bytes, so n = 8 copies 8 and n = 50 copies 20.
     */
    public static final int appendBuffer(BufferBase $this$appendBuffer, BufferBase src, int n) {
        Bounds bounds = src.bounds;
        // The copy size never exceeds what src can supply, so a large n is clamped instead of
        // failing.
        int dstLimit = Math.min(bounds.writePosition - bounds.readPosition, n);

        Bounds bounds2 = $this$appendBuffer.bounds;
        // Space between the write position and startGap can be written without touching the
        // reserved tail; only when it is not larger than the copy does the code check the whole
        // room up to limit.
        int freeSpaceBeginning = bounds2.startGap - bounds2.writePosition;
        if (freeSpaceBeginning <= dstLimit) {
            // Simplifies to limit - writePosition, all writable space including the reserved tail.
            // Example: limit 100, startGap 92, writePosition 90 gives 8 + 2 = 10, so a 12-byte
            // append throws and a 5-byte append goes on.
            int size = ($this$appendBuffer.limit - bounds2.startGap) + freeSpaceBeginning;
            if (size < dstLimit) {
                throw new IllegalArgumentException("Can't append buffer: not enough free space at the end".toString());
            }
            // If the copy runs past startGap the reserved tail is given up by moving startGap to
            // limit; in the example above 90 + 5 - 92 = 3 > 0, so startGap becomes 100. A copy
            // that ends exactly at startGap leaves it in place.
            if ((bounds2.writePosition + dstLimit) - bounds2.startGap > 0) {
                bounds2.startGap = $this$appendBuffer.limit;
            }
        }
        ByteBuffer memory = $this$appendBuffer.memory;
        // The copy reads src.bounds.readPosition and bounds2.writePosition, so it must happen
        // before either position is moved by the two calls below.
        MemoryCopy.copy(src.memory, memory, src.bounds.readPosition, dstLimit, bounds2.writePosition);
        src.discardExact(dstLimit);
        $this$appendBuffer.commitWritten(dstLimit);
        return dstLimit;
    }

    /**
     * Replaces each {} in str with the next argument, SLF4J style, and returns the text together
     * with the arguments it was given. A trailing Throwable is first removed from the array, so
     * "x={} y={}" with [1, 2, ex] yields "x=1 y=2" and arguments [1, 2]. Surplus arguments are
     * ignored; surplus placeholders stay as literal {}.
     */
    public static final FormattingTuple formatMessage(String str, Object[] objArr) {
        Throwable th;
        Object obj;
        if (objArr != null) {
            // Only the last element is checked; a Throwable elsewhere in the array is treated as
            // an ordinary argument.
            if (objArr.length != 0 && (objArr[objArr.length - 1] instanceof Throwable)) {
                obj = objArr[objArr.length - 1];
            } else {
                obj = null;
            }
            th = (Throwable) obj;
        } else {
            th = null;
        }
        if (th != null) {
            if (objArr != null && objArr.length != 0) {
                objArr = Arrays.copyOf(objArr, objArr.length - 1);
            } else {
                throw new IllegalStateException("non-sensical empty or null argument array".toString());
            }
        }
        if (str == null) {
            return new FormattingTuple(null, objArr);
        }
        if (objArr == null) {
            return new FormattingTuple(str, null);
        }
        // Fifty spare characters leave room for short substituted values before the builder has to
        // grow.
        StringBuilder sb = new StringBuilder(str.length() + 50);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // i2 is where the next literal chunk starts, i3 the next argument index and i a flag for a
        // backslash before the placeholder.
        while (i3 < objArr.length) {
            int indexOf = str.indexOf("{}", i2);
            if (indexOf == -1) {
                // No placeholder was ever found, so the original string object is returned
                // unchanged instead of a copy.
                if (i2 == 0) {
                    return new FormattingTuple(str, objArr);
                }
                return new FormattingTuple(sb.append(str, i2, str.length()).toString(), objArr);
            }
            // i is 1 when the placeholder has a backslash right before it.
            if (indexOf == 0 || str.charAt(indexOf - 1) != '\\') {
                i = 0;
            } else {
                i = 1;
            }
            if (i != 0) {
                // A second backslash in front means the backslash itself was escaped, so the
                // placeholder still takes an argument.
                if (indexOf < 2 || str.charAt(indexOf - 2) != '\\') {
                    i = 0;
                } else {
                    i = 1;
                }
                if (i == 0) {
                    // escaped placeholder: emit a literal '{' and reuse the argument
                    i3--;
                    // The escaping backslash is dropped and a literal '{' is written; starting the
                    // next chunk at the '}' copies it later, so "\{}" prints as "{}". i3 is
                    // decremented so the i3++ below leaves the argument for the next placeholder.
                    sb.append(str, i2, indexOf - 1);
                    sb.append('{');
                    i2 = indexOf + 1;
                } else {
                    // For "a\\{}" with argument 5 one backslash is kept and the result is "a\5".
                    sb.append(str, i2, indexOf - 1);
                    appendValue(sb, objArr[i3], new HashMap());
                    i2 = indexOf + 2;
                }
            } else {
                sb.append(str, i2, indexOf);
                appendValue(sb, objArr[i3], new HashMap());
                i2 = indexOf + 2;
            }
            i3++;
        }
        return new FormattingTuple(sb.append(str, i2, str.length()).toString(), objArr);
    }

    /**
     * A JsonClassDiscriminator annotation on the descriptor overrides the key set in the Json
     * configuration; the first such annotation found is used.
     */
    public static final String getClassDiscriminator(SerialDescriptor serialDescriptor, Json json) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        Intrinsics.checkNotNullParameter(json, "json");
        for (Annotation annotation : serialDescriptor.getAnnotations()) {
            if (annotation instanceof JsonClassDiscriminator) {
                return ((JsonClassDiscriminator) annotation).discriminator();
            }
        }
        return json.getConfiguration().getClassDiscriminator();
    }

    /**
     * Works out how a flow is shared: the extra buffer size, context, overflow policy and the
     * upstream flow to collect. With a default channel capacity of 64 the extra buffer is max(1,
     * 64) - 1 = 63.
     */
    public static final ContinuationInfo createCoroutineInfo(Flow flow) {
        Channel.Factory.getClass();
        int defaultCapacity = Channel.Factory.getCHANNEL_DEFAULT_CAPACITY$kotlinx_coroutines_core();
        int i = 1;
        if (1 < defaultCapacity) {
            i = defaultCapacity;
        }
        int i2 = i - 1;
        // A ChannelFlow whose channel operators can be dropped lends its own capacity, context and
        // overflow policy, and its upstream is collected directly.
        if (flow instanceof ChannelFlow) {
            ChannelFlow channelFlow = (ChannelFlow) flow;
            Flow upstream = channelFlow.dropChannelOperators();
            if (upstream != null) {
                int i3 = channelFlow.capacity;
                // An explicit capacity such as 10 is kept as the extra buffer. For 0, -3 or -2 the
                // default-based value stays only when overflow is SUSPEND and capacity is not 0;
                // otherwise it becomes 0.
                if (i3 != -3 && i3 != -2 && i3 != 0) {
                    i2 = i3;
                } else {
                    if (channelFlow.onBufferOverflow != BufferOverflow.SUSPEND || i3 == 0) {
                        i2 = 0;
                    }
                }
                return new ContinuationInfo(i2, channelFlow.context, channelFlow.onBufferOverflow, upstream);
            }
        }
        // Any other flow is collected as is, with the default buffer, no extra context and
        // suspending overflow.
        return new ContinuationInfo(i2, EmptyCoroutineContext.INSTANCE, BufferOverflow.SUSPEND, flow);
    }

    /**
     * Copies destination.remaining() bytes from the source, starting at absolute index i, into the
     * destination at its position, which then advances by that count. The source's position and
     * limit are left untouched. Example: remaining 6 and i 4 copy source bytes 4 to 9; i +
     * remaining beyond the source's capacity makes the copy throw.
     */
    public static final void copyTo(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, int i) {
        Intrinsics.checkNotNullParameter(byteBuffer, "$this$copyTo");
        int remaining = byteBuffer2.remaining();
        // System.arraycopy needs accessible backing arrays on both sides, and read-only buffers do
        // not expose theirs, so any such case falls back to a duplicate view and a bulk put.
        if (!byteBuffer.hasArray() || byteBuffer.isReadOnly() || !byteBuffer2.hasArray() || byteBuffer2.isReadOnly()) {
            ByteBuffer duplicate = byteBuffer.duplicate();
            ((Buffer) duplicate).limit(remaining + i);
            ((Buffer) duplicate).position(i);
            byteBuffer2.put(duplicate);
            return;
        }
        int position = byteBuffer2.position();
        // arrayOffset is added on both sides because a sliced buffer may start partway into its
        // backing array.
        System.arraycopy(byteBuffer.array(), byteBuffer.arrayOffset() + i, byteBuffer2.array(), byteBuffer2.arrayOffset() + position, remaining);
        ((Buffer) byteBuffer2).position(position + remaining);
    }

    /**
     * For polymorphic serializers with object-style polymorphism, reads the whole JSON object,
     * takes the class name from its discriminator key and decodes the same object with the
     * serializer registered for that name. Example: with key "type", {"type":"circle","r":2} is
     * decoded by whatever serializer the module returns for "circle". Other strategies are called
     * directly.
     */
    public static final Object decodePolymorphic(JsonDecoder jsonDecoder, DeserializationStrategy deserializationStrategy) {
        Intrinsics.checkNotNullParameter(jsonDecoder, "<this>");
        Intrinsics.checkNotNullParameter(deserializationStrategy, "deserializer");
        if ((deserializationStrategy instanceof AbstractPolymorphicSerializer) && !jsonDecoder.getJson().getConfiguration().getUseArrayPolymorphism()) {
            kotlinx.serialization.json.JsonElement decodeJsonElement = jsonDecoder.decodeJsonElement();
            SerialDescriptor descriptor = deserializationStrategy.getDescriptor();
            if (decodeJsonElement instanceof kotlinx.serialization.json.JsonObject) {
                kotlinx.serialization.json.JsonObject jsonObject = (kotlinx.serialization.json.JsonObject) decodeJsonElement;
                String classDiscriminator = getClassDiscriminator(deserializationStrategy.getDescriptor(), jsonDecoder.getJson());
                kotlinx.serialization.json.JsonElement discriminatorElement = (kotlinx.serialization.json.JsonElement) jsonObject.get(classDiscriminator);
                String className;
                if (discriminatorElement == null) {
                    className = null;
                } else {
                    // The discriminator value is read through JsonPrimitives.asPrimitive and its
                    // string content is used as the class name.
                    className = JsonPrimitives.asPrimitive(discriminatorElement).getContent();
                }

                // The lookup gets both the name, which may be null when the key is absent, and the
                // base class, so that a null result can be reported with the input below.
                DeserializationStrategy findPolymorphicSerializerOrNull = jsonDecoder.getSerializersModule().M(className, ((AbstractPolymorphicSerializer) deserializationStrategy).getBaseClass());
                if (findPolymorphicSerializerOrNull != null) {
                    Json json = jsonDecoder.getJson();
                    Intrinsics.checkNotNullParameter(json, "<this>");
                    Intrinsics.checkNotNullParameter(classDiscriminator, "discriminator");
                    // The tree decoder is handed the discriminator key as well as the object, so
                    // that key is not read as an ordinary field of the chosen class.
                    return new JsonTreeDecoder(json, jsonObject, classDiscriminator, findPolymorphicSerializerOrNull.getDescriptor()).decodeSerializableValue(findPolymorphicSerializerOrNull);
                }
                // Built when no serializer matches; the message names the discriminator value, or
                // says it was missing, and the object text is passed with it.
                throw UrlParser.createWithInput(Intrinsics.stringPlus("Polymorphic serializer was not found for ", className != null ? "class discriminator '" + className + "'" : "missing class discriminator ('null')"), jsonObject.toString(), -1);
            }
            // Reached when the body is an array or primitive; the message names the expected
            // JsonObject class, the serial name and the actual element class.
            throw UrlParser.create(StringBuilderFactory.create("Expected ").append(Reflection.getOrCreateKotlinClass(kotlinx.serialization.json.JsonObject.class)).append(" as the serialized body of ").append(descriptor.getSerialName()).append(", but had ").append(Reflection.getOrCreateKotlinClass(decodeJsonElement.getClass())).toString(), -1);
        }
        return deserializationStrategy.deserialize(jsonDecoder);
    }

    /**
     * Renders obj into sb: null as "null", objects by toString, and arrays as "[a, b]" with nested
     * Object arrays rendered recursively. hashMap holds the Object arrays currently being
     * rendered; arrays use identity equals and hashCode, so it acts as an identity set.
     */
    public static void appendValue(StringBuilder sb, Object obj, HashMap hashMap) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        if (!obj.getClass().isArray()) {
            try {
                // A failing toString is logged and replaced by a marker, so a single faulty
                // argument still leaves a message to show.
                sb.append(obj.toString());
                return;
            } catch (Throwable th) {
                Logger.logError(StringBuilderFactory.create("SLF4J: Failed toString() invocation on an object of type [").append(obj.getClass().getName()).append("]").toString(), th);
                sb.append("[FAILED toString()]");
                return;
            }
        }
        if (obj instanceof boolean[]) {
            boolean[] zArr = (boolean[]) obj;
            sb.append('[');
            int length = zArr.length;
            int i = 0;
            while (i < length) {
                sb.append(zArr[i]);
                if (i != length - 1) {
                    sb.append(", ");
                }
                i++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            sb.append('[');
            int length2 = bArr.length;
            int i2 = 0;
            while (i2 < length2) {
                // The cast prints bytes as numbers, so {65} gives "[65]" rather than "[A]".
                sb.append((int) bArr[i2]);
                if (i2 != length2 - 1) {
                    sb.append(", ");
                }
                i2++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof char[]) {
            char[] cArr = (char[]) obj;
            sb.append('[');
            int length3 = cArr.length;
            int i3 = 0;
            while (i3 < length3) {
                // Unlike byte and short, chars are appended as characters, so {'a', 'b'} gives
                // "[a, b]".
                sb.append(cArr[i3]);
                if (i3 != length3 - 1) {
                    sb.append(", ");
                }
                i3++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof short[]) {
            short[] sArr = (short[]) obj;
            sb.append('[');
            int length4 = sArr.length;
            int i4 = 0;
            while (i4 < length4) {
                sb.append((int) sArr[i4]);
                if (i4 != length4 - 1) {
                    sb.append(", ");
                }
                i4++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof int[]) {
            int[] iArr = (int[]) obj;
            sb.append('[');
            int length5 = iArr.length;
            int i5 = 0;
            while (i5 < length5) {
                sb.append(iArr[i5]);
                if (i5 != length5 - 1) {
                    sb.append(", ");
                }
                i5++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof long[]) {
            long[] jArr = (long[]) obj;
            sb.append('[');
            int length6 = jArr.length;
            int i6 = 0;
            while (i6 < length6) {
                sb.append(jArr[i6]);
                if (i6 != length6 - 1) {
                    sb.append(", ");
                }
                i6++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof float[]) {
            float[] fArr = (float[]) obj;
            sb.append('[');
            int length7 = fArr.length;
            int i7 = 0;
            while (i7 < length7) {
                sb.append(fArr[i7]);
                if (i7 != length7 - 1) {
                    sb.append(", ");
                }
                i7++;
            }
            sb.append(']');
            return;
        }
        if (obj instanceof double[]) {
            double[] dArr = (double[]) obj;
            sb.append('[');
            int length8 = dArr.length;
            int i8 = 0;
            while (i8 < length8) {
                sb.append(dArr[i8]);
                if (i8 != length8 - 1) {
                    sb.append(", ");
                }
                i8++;
            }
            sb.append(']');
            return;
        }
        // Any array that is not one of the eight primitive kinds is an Object array, so this cast
        // holds.
        Object[] objArr = (Object[]) obj;
        sb.append('[');
        // the map guards against arrays that contain themselves
        if (!hashMap.containsKey(objArr)) {
            // The array is marked while its elements are rendered, so Object[] a = {1, a} prints
            // as "[1, [...]]".
            hashMap.put(objArr, null);
            int length9 = objArr.length;
            int i9 = 0;
            while (i9 < length9) {
                appendValue(sb, objArr[i9], hashMap);
                if (i9 != length9 - 1) {
                    sb.append(", ");
                }
                i9++;
            }
            // Removing the mark after the loop lets the same array appear twice side by side and
            // print fully both times; only containment within itself is cut short.
            hashMap.remove(objArr);
        } else {
            sb.append("...");
        }
        sb.append(']');
    }

    /**
     * Suspends for j milliseconds and then resumes with Unit. j of 0 or less returns at once
     * without suspending, and Long.MAX_VALUE schedules nothing, so the coroutine stays suspended
     * until cancelled.
     */
    public static final Object delay(long j, Continuation<? super Unit> continuation) {
        if (j <= 0) {
            return Unit.INSTANCE;
        }
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1, ResultHelper.intercepted(continuation));
        // Cancellability is set up before the resume is scheduled, so a cancellation that arrives
        // during the wait resumes the continuation.
        cancellableContinuationImpl.initCancellability();
        if (j < Long.MAX_VALUE) {
            CoroutineContext.Element continuationInterceptor = cancellableContinuationImpl.getContext().get(ContinuationInterceptor.Key);
            Delay delay = null;
            // The dispatcher's own timer is used when the interceptor implements Delay; otherwise
            // DefaultExecutor schedules the resume.
            if (continuationInterceptor instanceof Delay) {
                delay = (Delay) continuationInterceptor;
            }
            if (delay == null) {
                delay = DefaultExecutor.INSTANCE;
            }
            delay.scheduleResumeAfterDelay(j, cancellableContinuationImpl);
        }
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED is passed up so the caller suspends; any other result means the
        // continuation had already finished and Unit is returned.
        if (result == coroutineSingletons) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Converts a dp count to pixels with the density current in composition. The replaceable group
     * must be ended on this same path, so an early return added before endReplaceableGroup would
     * unbalance the composer.
     */
    public static final float dpToPx(Integer num, Composer composer) {
        Intrinsics.checkNotNullParameter(num, "dp");
        composer.startReplaceableGroup(-41699495);
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        Intrinsics.checkNotNullParameter(density, "density");
        float px = density.toPx(num.floatValue());
        composer.endReplaceableGroup();
        return px;
    }

    /**
     * Encodes text[i, i2) as UTF-8 into byteBuffer at absolute indices from i3 up to i4, without
     * moving its position. Both the characters read and the bytes written are capped at 65535 so
     * each fits in 16 bits of the packed result. Example: "aé" with room to spare writes 61 C3 A9,
     * three bytes for two chars, and returns 3 | (2 << 16) = 131075.
     */
    public static final int encodeUTF8(ByteBuffer byteBuffer, CharSequence charSequence, int i, int i2, int i3, int i4) {
        Intrinsics.checkNotNullParameter(byteBuffer, "$this$encodeUTF8");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        int min = Math.min(i2, i + 65535);
        int i5 = 1;
        if (i4 > 65535) {
            i4 = 65535;
        }
        int i6 = i;
        int i7 = i3;
        while (i7 < i4 && i6 < min) {
            int i8 = i6 + 1;
            int charAt = charSequence.charAt(i6) & 65535;
            // The mask clears the low seven bits, so zero means the char is below 128 and takes a
            // single byte.
            if ((65408 & charAt) == 0) {
                byteBuffer.put(i7, (byte) charAt);
                i6 = i8;
                i7++;
            } else {
                // Steps back to the current char so the general loop below encodes it.
                int i9 = i8 - 1;
                // Four bytes are the most a code point needs, so while four remain the fast loop
                // skips any per-character space check.
                int i10 = i4 - 3;
                // fast path while at least four bytes of space remain
                while (true) {
                    if (i10 - i7 <= 0 || i9 >= min) {
                        break;
                    }
                    int i11 = i9 + 1;
                    int charAt2 = charSequence.charAt(i9);
                    if (Character.isHighSurrogate((char) charAt2)) {
                        if (i11 != min && Character.isLowSurrogate(charSequence.charAt(i11))) {
                            // Joins a surrogate pair into one code point: for U+1F600, stored as
                            // D83D DE00, (0xD83D - 55232) << 10 is 0x1F400 and DE00 - 56320 is
                            // 0x200, giving 0x1F600.
                            charAt2 = ((charAt2 - 55232) << 10) | (charSequence.charAt(i11) - 56320);
                            i11++;
                        } else {
                            // A high surrogate with no low surrogate after it is written as '?'
                            // (63).
                            charAt2 = 63;
                        }
                    }
                    if (charAt2 >= 0 && charAt2 < 128) {
                        byteBuffer.put(i7, (byte) charAt2);
                        i7++;
                    } else {
                        if (128 <= charAt2 && charAt2 < 2048) {
                            byteBuffer.put(i7, (byte) (((charAt2 >> 6) & 31) | 192));
                            byteBuffer.put(i7 + 1, (byte) ((charAt2 & 63) | 128));
                            i7 += 2;
                        } else {
                            if (2048 <= charAt2 && charAt2 < 65536) {
                                byteBuffer.put(i7, (byte) (((charAt2 >> 12) & 15) | 224));
                                byteBuffer.put(i7 + 1, (byte) (((charAt2 >> 6) & 63) | 128));
                                byteBuffer.put(i7 + 2, (byte) ((charAt2 & 63) | 128));
                                i7 += 3;
                            } else {
                                // i5 is reused here as a flag that the value is a valid
                                // supplementary code point; it is reset to 1 after each character.
                                if (65536 > charAt2 || charAt2 >= 1114112) {
                                    i5 = 0;
                                }
                                if (i5 != 0) {
                                    byteBuffer.put(i7, (byte) (((charAt2 >> 18) & 7) | 240));
                                    byteBuffer.put(i7 + 1, (byte) (((charAt2 >> 12) & 63) | 128));
                                    byteBuffer.put(i7 + 2, (byte) (((charAt2 >> 6) & 63) | 128));
                                    byteBuffer.put(i7 + 3, (byte) (charAt2 & 63 | 128));
                                    i7 += 4;
                                } else {
                                    throwMalformedCodePoint(charAt2);
                                    throw null;
                                }
                            }
                        }
                    }
                    i9 = i11;
                    i5 = 1;
                }
                // Entered when the fast loop stopped exactly at i4 - 3 with three bytes left; from
                // then on each character's length is measured before anything is written.
                if (i7 == i10) {
                    // slow path near the end: only write characters that fit completely
                    while (true) {
                        int i15 = i4 - i7;
                        if (i15 <= 0 || i9 >= min) {
                            break;
                        }
                        int i16 = i9 + 1;
                        int charAt3 = charSequence.charAt(i9);
                        if (Character.isHighSurrogate((char) charAt3)) {
                            if (i16 != min && Character.isLowSurrogate(charSequence.charAt(i16))) {
                                charAt3 = ((charAt3 - 55232) << 10) | (charSequence.charAt(i16) - 56320);
                                i16++;
                            } else {
                                charAt3 = 63;
                            }
                        }
                        // i5 now holds the byte length the character needs.
                        if (1 <= charAt3 && charAt3 < 128) {
                            i5 = 1;
                        } else if (128 <= charAt3 && charAt3 < 2048) {
                            i5 = 2;
                        } else if (2048 <= charAt3 && charAt3 < 65536) {
                            i5 = 3;
                        } else {
                            if (65536 <= charAt3 && charAt3 < 1114112) {
                                i5 = 4;
                            } else {
                                throwMalformedCodePoint(charAt3);
                                throw null;
                            }
                        }
                        if (i5 <= i15) {
                            if (charAt3 >= 0 && charAt3 < 128) {
                                byteBuffer.put(i7, (byte) charAt3);
                                i7++;
                            } else {
                                if (128 <= charAt3 && charAt3 < 2048) {
                                    byteBuffer.put(i7, (byte) (((charAt3 >> 6) & 31) | 192));
                                    byteBuffer.put(i7 + 1, (byte) ((charAt3 & 63) | 128));
                                    i7 += 2;
                                } else {
                                    if (2048 <= charAt3 && charAt3 < 65536) {
                                        byteBuffer.put(i7, (byte) (((charAt3 >> 12) & 15) | 224));
                                        byteBuffer.put(i7 + 1, (byte) (((charAt3 >> 6) & 63) | 128));
                                        byteBuffer.put(i7 + 2, (byte) ((charAt3 & 63) | 128));
                                        i7 += 3;
                                    } else {
                                        if (65536 <= charAt3 && charAt3 < 1114112) {
                                            byteBuffer.put(i7, (byte) (((charAt3 >> 18) & 7) | 240));
                                            byteBuffer.put(i7 + 1, (byte) (((charAt3 >> 12) & 63) | 128));
                                            byteBuffer.put(i7 + 2, (byte) (((charAt3 >> 6) & 63) | 128));
                                            byteBuffer.put(i7 + 3, (byte) (charAt3 & 63 | 128));
                                            i7 += 4;
                                        } else {
                                            throwMalformedCodePoint(charAt3);
                                            throw null;
                                        }
                                    }
                                }
                            }
                            i9 = i16;
                        } else {
                            // A character that does not fit is not counted as read: the index
                            // steps back two chars for a surrogate pair, which needs 4 bytes, and
                            // one otherwise, so a later call can encode it whole.
                            i9 = i16 - (i5 == 4 ? 2 : 1);
                            break;
                        }
                    }
                }
                // characters consumed in the high 16 bits, bytes written in the low 16 bits
                return (i7 - i3) | (((i9 - i) << 16) & (-65536));
            }
        }
        // Reached when the whole range was ASCII or the ASCII loop ran out of room: five ASCII
        // chars give 5 | (5 << 16) = 327685.
        return (i7 - i3) | (((i6 - i) << 16) & (-65536));
    }

    /**
     * Follows next links to the chain's tail, so the cost grows with the chain length; a single
     * chunk returns itself.
     */
    public static final ChunkBuffer getLastBuffer(ChunkBuffer chunkBuffer) {
        Intrinsics.checkNotNullParameter(chunkBuffer, "<this>");
        ChunkBuffer chunkBuffer2 = chunkBuffer;
        while (true) {
            ChunkBuffer next = chunkBuffer2.getNext();
            if (next == null) {
                return chunkBuffer2;
            }
            chunkBuffer2 = next;
        }
    }

    /**
     * Builds start, top, end and bottom padding from JSON, using 16, 12, 16 and 12 for missing
     * keys or a null object. Example: {"top":4} gives 16, 4, 16, 12.
     */
    public static final Padding readPadding(JsonObject jsonObject) {
        int i = 16;
        JsonElement jsonElement;
        int asInt = (jsonObject == null || (jsonElement = jsonObject.asObject().get("start")) == null) ? 16 : jsonElement.asInt();
        JsonElement jsonElement2;
        int asInt2 = (jsonObject == null || (jsonElement2 = jsonObject.asObject().get("top")) == null) ? 12 : jsonElement2.asInt();
        if (jsonObject != null) {
            JsonElement endElement = jsonObject.asObject().get("end");
            if (endElement != null) {
                i = endElement.asInt();
            }
        }
        JsonElement jsonElement3;
        int asInt3 = (jsonObject == null || (jsonElement3 = jsonObject.asObject().get("bottom")) == null) ? 12 : jsonElement3.asInt();
        return new Padding(asInt, asInt2, i, asInt3);
    }

    /**
     * Same defaults as readPadding, but when the JSON has no "top" any non-null bool raises the
     * top default to 48. With z true the four values form a Padding; with z false only top and
     * bottom are passed on and the start and end read above are not used.
     */
    public static final Padding readPaddingWithTop(JsonObject jsonObject, Boolean bool, boolean z) {
        int i = 16;
        JsonElement jsonElement;
        int asInt = (jsonObject == null || (jsonElement = jsonObject.asObject().get("start")) == null) ? 16 : jsonElement.asInt();
        JsonElement jsonElement2;
        int i2 = 12;
        if (jsonObject != null && (jsonElement2 = jsonObject.asObject().get("top")) != null) {
            i2 = jsonElement2.asInt();
        } else {
            if (bool != null) {
                // only the presence of the flag matters, not its value
                bool.booleanValue();
                i2 = 48;
            }
        }
        if (jsonObject != null) {
            JsonElement endElement = jsonObject.asObject().get("end");
            if (endElement != null) {
                i = endElement.asInt();
            }
        }
        JsonElement jsonElement3;
        int asInt2 = (jsonObject == null || (jsonElement3 = jsonObject.asObject().get("bottom")) == null) ? 12 : jsonElement3.asInt();
        return z ? new Padding(asInt, i2, i, asInt2) : ViewModelScopes.paddingValues$default(0.0f, i2, 0.0f, asInt2, 5);
    }

    /**
     * Formats a byte count with the unit picked by floor(log base 1024). Example: 1536 gives
     * 1.058, unit index 1 and 1536 / 1024 = 1.5, so "1.5 kB"; 0 or a negative count gives "0".
     * From 1024^5 upward the index is 5 and the unit lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final String formatByteSize(long j) {
        if (j <= 0) {
            return "0";
        }
        String[] strArr = {"B", "kB", "MB", "GB", "TB"};
        double d = j;
        int log10 = (int) (Math.log10(d) / Math.log10(1024.0d));
        // Commas from the locale's format are turned into dots, so 1000 B shows as "1.000 B" and a
        // comma decimal "1,5" becomes "1.5".
        return Strings.replace(new DecimalFormat("#,##0.#").format(d / Math.pow(1024.0d, log10)).toString(), false, ",", ".") + ' ' + strArr[log10];
    }

    /**
     * Returns the last value reachable from i by steps of i3 without passing i2, as a
     * progression's last element. Example: i 0, i2 10, step 3 gives 10 - ((1 - 0) mod 3) = 9. With
     * i 1 the remainders match, so 10 is kept. A step of 0 throws, and an empty range returns i2
     * unchanged.
     */
    public static final int alignToStep(int i, int i2, int i3) {
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                // Java's % keeps the sign of the dividend, so a negative remainder is shifted by
                // the step to stay in [0, step).
                int i5 = i4 < 0 ? i4 + i3 : i4;
                int i6 = i % i3;
                int i7 = (i5 - (i6 < 0 ? i6 + i3 : i6)) % i3;
                i2 -= i7 < 0 ? i7 + i3 : i7;
            }
        } else {
            if (i3 >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // For a negative step the result can only move up: i 10, i2 0, step -3 gives 10 mod 3
            // = 1 and 0 mod 3 = 0, so 0 + 1 = 1.
            if (i > i2) {
                int i4 = -i3;
                int i5 = i % i4;
                int i6 = i5 < 0 ? i5 + i4 : i5;
                int i7 = i2 % i4;
                int i8 = (i6 - (i7 < 0 ? i7 + i4 : i7)) % i4;
                i2 += i8 < 0 ? i8 + i4 : i8;
            }
        }
        return i2;
    }

    /**
     * Formats with one decimal in the default locale and turns a comma into a dot, so 3.14159
     * becomes "3.1" whether the locale writes "3.1" or "3,1".
     */
    public static final String formatDecimal(double d) {
        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return Strings.replace(format, false, ",", ".");
    }

    /**
     * Looks up a scaled "sdp" dimension resource for value, from 1 to 600 or -60 to -1, and turns
     * the result into an sp value with the current density. Values outside those ranges, or names
     * with no resource, fall back to the raw value. The five replaceable groups opened here are
     * all ended on both branches.
     */
    public static final long sdpToSize(int value, Composer composer) {
        composer.startReplaceableGroup(688559994);
        ProvidableCompositionLocal localDensity = CompositionLocalsKt.getLocalDensity();
        Density density = (Density) composer.consume(localDensity);
        composer.startReplaceableGroup(1442787925);
        composer.startReplaceableGroup(327209663);
        composer.startReplaceableGroup(1917233145);
        float value2;
        String res;
        if (1 <= value && value < 601) {
            res = "_" + value + "sdp";
        } else if (-60 <= value && value < 0) {
            res = TextFormats.format("_minus", -value, "sdp");
        } else {
            res = null;
        }
        if (res == null) {
            value2 = value;
            composer.endReplaceableGroup();
        } else {
            // look up the matching sdp dimension resource, falling back to the raw value
            composer.startReplaceableGroup(-1487627976);
            ProvidableCompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            Context context = (Context) composer.consume(localContext);
            // getIdentifier returns 0 when no resource has that name, which the check below treats
            // as missing.
            int resourceId = context.getResources().getIdentifier(res, "dimen", context.getPackageName());
            composer.endReplaceableGroup();
            if (resourceId != 0) {
                Context context2 = (Context) composer.consume(localContext);
                Density density2 = (Density) composer.consume(localDensity);
                // getDimension returns pixels, so dividing by the density gives back a
                // density-independent number before toSp is applied.
                value2 = context2.getResources().getDimension(resourceId) / density2.getDensity();
            } else {
                value2 = value;
            }
            composer.endReplaceableGroup();
        }
        composer.endReplaceableGroup();
        long spLong = density.toSp(value2);
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return spLong;
    }

    /**
     * Reads padding from the structure's padding object with defaults start 16, top 12, end 16 and
     * bottom 12. When the object has no "top", any non-null z sets top to 48. The padding object
     * is fetched again for each side.
     */
    public static final Padding readPaddingFromStructure(UIStructure structure, Boolean z) {
        Intrinsics.checkNotNullParameter(structure, "structure");
        JsonObject properties = ItemPropertiesKt.properties(structure);
        if (properties != null) {
            JsonElement jsonElement = properties.get("useViewPager");
            if (jsonElement != null) {
                jsonElement.asBoolean();
            }
        }
        JsonObject padding = ItemPropertiesKt.padding(structure);
        JsonElement jsonElement2;
        int asInt = (padding == null || (jsonElement2 = padding.get("start")) == null) ? 16 : jsonElement2.asInt();
        JsonElement paddingTop = ItemPropertiesKt.padding(structure);
        JsonElement jsonElement3;
        int asInt2;
        if (paddingTop != null && (jsonElement3 = paddingTop.asObject().get("top")) != null) {
            asInt2 = jsonElement3.asInt();
        } else if (z != null) {
            // only the presence of the flag matters, not its value
            z.booleanValue();
            asInt2 = 48;
        } else {
            asInt2 = 12;
        }
        int asInt3 = 16;
        JsonElement paddingEnd = ItemPropertiesKt.padding(structure);
        if (paddingEnd != null) {
            JsonElement endElement = paddingEnd.asObject().get("end");
            if (endElement != null) {
                asInt3 = endElement.asInt();
            }
        }
        int asInt4 = 12;
        JsonElement paddingBottom = ItemPropertiesKt.padding(structure);
        if (paddingBottom != null) {
            JsonElement bottomElement = paddingBottom.asObject().get("bottom");
            if (bottomElement != null) {
                asInt4 = bottomElement.asInt();
            }
        }
        return new Padding(asInt, asInt2, asInt3, asInt4);
    }

    /**
     * Launches the coroutine that collects upstream into shared. Eagerly starts it with the normal
     * dispatch, and any other policy uses UNDISPATCHED, so the block runs at once in the caller's
     * thread until its first suspension. The same coroutine object is passed as both receiver and
     * completion, and it is returned as the job that controls sharing.
     */
    public static final StandaloneCoroutine startCoroutine(CoroutineScope coroutineScope, CoroutineContext coroutineContext, Flow upstream, MutableSharedFlow shared, SharingStarted started, Object initialValue) {
        CoroutineStart coroutineStart2;
        if (Intrinsics.areEqual(started, SharingStarted.Companion.getEagerly())) {
            coroutineStart2 = CoroutineStart.DEFAULT;
        } else {
            coroutineStart2 = CoroutineStart.UNDISPATCHED;
        }
        ContinuationBlock continuationBlock = new ContinuationBlock(started, upstream, shared, initialValue, null);
        CoroutineContext newCoroutineContext = CoroutineContextKt.newCoroutineContext(coroutineScope, coroutineContext);
        StandaloneCoroutine lazyStandaloneCoroutine = coroutineStart2.isLazy() ? new LazyStandaloneCoroutine(newCoroutineContext, continuationBlock) : new StandaloneCoroutine(newCoroutineContext, true);
        coroutineStart2.invoke(continuationBlock, lazyStandaloneCoroutine, lazyStandaloneCoroutine);
        return lazyStandaloneCoroutine;
    }

    /**
     * Always throws; callers follow the call with throw null only so the compiler sees that the
     * branch ends.
     */
    public static final void throwMalformedCodePoint(int i) {
        throw new IllegalArgumentException(TextFormats.format("Malformed code-point ", i, " found"));
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color names and throws
     * IllegalArgumentException for anything else; the resulting ARGB int goes to
     * ResultHelper.toColor.
     */
    public static final long parseColorToLong(String str) {
        int alpha = Colors.ALPHA;
        Intrinsics.checkNotNullParameter(str, "colorString");
        return ResultHelper.toColor(Color.parseColor(str));
    }

    /**
     * Copies exactly n readable bytes into byteBuffer at its position and then consumes them from
     * this buffer. Fewer than n readable bytes throw EOFException before anything is copied.
     */
    public static final void readBytesInto(BufferBase $this$readBytesInto, ByteBuffer byteBuffer, int n) {
        try {
            Intrinsics.checkNotNullParameter($this$readBytesInto, "<this>");
            ByteBuffer memory = $this$readBytesInto.memory;
            Bounds bounds = $this$readBytesInto.bounds;
            int readPosition = bounds.readPosition;
            int readAvailable = bounds.writePosition - readPosition;
            if (readAvailable < n) {
                throw new EOFException("Not enough bytes to read a buffer content of size " + n + '.');
            }
            int limit = byteBuffer.limit();
            try {
                ((Buffer) byteBuffer).limit(byteBuffer.position() + n);
                copyTo(memory, byteBuffer, readPosition);
            } finally {
                ((Buffer) byteBuffer).limit(limit);
            }
            Unit unit = Unit.INSTANCE;
            // Bytes are consumed only after the copy returns, so a failed copy leaves the read
            // position where it was.
            $this$readBytesInto.discardExact(n);
        } catch (Throwable th) {
            // Every exception, checked ones included, is rethrown unchanged, and none is wrapped.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns each chunk of the chain to pool, starting from the given one; null does nothing. The
     * next link is detached before recycling so the rest of the chain is not lost and the recycled
     * chunk no longer points into it.
     */
    public static final void releaseChain(ChunkBuffer chunkBuffer, ObjectPool pool) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        while (chunkBuffer != null) {
            ChunkBuffer next = chunkBuffer.detachNext();
            chunkBuffer.recycle(pool);
            chunkBuffer = next;
        }
    }

    public static final long totalSize(ChunkBuffer $this$totalSize) {
        Intrinsics.checkNotNullParameter($this$totalSize, "<this>");
        ChunkBuffer chunk = $this$totalSize;
        long size = 0;
        do {
            Bounds bounds = chunk.bounds;
            // Summed as a long, so many large chunks cannot overflow an int total; the do-while
            // needs a non-null head.
            size += bounds.writePosition - bounds.readPosition;
            chunk = chunk.getNext();
        } while (chunk != null);
        return size;
    }

    /**
     * Returns a read-only empty set for no elements, an immutable singleton for one, and otherwise
     * a LinkedHashSet that keeps first-seen order and drops duplicates, so (a, b, a) gives [a, b].
     * Only the last kind can be changed, so callers should not rely on mutating the result.
     */
    public static final Set setOf(Object... elements) {
        Set set;
        if (elements.length > 0) {
            int length = elements.length;
            if (length != 0) {
                int i = 0;
                if (length != 1) {
                    set = new LinkedHashSet(ResultHelper.mapCapacity(elements.length));
                    int length1 = elements.length;
                    for (; i < length1; i++) {
                        set.add(elements[i]);
                    }
                } else {
                    set = Collections.singleton(elements[0]);
                    Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
                }
            } else {
                set = EmptySet.INSTANCE;
            }
        } else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }

    /**
     * Returns a view of bytes [from, from + length) that shares content with the source and
     * indexes them from 0. Working on a duplicate leaves the source's position and limit
     * untouched; from must not pass the source's limit, and from + length must not pass its
     * capacity.
     */
    public static final ByteBuffer sliceRange(ByteBuffer $this$slice, int from, int length) {
        Intrinsics.checkNotNullParameter($this$slice, "<this>");
        ByteBuffer dup = $this$slice.duplicate();
        Intrinsics.checkNotNullExpressionValue(dup, "");
        ((Buffer) dup).position(from);
        ((Buffer) dup).limit(from + length);
        ByteBuffer slice = dup.slice();
        Intrinsics.checkNotNullExpressionValue(slice, "");
        return slice;
    }

    @Override
    public Object getSettings() {
        List entries = SettingsDefaults.ENTRIES;
        // Reads the current value of the analytics config on each call; nothing is cached here.
        return AnalyticsSettings.INSTANCE.getConfig().getValue();
    }

    /**
     * Maps 0, 10, 20 and 30 to "3+", "6+", "12+" and "16+"; any other value, such as 40, 25 or -1,
     * gives "18+".
     */
    public final static String getAgeRating(int itemRating) {
        String rating = "18+";
        if (itemRating == 0) {
            rating = "3+";
        } else if (itemRating == 10) {
            rating = "6+";
        } else if (itemRating == 20) {
            rating = "12+";
        } else if (itemRating == 30) {
            rating = "16+";
        }
        return rating;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable is rethrown as it is; the RuntimeException
        // return type exists only so callers can write throw sneakyThrow(th), and the method never
        // returns.
        throw (T) thrown;
    }

}
