/*
 * Static helpers used by the game screens: choosing which anchor a swipe settles on, finding an
 * anchor's key by its value, converting between bytes and base16 text, building a swipeable
 * modifier whose omitted arguments are filled from a bitmask, and making sorted maps. It also
 * holds one shared image loader, created on first request with double-checked locking on lock and
 * stored in the volatile imageLoader field.
 */
package app.game;

import android.content.Context;

import androidx.compose.ui.platform.o1_2$a;

import app.markdown.MapFactory;

import es.vodafone.games.R;

import f0.b6_2;
import f0.e6_2;
import f0.f6_2;
import f0.q3_2;
import f0.v5_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import s.q0_2;

import u.r0_2;

public final class SwipeableHelper implements MapProvider, MapFactory {

   public static final SwipeableHelper defaultInstance = new SwipeableHelper();
   public static final SwipeableHelper alternateInstance = new SwipeableHelper();
   public static final int[] cardViewStyleable = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop};
   /**
    * Used only as the monitor in getImageLoader, so only its identity matters.
    */
   public static final SwipeableHelper lock = new SwipeableHelper();
   /**
    * Volatile so that the unlocked first read in getImageLoader sees a loader that was fully
    * stored by another thread.
    */
   public static volatile s8.f imageLoader;

   // Picks the anchor to settle on from the anchors around the offset, the velocity and the thresholds
   public static final float computeTarget(float offset, float lastValue, Set anchors, ct.p_2 thresholds, float velocity, float velocityThreshold) {
      ArrayList below = new ArrayList<>();
      Iterator iterator = anchors.iterator();
      while (iterator.hasNext()) {
         Object anchor = iterator.next();
         // The 0.001 tolerance lets an anchor that lies on the offset land in both lists, so it
         // can be picked from either side.
         if (((Number) anchor).floatValue() <= offset + 0.001) {
            below.add(anchor);
         }
      }

      Float target = rs.v_2.g1(below);
      ArrayList above = new ArrayList<>();
      Iterator aboveIterator = anchors.iterator();
      while (aboveIterator.hasNext()) {
         Object anchor = aboveIterator.next();
         if (((Number) anchor).floatValue() >= offset - 0.001) {
            above.add(anchor);
         }
      }

      Float nextTarget = rs.v_2.h1(above);
      List candidates;
      // No anchors gives an empty list and the result falls back to lastValue. A single anchor, or
      // two candidates that are equal, gives a one-element list.
      if (target == null) {
         if (nextTarget != null) {
            candidates = ResultHelper.singletonList(nextTarget);
         } else {
            candidates = rs.x_2.v;
         }
      } else if (nextTarget == null) {
         candidates = ResultHelper.singletonList(target);
      } else if (target.floatValue() == nextTarget.floatValue()) {
         candidates = ResultHelper.singletonList(target);
      } else {
         candidates = ResultHelper.listOf(new Float[]{target, nextTarget});
      }

      int size = candidates.size();
      switch (size) {
      case 0:
         return lastValue;
      case 1:
         return ((Number) candidates.get(0)).floatValue();
      default:
         float a = ((Number) candidates.get(0)).floatValue();
         float b = ((Number) candidates.get(1)).floatValue();
         // lastValue at or below offset means the drag moved toward higher values. A fling at or
         // above velocityThreshold jumps to b. Otherwise the offset must reach thresholds.o0(a,
         // b). With a=0, b=100, offset 60 and o0 giving 56, the result is 100.
         if (lastValue <= offset) {
            if (velocity >= velocityThreshold) {
               return b;
            } else {
               if (offset < ((Number) thresholds.o0(a, b)).floatValue()) {
                  b = a;
               }

               return b;
            }
         } else if (velocity <= -velocityThreshold) {
            return a;
         } else {
            if (!(offset > ((Number) thresholds.o0(b, a)).floatValue())) {
               b = a;
            }

            return b;
         }
      }
   }

   // Returns the key of the first entry whose value equals the given one, or null
   public static final Float getOffset(Object value, Map<Float, ? extends Object> anchors) {
      Iterator iterator = anchors.entrySet().iterator();

      Object found;
      while (true) {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         Object element = iterator.next();
         if (dt.k_2.a(((Map.Entry) element).getValue(), value)) {
            found = element;
            break;
         }
      }

      // When several entries hold the value, the first in the map's iteration order wins. An empty
      // map or no match returns null.
      Map.Entry entry = (Map.Entry) found;
      Float key;
      if (entry != null) {
         key = (Float) entry.getKey();
      } else {
         key = null;
      }

      return key;
   }

   public static byte[] hexDecode(String hex) {
      int length = hex.length();
      // An empty string passes this check and gives an empty array.
      if (length % 2 != 0) {
         throw new IllegalArgumentException("purported base16 string has odd number of characters");
      } else {
         byte[] bytes = new byte[length / 2];

         for (int i = 0; i < length; i += 2) {
            // Character.digit accepts upper and lower case and returns -1 for any other character.
            // For example, "3f" gives high 3 and low 15, so the byte is 63.
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            if (high == -1 || low == -1) {
               throw new IllegalArgumentException("purported base16 string has illegal char");
            }

            // Values above 127 wrap when cast, so "FF" gives 255, stored as -1.
            bytes[i / 2] = (byte) ((high << 4) + low);
         }

         return bytes;
      }
   }

   public static String hexEncode(byte[] bytes) {
      StringBuilder builder = new StringBuilder();
      int length = bytes.length;

      for (int i = 0; i < length; ++i) {
         byte value = bytes[i];
         // Integer.toHexString drops a leading zero, so a byte whose high nibble is zero gets one
         // padded here. For example, 0x0A becomes "0" plus "a".
         if ((value & 240) == 0) {
            builder.append("0");
         }

         // Masking with 255 stops a negative byte from being sign-extended, so -1 prints as "ff",
         // not "ffffffff".
         builder.append(Integer.toHexString(value & 255));
      }

      // Locale.ENGLISH keeps the upper-casing independent of the device locale. The output is
      // always upper case, while hexDecode accepts either case.
      return builder.toString().toUpperCase(Locale.ENGLISH);
   }

   // The lowest bits of defaultsMask select the default value of the matching parameter
   public static u0.h_2 swipeable(u0.h_2 modifier, f6_2 state, Map anchors, r0_2 orientation, boolean enabled, boolean reverseDirection, v.l_2 interactionSource, ct.p_2 thresholds, float velocityThreshold, int defaultsMask) {
      // Bits 8, 16, 32, 64, 128 and 256 each swap one argument for its default. For example, mask
      // 72 (8 | 64) forces enabled to true and thresholds to b6_2.w.
      boolean enabledValue = (defaultsMask & 8) != 0 ? true : enabled;
      boolean reverseValue = (defaultsMask & 16) != 0 ? false : reverseDirection;
      // resistance stays null unless bit 128 is set and there is more than one anchor.
      q3_2 resistance = null;
      v.l_2 source = (defaultsMask & 32) != 0 ? null : interactionSource;
      ct.p_2 thresholdsValue;
      if ((defaultsMask & 64) != 0) {
         thresholdsValue = b6_2.w;
      } else {
         thresholdsValue = thresholds;
      }

      if ((defaultsMask & 128) != 0) {
         q0_2<Float> animationSpec = v5_2.a;
         Set anchorKeys = anchors.keySet();
         dt.k_2.e(anchorKeys, "anchors");
         if (anchorKeys.size() > 1) {
            Float max = rs.v_2.g1(anchorKeys);
            dt.k_2.b(max);
            float maxValue = max;
            Float min = rs.v_2.h1(anchorKeys);
            dt.k_2.b(min);
            // basis is the spread between the two keys taken from the anchor set. With keys 0 and
            // 300 read as max 300 and min 0, basis is 300.
            float basis = maxValue - min;
            resistance = new q3_2(basis, 10.0F, 10.0F);
         }
      }

      float threshold = (defaultsMask & 256) != 0 ? v5_2.b : velocityThreshold;
      dt.k_2.e(modifier, "$this$swipeable");
      dt.k_2.e(state, "state");
      dt.k_2.e(orientation, "orientation");
      dt.k_2.e(thresholdsValue, "thresholds");
      // The resolved values, not the raw arguments, are what e6_2 receives.
      return u0.g_2.a(modifier, o1_2$a.w, new e6_2(threshold, orientation, source, resistance, state, anchors, thresholdsValue, enabledValue, reverseValue));
   }

   @Override
   public Object createTreeMap() {
      // Each call returns a new empty map whose keys are kept in natural sort order.
      return new TreeMap<>();
   }

   // Lazily creates the shared loader, preferring the application's own factory
   public static final s8.f getImageLoader(Context context) {
      // Reading without the lock first means callers skip synchronizing once a loader exists.
      s8.f loader = imageLoader;
      if (loader == null) {
         synchronized (lock) {
            // Read again under the lock, since another thread may have created the loader
            // meanwhile. Only the first thread to get here builds one.
            loader = imageLoader;
            if (loader == null) {
               s8.g_2 factory = null;
               Context applicationContext = context.getApplicationContext();
               // An application context that implements s8.g_2 supplies the loader. Otherwise one
               // is built from the context passed in.
               if (applicationContext instanceof s8.g_2) {
                  factory = (s8.g_2) applicationContext;
               }

               if (factory != null) {
                  loader = factory.a();
               } else {
                  loader = new s8.f.a_2(context).a();
               }

               imageLoader = loader;
            }
         }
      }

      return loader;
   }
}
