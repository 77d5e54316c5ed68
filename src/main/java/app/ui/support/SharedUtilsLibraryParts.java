/*
 * Static helpers that share no state except the instant-app answer, which isInstantApp2 caches
 * under the class lock together with the application context it was computed for. Most are plain
 * conversions: rounding with clamping, tile-mode and bitmap conversion, unmodifiable copies of
 * lists and maps, index checks that throw with a message, zigzag decoding, and codec strings built
 * from header fields. beginTrace and endTrace must be called in pairs on the same thread, because
 * Trace.endSection closes the last section that thread opened.
 */
package app.ui.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Trace;
import androidx.compose.ui.Modifier;
import androidx.paging.LoadType;
import androidx.paging.ViewportHint;
import analytics.measurement.s9_2;
import j0.q1;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kf.j1_2;
import kf.l1_2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.UndeliveredElementException;
import app.markdown.MapFactory;
import n1.o0_2;
import z0.r0_2;

/**
 * Library internals that R8 had merged into SharedUtils (Compose, paging, kotlin-stdlib, kotlinx.coroutines, ExoPlayer,
 * Play services, protobuf), moved here unchanged. No app code calls them: the real libraries do this work. This file
 * stays out of the build (README, "Copies of third-party library internals").
 */
final class SharedUtilsLibraryParts implements MapFactory, j1_2 {
    public static final byte[] nalStartCode = new byte[]{0, 0, 0, 1};
    public static final String[] profileSpaces = new String[]{"", "A", "B", "C"};
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");
    /**
     * The application context that the cached instant-app answer belongs to. The answer is reused
     * only while the caller's application context is this same object.
     */
    public static Context appContext;
    public static Boolean instantAppCache;

