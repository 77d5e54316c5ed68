/*
 * Runs one of several fixed behaviours for each interface method, chosen by the integer kind given
 * at construction. accept performs an action on a player or resource. b_5 and b rebuild objects
 * from Bundle entries, using a default or skipping the field when a key is absent. The array
 * factories return a new one-element array on every call and ignore their Uri and Map arguments.
 * Each switch sends any kind it does not list to its default branch, so a kind meant for one
 * method still produces a result from the others.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.Map;

import k6.d4_2;
import k6.j4_2;
import k6.m4_2;
import k6.q4_2;
import app.util2.b0_2;
import app.util2.c_2;
import app.util2.i0_2;
import app.util2.j_2;
import app.util2.n0_2;
import app.util2.x_2;

public final class CreatorDispatcher implements j_2.a_2, q4.f, g5.r_2, qd.n_2.a_2, com.google.android.exoplayer2.f.a_2, wb.l_2,
		oc.g_2.a_2, vh.f.a_2, tg.d_2 {
	// Selects which of the implemented behaviours this instance performs.
	public final int kind;

	public CreatorDispatcher(int kind) {
		this.kind = kind;
	}

	@Override
	public void accept(Object obj) {
		switch (this.kind) {
			case 4:
				((z4.f0_2.b_2) obj).b.release();
				return;
			case 7:
				((j4_2) obj).seekToNext();
				return;
			case 8:
				((j4_2) obj).increaseDeviceVolume();
				return;
			default:
				j4_2 player = (j4_2) obj;
				int ignored = d4_2.f_2;
				player.stop();
				return;
		}
	}

	@Override
	public j_2 b_5(Bundle bundle) {
		switch (this.kind) {
			case 0:
				// Because the default is an empty string, id is not null here, so the getClass
				// call that follows is only a null check.
				String id = bundle.getString(x_2.C, "");
				id.getClass();
				Bundle firstNested = bundle.getBundle(x_2.D);
				// Each nested bundle is optional: an absent one gives that type's default
				// constant, and a present one is decoded by that type's own creator; the next
				// three fields follow the same pattern.
				x_2.e_2 firstValue = firstNested == null ? x_2.e_2.A : (x_2.e_2) x_2.e_2.G.b_5(firstNested);
				Bundle secondNested = bundle.getBundle(x_2.E);
				b0_2 secondValue = secondNested == null ? b0_2.d0 : (b0_2) b0_2.L0.b_5(secondNested);
				Bundle thirdNested = bundle.getBundle(x_2.F);
				x_2.c_2 thirdValue = thirdNested == null ? x_2.c_2.H : (x_2.c_2) x_2.b_2.G.b_5(thirdNested);
				Bundle fourthNested = bundle.getBundle(x_2.G);
				// The constructor takes thirdValue second and null third, so argument order
				// differs from read order.
				return new x_2(id, thirdValue, null, firstValue, secondValue, fourthNested == null ? x_2.h_2.y : (x_2.h_2) x_2.h_2.C.b_5(fourthNested));
			case 1:
				// Both floats default to 1.0 when their keys are missing.
				return new i0_2(bundle.getFloat(i0_2.z, 1.0f), bundle.getFloat(i0_2.A, 1.0f));
			case 2:
				int periodInt = bundle.getInt(n0_2.b_2.C, 0);
				// The default when the key is missing is Long.MIN_VALUE + 1.
				long firstLong = bundle.getLong(n0_2.b_2.D, -9223372036854775807L);
				long secondLong = bundle.getLong(n0_2.b_2.E, 0);
				boolean periodFlag = bundle.getBoolean(n0_2.b_2.F, false);
				Bundle periodNested = bundle.getBundle(n0_2.b_2.G);
				c_2 periodValue = periodNested != null ? (c_2) c_2.H.b_5(periodNested) : c_2.B;
				n0_2.b_2 period = new n0_2.b_2();
				// p takes the flag last, although it is read fourth.
				period.p(null, null, periodInt, firstLong, secondLong, periodValue, periodFlag);
				return period;
			case 3:
				p4.a_2 unused = p4.a_2.M;
				p4.a_2.a_3 builder = new p4.a_2.a_3();
				// Every builder field whose key is absent keeps the value the builder was
				// constructed with.
				CharSequence charSequence = bundle.getCharSequence(p4.a_2.N);
				if (charSequence != null) {
					builder.a = charSequence;
				}
				Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(p4.a_2.O);
				if (alignment != null) {
					builder.c = alignment;
				}
				Layout.Alignment secondAlignment = (Layout.Alignment) bundle.getSerializable(p4.a_2.P);
				if (secondAlignment != null) {
					builder.d = secondAlignment;
				}
				Bitmap bitmap = (Bitmap) bundle.getParcelable(p4.a_2.Q);
				if (bitmap != null) {
					builder.b = bitmap;
				}
				String pairFloatKey = p4.a_2.R;
				// The float and int are stored as a pair: if only one of the two keys is present,
				// neither is set.
				if (bundle.containsKey(pairFloatKey)) {
					String pairIntKey = p4.a_2.S;
					if (bundle.containsKey(pairIntKey)) {
						builder.e = bundle.getFloat(pairFloatKey);
						builder.f = bundle.getInt(pairIntKey);
					}
				}
				String intKey = p4.a_2.T;
				if (bundle.containsKey(intKey)) {
					builder.g = bundle.getInt(intKey);
				}
				String floatKey = p4.a_2.U;
				if (bundle.containsKey(floatKey)) {
					builder.h = bundle.getFloat(floatKey);
				}
				String secondIntKey = p4.a_2.V;
				if (bundle.containsKey(secondIntKey)) {
					builder.i = bundle.getInt(secondIntKey);
				}
				String secondPairFloatKey = p4.a_2.X;
				if (bundle.containsKey(secondPairFloatKey)) {
					// In this pair the float key is X and the int key is W, the reverse of the
					// letter order in the first pair.
					String secondPairIntKey = p4.a_2.W;
					if (bundle.containsKey(secondPairIntKey)) {
						builder.k = bundle.getFloat(secondPairFloatKey);
						builder.j = bundle.getInt(secondPairIntKey);
					}
				}
				String secondFloatKey = p4.a_2.Y;
				if (bundle.containsKey(secondFloatKey)) {
					builder.l = bundle.getFloat(secondFloatKey);
				}
				String thirdFloatKey = p4.a_2.Z;
				if (bundle.containsKey(thirdFloatKey)) {
					builder.m = bundle.getFloat(thirdFloatKey);
				}
				String flaggedIntKey = p4.a_2.a0;
				// n ends true only when this int is present and the boolean below is true; with
				// the int present and the boolean absent, o is stored but n is cleared.
				if (bundle.containsKey(flaggedIntKey)) {
					builder.o = bundle.getInt(flaggedIntKey);
					builder.n = true;
				}
				if (!bundle.getBoolean(p4.a_2.b0, false)) {
					builder.n = false;
				}
				String thirdIntKey = p4.a_2.c0;
				if (bundle.containsKey(thirdIntKey)) {
					builder.p = bundle.getInt(thirdIntKey);
				}
				String fourthFloatKey = p4.a_2.d0;
				if (bundle.containsKey(fourthFloatKey)) {
					builder.q = bundle.getFloat(fourthFloatKey);
				}
				return builder.a();
			case 6:
				m4_2 sessionCommand = null;
				Bundle commandBundle = bundle.getBundle(k6.c_2.B);
				if (commandBundle != null) {
					sessionCommand = (m4_2) m4_2.D.b_5(commandBundle);
				}
				// -1 marks that no player command is set.
				int playerCommand = bundle.getInt(k6.c_2.C, -1);
				int commandInt = bundle.getInt(k6.c_2.D, 0);
				CharSequence commandText = bundle.getCharSequence(k6.c_2.E, "");
				Bundle extras = bundle.getBundle(k6.c_2.F);
				boolean commandFlag = bundle.getBoolean(k6.c_2.G, false);
				Bundle empty = Bundle.EMPTY;
				// Only one of the session command and the player command may be set.
				if (playerCommand != -1) {
					// The condition handed to the check is that no session command was decoded.
					q4.a_2.a("sessionCommand is already set. Only one of sessionCommand and playerCommand should be set.",
							sessionCommand == null);
				}
				// extras is copied into a new Bundle, with Bundle.EMPTY substituted when it is
				// absent.
				return new k6.c_2(sessionCommand, playerCommand, commandInt, commandText, new Bundle(extras == null ? empty : extras), commandFlag);
			default:
				// Any other kind wraps the whole bundle unchanged.
				return new q4_2(bundle);
		}
	}

	public g5.n_2[] c() {
		return new g5.n_2[]{new j5.b_2()};
	}

	@Override
	public wb.h_2[] d_5(Uri uri, Map map) {
		return g();
	}

	public wb.h_2[] g() {
		return new wb.h_2[]{new gc.e_2(0)};
	}

	@Override
	public g5.n_2[] d(Uri uri, Map map) {
		return c();
	}

	@Override
	public com.google.android.exoplayer2.f b(Bundle bundle) {
		switch (this.kind) {
			case 12:
				// Keys come from i(0) through i(4), one per field.
				int periodInt = bundle.getInt(com.google.android.exoplayer2.f0_2.b_2.i(0), 0);
				long firstLong = bundle.getLong(com.google.android.exoplayer2.f0_2.b_2.i(1), -9223372036854775807L);
				long secondLong = bundle.getLong(com.google.android.exoplayer2.f0_2.b_2.i(2), 0);
				boolean periodFlag = bundle.getBoolean(com.google.android.exoplayer2.f0_2.b_2.i(3));
				Bundle periodNested = bundle.getBundle(com.google.android.exoplayer2.f0_2.b_2.i(4));
				// Decoding goes through D.b instead of b_5.
				uc.a_2 periodValue = periodNested != null ? (uc.a_2) uc.a_2.D.b(periodNested) : uc.a_2.B;
				com.google.android.exoplayer2.f0_2.b_2 period = new com.google.android.exoplayer2.f0_2.b_2();
				period.j(null, null, periodInt, firstLong, secondLong, periodValue, periodFlag);
				return period;
			default:
				// Both indices default to -1, so a missing key makes valid false.
				int firstIndex = bundle.getInt(nd.c_2.e_2.a(0), -1);
				int[] indices = bundle.getIntArray(nd.c_2.e_2.a(1));
				int secondIndex = bundle.getInt(nd.c_2.e_2.a(2), -1);
				boolean valid = false;
				if (firstIndex >= 0 && secondIndex >= 0) {
					valid = true;
				}
				qd.a_2.b(valid);
				// getIntArray returns null for a missing key, so this call throws
				// NullPointerException before construction.
				indices.getClass();
				return new nd.c_2.e_2(firstIndex, secondIndex, indices);
		}
	}

	@Override
	public void a(Object obj) {
		((com.google.android.exoplayer2.y_2.c_2) obj).h();
	}

	@Override
	public Object apply(Object obj) {
		// Kind 0 wraps the argument; any other kind returns the argument itself, cast to dc.j_2.
		switch (this.kind) {
			case 0:
				return new u4.m0_2((q4.c_2) obj);
			default:
				return (dc.j_2) obj;
		}
	}

	@Override
	public boolean e(int first, int second, int third, int fourth, int fifth) {
		// Returns false whatever the arguments.
		return false;
	}

	@Override
	public String f(Context context) {
		// Delegates to FirebaseCommonRegistrar.a with the given context.
		return FirebaseCommonRegistrar.a(context);
	}
}