    public static final Modifier withOnGloballyPositioned(Modifier modifier, Function1 onGloballyPositioned) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(onGloballyPositioned, "onGloballyPositioned");
        // Modifier.then returns a new chain with the node after the given modifier and leaves that
        // modifier as it was.
        return modifier.then(new o0_2(onGloballyPositioned));
    }

    /**
     * Values beyond the int range are clamped before rounding, so 3e9 gives Integer.MAX_VALUE.
     * Inside the range, Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
     */
    public static final int roundDoubleToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        } else if (value > (double) Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else {
            return value < (double) Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(value);
        }
    }

    public static final int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        } else {
            // Math.round(float) already saturates at the int limits, so no explicit clamp is
            // needed; NaN is the only input that is rejected.
            return Math.round(value);
        }
    }

    /**
     * A load is needed when there is no previous hint, or when an Initial hint is followed by an
     * Access hint. Otherwise, unless an Initial hint follows an Access hint, it is needed when the
     * page offsets differ or the new hint has fewer items beyond the anchor. For example, two
     * Access hints with the same offsets and 5 then 3 items beyond the anchor give true.
     */
    public static final boolean isLoadRequired(ViewportHint hint, ViewportHint previous, LoadType loadType) {
        Intrinsics.checkNotNullParameter(hint, "<this>");
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        return previous == null
                || previous instanceof ViewportHint.Initial
                && hint instanceof ViewportHint.Access
                || (!(hint instanceof ViewportHint.Initial) || !(previous instanceof ViewportHint.Access))
                && (hint.originalPageOffsetFirst != previous.originalPageOffsetFirst
                || hint.originalPageOffsetLast != previous.originalPageOffsetLast
                || previous.presentedItemsBeyondAnchor(loadType) > hint.presentedItemsBeyondAnchor(loadType));
    }

    public static final Shader.TileMode toTileMode(int tileMode) {
        if (tileMode == 0) {
            return Shader.TileMode.CLAMP;
        } else if (tileMode == 1) {
            return Shader.TileMode.REPEAT;
        } else if (tileMode == 2) {
            return Shader.TileMode.MIRROR;
        } else if (tileMode == 3) {
            // Decal mode only exists on API 31 and above.
            return Build.VERSION.SDK_INT >= 31 ? r0_2.a.b() : Shader.TileMode.CLAMP;
        } else {
            // Any code other than 0 to 3 falls back to CLAMP.
            return Shader.TileMode.CLAMP;
        }
    }

    /**
     * A BitmapDrawable whose bitmap already has the intrinsic size is returned as is, with no
     * copy; any other size gets a scaled copy. Other drawables are drawn into a new ARGB_8888
     * bitmap, and Bitmap.createBitmap throws when the intrinsic width or height is not positive,
     * as it is for drawables without an intrinsic size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Intrinsics.checkNotNullParameter(drawable, "<this>");
        Bitmap result;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            }

            if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
                result = bitmapDrawable.getBitmap();
                Intrinsics.checkNotNullExpressionValue(result, "bitmap");
            } else {
                result = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
                Intrinsics.checkNotNullExpressionValue(result, "createScaledBitmap(bitmap, width, height, true)");
            }
        } else {
            Rect bounds = drawable.getBounds();
            Intrinsics.checkNotNullExpressionValue(bounds, "bounds");
            int left = bounds.left;
            int top = bounds.top;
            int right = bounds.right;
            int bottom = bounds.bottom;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The bounds are set to the bitmap size only for this draw, so that the drawing fills
            // the bitmap, and are then restored so the drawable's own placement is unchanged.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(left, top, right, bottom);
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            result = bitmap;
        }

        return result;
    }

    /**
     * An empty list maps to the shared empty instance and a single element to a singleton; larger
     * lists are copied first, so later changes to the source list do not show through.
     */
    public static final List copyToUnmodifiableList(List list) {
        List result;
        switch (list.size()) {
            case 0:
                result = EmptyList.INSTANCE;
                break;
            case 1:
                result = Collections.singletonList(CollectionsKt.first(list));
                break;
            default:
                result = Collections.unmodifiableList(new ArrayList(list));
        }

        return result;
    }

    public static final Map copyToUnmodifiableMap(Map map) {
        Map result;
        switch (map.size()) {
            case 0:
                result = EmptyMap.INSTANCE;
                break;
            case 1:
                Map.Entry entry = (Map.Entry) CollectionsKt.first(map.entrySet());
                result = Collections.singletonMap(entry.getKey(), entry.getValue());
                break;
            default:
                // The LinkedHashMap copy keeps the source map's iteration order.
                result = Collections.unmodifiableMap(new LinkedHashMap(map));
        }

        return result;
    }

    public static final StateFlowImpl toNonNullState(Object value) {
        // A null value is stored as b0.l_2.z, so the flow never holds null.
        return new StateFlowImpl<>(value == null ? b0.l_2.z : value);
    }

    public static final void checkElementIndex(int index, List list) {
        int size = list.size();
        // Valid indices run from 0 to size - 1: with 3 elements, index 3 throws.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds. The list has " + size + " elements.");
        }
    }

    public static final void checkRangeBounds(int fromIndex, int toIndex, List list) {
        int size = list.size();
        // The checks run in this order, so (5, 3) reports the wrong order even for a list of size
        // 2. fromIndex == toIndex == size is accepted as an empty range.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("Indices are out of order. fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        } else if (fromIndex < 0) {
            throw new IndexOutOfBoundsException(q1.b("fromIndex (", fromIndex, ") is less than 0."));
        } else if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ')');
        }
    }

    public static void beginTrace(String sectionName) {
        int sdkInt = q4.e0_2.a;
        // A section is opened only when this value is at least 18; endTrace checks the same value,
        // so the two calls stay paired.
        if (sdkInt >= 18) {
            Trace.beginSection(sectionName);
        }

    }

    public static String buildAvcCodecString(int profileIdc, int constraintsFlagsAndReservedZero2Bits, int levelIdc) {
        // Each field is written as two uppercase hex digits: (100, 0, 40) gives "avc1.640028".
        return String.format("avc1.%02X%02X%02X", Integer.valueOf(profileIdc), Integer.valueOf(constraintsFlagsAndReservedZero2Bits), Integer.valueOf(levelIdc));
    }

    public static String buildHevcCodecString(int generalProfileSpace, int generalProfileIdc, int generalProfileCompatibilityFlags, int generalLevelIdc, boolean generalTierFlag, int[] constraintBytes) {
        // The profile-space letter is taken from SharedUtils.profileSpaces at generalProfileSpace,
        // so that index must lie within the table.
        StringBuilder codecString = new StringBuilder(q4.e0_2.k("hvc1.%s%d.%X.%c%d", SharedUtils.profileSpaces[generalProfileSpace], Integer.valueOf(generalProfileIdc),
                Integer.valueOf(generalProfileCompatibilityFlags), Character.valueOf(generalTierFlag ? 'H' : 'L'), Integer.valueOf(generalLevelIdc)));
        int length = constraintBytes.length;

        // Trailing zero bytes are left out.
        while (length > 0 && constraintBytes[length - 1] == 0) {
            length--;
        }

        // Each remaining constraint byte is appended as a dot and two uppercase hex digits: {0x90,
        // 0, 0, 0, 0, 0} yields just ".90".
        for (int i = 0; i < length; ++i) {
            codecString.append(String.format(".%02X", Integer.valueOf(constraintBytes[i])));
        }

        return codecString.toString();
    }

    /**
     * When the handler does not throw, the earlier exception is returned unchanged, which may be
     * null. When it throws, a new wrapping exception is returned if there was no earlier one or
     * the earlier one already has this throwable as its cause; otherwise the new throwable goes to
     * a3.a_2.k with the earlier exception, which is then returned.
     */
    public static final UndeliveredElementException callUndeliveredHandler(Function1 handler, Object element, UndeliveredElementException undeliveredException) {
        try {
            handler.invoke(element);
        } catch (Throwable e) {
            if (undeliveredException == null || undeliveredException.getCause() == e) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + element, e);
            }

            a3.a_2.k(undeliveredException, e);
        }

        return undeliveredException;
    }

    public static void endTrace() {
        int sdkInt = q4.e0_2.a;
        if (sdkInt >= 18) {
            Trace.endSection();
        }

    }

    /**
     * The lock makes the cache check and update one step. On a cache miss, the cached answer is
     * cleared, worked out again and stored together with the new application context.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        boolean result;
        if (appContext != null && SharedUtils.instantAppCache != null && appContext == applicationContext) {
            result = SharedUtils.instantAppCache;
        } else {
            SharedUtils.instantAppCache = null;
            // When re.i_2.a() holds, the package manager answers; otherwise the answer depends on
            // whether the runtime class can be loaded, and ClassNotFoundException means false.
            if (re.i_2.a()) {
                SharedUtils.instantAppCache = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    SharedUtils.instantAppCache = true;
                } catch (ClassNotFoundException e) {
                    SharedUtils.instantAppCache = false;
                }
            }

            appContext = applicationContext;
            result = SharedUtils.instantAppCache;
        }

        return result;
    }

    @Override
    public Object zza() {
        List list = l1_2.a;
        return s9_2.w.zza().zza();
    }

    public static int decodeZigZag32(int n) {
        // Zigzag decoding maps even codes to non-negative values and odd codes to negative ones: 4
        // gives 2 and 3 gives -2.
        return n >>> 1 ^ -(n & 1);
    }

    public static long decodeZigZag64(long n) {
        // The same decoding on 64 bits: 5L gives 2 ^ -1 = -3.
        return n >>> 1 ^ -(n & 1L);
    }
}
