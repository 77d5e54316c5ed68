package app.ui.support;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Trace;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.SurfaceKt;
import androidx.compose.material.Typography;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.q2_2;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.paging.LoadType;
import androidx.paging.ViewportHint;

import analytics.AnalyticsApi;
import analytics.AnalyticsListener;
import analytics.ArticlePropertiesEditor;
import analytics.event.AnalyticsEvent;
import analytics.event.TrackedEvent;

import app.markdown.AnalyticsServices;
import app.markdown.AppServices;
import app.markdown.MapFactory;
import app.markdown.MarkdownHelper;
import app.ui.render.CompositionLocals;

import bottomSheet.BottomSheetState;

import catalog.model.ArticleModel;

import es.vodafone.games.R;

import f0.q0_2;

import g2.g_2;

import analytics.measurement.s9_2;

import j0.q1;
import j0.w0_2;

import java.lang.reflect.Method;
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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.UndeliveredElementException;

import lyrics.LyricsRepository;

import mt.q_2;

import n1.o0_2;

import app.screens.ProfileLabelContent;
import app.screens.UrlStateUpdater;

import nt.t0_2;
import nt.t1_2;

import player.PlaybackStatus;
import player.PlayerState;

import app.player.AlbumNavigationAction;
import app.player.ArtistNavigationAction;
import app.player.EmptyStringSupplier;
import app.player.FalseSupplier;
import app.player.FullPlayerDurationSync;
import app.player.FullPlayerIconSync;
import app.player.FullPlayerScreen;
import app.player.FullPlayerTrackLoad;
import playerscreen.MusicPlayerViewModel;
import app.player.NullArtworkSupplier;
import app.player.NullDurationSupplier;
import app.player.NullErrorSupplier;
import app.player.NullLyricsSupplier;
import app.player.NullQueueSupplier;
import app.player.NullSongSupplier;
import app.player.NullTitleSupplier;
import app.player.PlayerDismissAction;
import app.player.PlayerPositionSupplier;
import app.player.PlayerProgressUpdater;
import app.player.PlayerScreenContent;
import app.player.PlayerViewModelFactory;
import app.player.ShowPlayerSheetAction;
import app.player.ZeroLongSupplier;

import theme.ColorPalette;

import z0.g0;
import z0.r0_2;

public  class SharedUtils implements MapFactory, j1_2 {
// Static fields
    public static boolean primaryFlag;
    public static boolean secondaryFlag;
    public static final SharedUtils defaultInstance = new SharedUtils();
    public static final SharedUtils altInstance = new SharedUtils();
    public static final SharedUtils thirdInstance = new SharedUtils();
    /**
     * The four-byte start code that separates NAL units in an Annex B byte stream.
     */
    public static final byte[] nalStartCode = new byte[]{0, 0, 0, 1};
    /**
     * Indexed by the general profile space, 0 to 3. Index 0 adds no prefix.
     */
    public static final String[] profileSpaces = new String[]{"", "A", "B", "C"};
    /**
     * Marker objects that are compared by identity, never by their names.
     */
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");
    public static Context appContext;
    public static Boolean instantAppCache;

    /**
     * The callback modifier is appended after the modifiers already in the chain.
     */
    public static final Modifier withOnGloballyPositioned(Modifier modifier, Function1 onGloballyPositioned) {
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        Intrinsics.checkNotNullParameter(onGloballyPositioned, "onGloballyPositioned");
        return modifier.then(new o0_2(onGloballyPositioned));
    }

    /**
     * A null event is ignored. If analyticsManager has not been set yet, it throws before anything
     * is sent.
     */
    public static final void logAnalyticsEvent(TrackedEvent e) {
        if (e != null) {
            AnalyticsListener listener = AnalyticsServices.analyticsManager;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analyticsManager");
                throw null;
            } else {
                listener.onEventSent(e);
            }
        }
    }

    /**
     * NaN is rejected. Values outside the int range clamp to its limits before the long result of
     * Math.round is narrowed. Halves round up, so 2.5 gives 3 and -2.5 gives -2.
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

    /**
     * Math.round(float) already saturates at the int limits, so only NaN needs a check.
     */
    public static final int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        } else {
            return Math.round(value);
        }
    }

    /**
     * Decides whether a new viewport hint must trigger a load. The first hint (previous is null)
     * always does, and so does the move from an Initial hint to an Access hint. An Initial hint
     * never replaces an earlier Access hint. Otherwise a load is needed when either original page
     * offset changed, or when the new hint has fewer presented items beyond the anchor than the
     * previous one, which puts it closer to the edge for this loadType.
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

    public static final Preferences.Key newNamedKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key<>(name);
    }

    /**
     * 0 to 3 map to clamp, repeat, mirror and decal. Any other value falls back to CLAMP.
     */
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
            return Shader.TileMode.CLAMP;
        }
    }

    /**
     * Needs a positive intrinsic width and height, because createBitmap and createScaledBitmap
     * reject zero or negative sizes. When the BitmapDrawable is already at its intrinsic size, its
     * own bitmap is returned rather than a copy, so changes to the result also show in the
     * drawable.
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
            // Bounds are set to the bitmap size so the drawable fills the whole canvas. They are
            // then restored, so the caller's layout of the drawable is left as it was.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(left, top, right, bottom);
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            result = bitmap;
        }

        return result;
    }

    /**
     * The result is always read-only and detached from the input, so later changes to list do not
     * show through. An empty list maps to the shared EmptyList, and a single element maps to a
     * singleton list.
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

    /**
     * Same rules as the list copy. Larger maps are copied into a LinkedHashMap, so iteration order
     * follows the input's order.
     */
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
                result = Collections.unmodifiableMap(new LinkedHashMap(map));
        }

        return result;
    }

    /**
     * Bean-style decapitalisation. "Name" becomes "name" and "X" becomes "x". A name whose first
     * two characters are both upper case, such as "URL", is returned unchanged. Null and empty
     * input are returned as is.
     */
    public static String decapitalize(String name) {
        if (name == null) {
            return null;
        } else if (name.isEmpty()) {
            return name;
        } else if (name.length() > 1
                && Character.isUpperCase(name.charAt(1))
                && Character.isUpperCase(name.charAt(0))) {
            return name;
        } else {
            char[] chars = name.toCharArray();
            chars[0] = Character.toLowerCase(chars[0]);
            return new String(chars);
        }
    }

    /**
     * Shows the full player screen inside a Box holding a Surface. When bit 1 of $default is set,
     * content was not supplied, and the body runs with content set to null.
     */
    public static final void ModalBottomSheetScreen(int $changed, int $default, ModalBottomSheetState modalBottomSheetState, Composer $composer, BottomSheetState bottomSheetState, Function1 content) {
        Intrinsics.checkNotNullParameter(bottomSheetState, "bottomSheetState");
        Intrinsics.checkNotNullParameter(modalBottomSheetState, "modalBottomSheetState");
        ComposerImpl composer = $composer.o(-224509326);
        int defaultContent = $default & 1;
        int changed;
        if (defaultContent != 0) {
            changed = $changed | 6;
        } else if (($changed & 14) == 0) {
            changed = $changed | (composer.H(content) ? 4 : 2);
        } else {
            changed = $changed;
        }

        if (($default & 4) != 0) {
            changed |= 384;
        } else if (($changed & 896) == 0) {
            changed |= composer.H(modalBottomSheetState) ? 256 : 128;
        }

        if (($default & 2) == 2 && (changed & 651) == 130 && composer.r()) {
            composer.v();
        } else {
            if (defaultContent != 0) {
                content = null;
            }
            Context context = (Context) composer.u(AndroidCompositionLocals_androidKt.LocalContext);
            // These are created once, when the slot still holds Composer.Companion.Empty, and
            // reused on later compositions. The lock-screen touch flag starts false and the offset
            // delta starts at 0.
            composer.e(-492369756);
            Object remembered = composer.c0();
            Object empty = Composer.Companion.Empty;
            if (remembered == empty) {
                remembered = ai.b_2.j0(Boolean.FALSE);
                composer.H0(remembered);
            }

            composer.S(false);
            MutableState isLockScreenTouchedLocal$delegate = (MutableState) remembered;
            composer.e(-492369756);
            remembered = composer.c0();
            if (remembered == empty) {
                remembered = ai.b_2.j0(0.0F);
                composer.H0(remembered);
            }

            composer.S(false);
            MutableState offsetDelta$delegate = (MutableState) remembered;
            tt.c_2 defaultDispatcher = t0_2.a;
            t1_2 mainDispatcher = st.k_2.a;
            PlayerViewModelFactory factory = new PlayerViewModelFactory(context, mainDispatcher);
            composer.e(564614654);
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.a(composer);
            // The view model is scoped to the nearest ViewModelStoreOwner. Composing without one
            // fails here instead of creating an unscoped model.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            ViewModel model = ai.l_2.O(MusicPlayerViewModel.class, owner, null, factory, composer);
            composer.S(false);
            MusicPlayerViewModel viewModel = (MusicPlayerViewModel) model;
            // This placeholder state is shown until the view model's state emits its first value.
            MutableState playerState = ai.b_2.u(viewModel.getState(), new PlayerState(null, 63), null, composer, 2);
            MutableState currentPosition = ai.b_2.v(viewModel.positionFlow, composer);
            MutableState duration = (MutableState) a3.b_2.d(new Object[0], null, NullDurationSupplier.instance, composer, 6);
            LyricsRepository lyricsRepository = (LyricsRepository) composer.u(CompositionLocals.LocalLyricsRepository);
            int screenWidthDp = ((Configuration) composer.u(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
            MutableState lyrics = (MutableState) a3.b_2.d(new Object[0], null, NullLyricsSupplier.instance, composer, 6);
            MutableState currentArtistUrl = (MutableState) a3.b_2.d(new Object[0], null, NullSongSupplier.instance, composer, 6);
            MutableState hasTrackInfo = (MutableState) a3.b_2.d(new Object[0], null, FalseSupplier.instance, composer, 6);
            MutableState songParts = (MutableState) a3.b_2.d(new Object[0], null, NullQueueSupplier.instance, composer, 6);
            MutableState artworkUrl = (MutableState) a3.b_2.d(new Object[0], null, NullTitleSupplier.instance, composer, 6);
            MutableState currentArtworkUrl = (MutableState) a3.b_2.d(new Object[0], null, NullArtworkSupplier.instance, composer, 6);
            MutableState isPlaying = (MutableState) a3.b_2.d(new Object[0], null, NullErrorSupplier.instance, composer, 6);
            MutableState currentTrackTitle = (MutableState) a3.b_2.d(new Object[0], null, EmptyStringSupplier.instance, composer, 6);
            MutableState durationMs = (MutableState) a3.b_2.d(new Object[0], null, ZeroLongSupplier.instance, composer, 6);
            Object[] inputs = new Object[0];
            composer.e(1157296644);
            boolean invalid = composer.H(playerState);
            Object positionSupplier = composer.c0();
            // The supplier captures playerState, so it is rebuilt when that state is reported
            // changed. It is also built on first composition.
            if (invalid || positionSupplier == empty) {
                positionSupplier = new PlayerPositionSupplier(playerState);
                composer.H0(positionSupplier);
            }

            composer.S(false);
            MutableState mainSliderPosition = (MutableState) a3.b_2.d(inputs, null, (Function0) positionSupplier, composer, 6);
            composer.e(-492369756);
            Object seekPosition = composer.c0();
            if (seekPosition == empty) {
                seekPosition = ai.b_2.j0(null);
                composer.H0(seekPosition);
            }

            composer.S(false);
            MutableState seekPosition$delegate = (MutableState) seekPosition;
            composer.e(1618982084);
            // The close action captures content, hasTrackInfo and playerState. It is rebuilt if
            // any of them is reported changed, so it never keeps an outdated reference.
            invalid = composer.H(content) | composer.H(hasTrackInfo) | composer.H(playerState);
            Object closeAction = composer.c0();
            if (invalid || closeAction == empty) {
                closeAction = new ShowPlayerSheetAction(hasTrackInfo, playerState, content);
                composer.H0(closeAction);
            }

            composer.S(false);
            Function0 closePlayer = (Function0) closeAction;
            AlbumNavigationAction albumNavigation = new AlbumNavigationAction(lyrics, content, viewModel);
            ArtistNavigationAction artistNavigation = new ArtistNavigationAction(currentArtistUrl, content, viewModel, lyrics);
            w0_2.c(((PlayerState) playerState.getValue()).currentTrack, new FullPlayerTrackLoad(playerState, songParts, durationMs, artworkUrl, currentArtworkUrl, currentArtistUrl, screenWidthDp, currentTrackTitle, lyrics, lyricsRepository, hasTrackInfo, null), composer);
            Long trackDuration = ((PlayerState) playerState.getValue()).duration;
            composer.e(511388516);
            invalid = composer.H(duration) | composer.H(playerState);
            Object durationSync = composer.c0();
            if (invalid || durationSync == empty) {
                durationSync = new FullPlayerDurationSync(duration, playerState, null);
                composer.H0(durationSync);
            }

            composer.S(false);
            w0_2.c(trackDuration, (Function2) durationSync, composer);
            PlaybackStatus playbackStatus = ((PlayerState) playerState.getValue()).playbackStatus;
            composer.e(511388516);
            invalid = composer.H(playerState) | composer.H(isPlaying);
            Object iconSync = composer.c0();
            if (invalid || iconSync == empty) {
                iconSync = new FullPlayerIconSync(isPlaying, playerState, null);
                composer.H0(iconSync);
            }

            composer.S(false);
            w0_2.c(playbackStatus, (Function2) iconSync, composer);
            Long position = ((Number) currentPosition.getValue()).longValue();
            composer.e(1618982084);
            invalid = composer.H(mainSliderPosition) | composer.H(currentPosition) | composer.H(playerState);
            Object progressUpdater = composer.c0();
            if (invalid || progressUpdater == empty) {
                progressUpdater = new PlayerProgressUpdater(currentPosition, playerState, mainSliderPosition, null);
                composer.H0(progressUpdater);
            }

            composer.S(false);
            w0_2.c(position, (Function2) progressUpdater, composer);
            boolean sheetVisible = modalBottomSheetState.j();
            ai.d_2.e(0, 0, composer, new PlayerDismissAction(content, viewModel), sheetVisible);
            q0_2 sliderColors = q2_2.d(MarkdownHelper.currentTheme(composer).accentColor, MarkdownHelper.currentTheme(composer).accentColor, MarkdownHelper.currentTheme(composer).inactiveColor, composer, 1010);
            Modifier bgModifier = w.t1_2.g(ai.l_2.h(Modifier.Companion, MarkdownHelper.currentTheme(composer).backgroundColor, g0.a));
            composer.e(733328855);
            MeasurePolicy measurePolicy = BoxKt.c(u0.a_2.a_3.a, false, composer);
            composer.e(-1323940314);
            Density density = (Density) composer.u(CompositionLocalsKt.LocalDensity);
            LayoutDirection layoutDirection = (LayoutDirection) composer.u(CompositionLocalsKt.LocalLayoutDirection);
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer.u(CompositionLocalsKt.LocalViewConfiguration);
            ComposeUiNode.Companion.getClass();
            Function0 nodeConstructor = ComposeUiNode.Companion.Constructor;
            q0.a_2 materialized = LayoutKt.b(bgModifier);
            if (!(composer.a_6 instanceof Applier)) {
                bf.v0_2.y();
                throw null;
            }

            composer.q();
            if (composer.L) {
                composer.k(nodeConstructor);
            } else {
                composer.A();
            }

            composer.x = false;
            ai.e_2.g(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy);
            ai.e_2.g(composer, density, ComposeUiNode.Companion.SetDensity);
            ai.e_2.g(composer, layoutDirection, ComposeUiNode.Companion.SetLayoutDirection);
            materialized.S(r.c_2.b(composer, viewConfiguration, ComposeUiNode.Companion.SetViewConfiguration, composer), composer, 0);
            composer.e(2058660585);
            composer.e(-2137368960);
            SurfaceKt.a(null, null, 0L, 0L, null, 0.0F, bf.u0_2.l(composer, 1411088752, new FullPlayerScreen(screenWidthDp, viewModel, seekPosition$delegate, offsetDelta$delegate, isLockScreenTouchedLocal$delegate, sliderColors, currentTrackTitle, context, content, playerState, changed, closePlayer, durationMs, hasTrackInfo, songParts, albumNavigation, currentArtworkUrl, artistNavigation, artworkUrl, mainSliderPosition, duration, currentPosition, isPlaying)), composer, 1572864, 63);
            ic.p_2.d(composer, false, false, true, false);
            composer.S(false);
        }

        RecomposeScopeImpl scope = composer.V();
        if (scope != null) {
            scope.d = new PlayerScreenContent($changed, $default, modalBottomSheetState, bottomSheetState, content);
        }
    }

    /**
     * The flow never holds null directly. A null value is stored as b0.l_2.z, so readers must
     * compare against that marker.
     */
    public static final StateFlowImpl toNonNullState(Object value) {
        return new StateFlowImpl<>(value == null ? b0.l_2.z : value);
    }

    public static final void NewsletterPolicyText(int $changed, int $default, Composer $composer, Modifier modifier, String contentDescription) {
        Intrinsics.checkNotNullParameter(modifier, "modifier");
        ComposerImpl composer = $composer.o(-181016316);
        int changed;
        if (($default & 1) != 0) {
            changed = $changed | 6;
        } else if (($changed & 14) == 0) {
            changed = $changed | (composer.H(modifier) ? 4 : 2);
        } else {
            changed = $changed;
        }

        int defaultDescription = $default & 2;
        if (defaultDescription != 0) {
            changed |= 48;
        } else if (($changed & 112) == 0) {
            changed |= composer.H(contentDescription) ? 32 : 16;
        }

        if ((changed & 91) == 18 && composer.r()) {
            composer.v();
        } else {
            if (defaultDescription != 0) {
                contentDescription = null;
            }

            String policyText = ve.b_2.k(R.string.newsLetterPolicyFull, composer, 0);
            String provider = ve.b_2.k(R.string.newsLetterProvider, composer, 0);
            // The provider text is located inside the full policy text and split around. For
            // example, with "Read X terms" and provider "X", the prefix is "Read ", the suffix is
            // " terms" and the styled span covers [5, 6).
            int providerStart = q_2.Y(policyText, provider, 0, false, 6);
            String prefix = policyText.substring(0, providerStart);
            Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String suffix = policyText.substring(provider.length() + providerStart, policyText.length());
            Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            composer.e(1522607557);
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            builder.c(prefix);
            builder.c(provider);
            builder.c(suffix);
            composer.e(-503446673);
            ProvidableCompositionLocal colorPaletteKey = CompositionLocals.LocalColorPalette;
            ColorPalette palette = (ColorPalette) composer.u(colorPaletteKey);
            composer.S(false);
            builder.b(new SpanStyle(palette.accentColor, 0L, FontWeight.D, null, null, null, null, 0L, null, null, null, 0L, g2.h_2.c, null, 12282), providerStart, provider.length() + providerStart);
            // The annotation uses the provider text as its tag and contentDescription as its
            // value. A null description is stored as "", so the annotation is always added.
            builder.a(provider, providerStart, provider.length() + providerStart, contentDescription != null ? contentDescription : "");
            AnnotatedString annotatedText = builder.i();
            composer.S(false);
            composer.e(-492369756);
            Object remembered = composer.c0();
            Object empty = Composer.Companion.Empty;
            if (remembered == empty) {
                remembered = ai.b_2.j0("");
                composer.H0(remembered);
            }

            composer.S(false);
            MutableState url$delegate = (MutableState) remembered;
            Modifier textModifier = w.t1_2.h(modifier, 1.0F);
            composer.e(-1117317871);
            Typography typography = (Typography) composer.u(CompositionLocals.LocalTypography);
            composer.S(false);
            TextStyle baseStyle = typography.l;
            long fontSize = j2.l_2.c;
            composer.e(-503446673);
            ColorPalette textPalette = (ColorPalette) composer.u(colorPaletteKey);
            composer.S(false);
            TextStyle style = TextStyle.a(baseStyle, textPalette.textColor, fontSize, null, null, null, new g_2(3), 0L, 245756);
            composer.e(1618982084);
            boolean invalid = composer.H(annotatedText) | composer.H(provider) | composer.H(url$delegate);
            Object onClick = composer.c0();
            if (invalid || onClick == empty) {
                onClick = new UrlStateUpdater(annotatedText, provider, url$delegate);
                composer.H0(onClick);
            }

            composer.S(false);
            ClickableTextKt.a(annotatedText, textModifier, style, false, 0, 0, null, (Function1) onClick, composer, 0, 120);
            // A click stores the URL, and the URL is opened on the next composition. It is reset
            // to "" straight after, so later recompositions do not open it again. An empty string
            // means nothing is pending.
            if (((String) url$delegate.getValue()).length() > 0) {
                AppServices.OpenUrl(0, composer, (String) url$delegate.getValue());
                url$delegate.setValue("");
            }
        }

        RecomposeScopeImpl scope = composer.V();
        if (scope != null) {
            scope.d = new ProfileLabelContent($changed, $default, modifier, contentDescription);
        }
    }

    /**
     * Unboxes the stored Boolean, so a null value throws NullPointerException. A value of another
     * type throws ClassCastException.
     */
    public static final boolean getBooleanValue(MutableState state) {
        return (Boolean) state.getValue();
    }

    public static final String getStringValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final String getTextValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final String getLabelValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final Integer getIntegerValue(MutableState state) {
        return (Integer) state.getValue();
    }

    public static final String getUrlValue(MutableState state) {
        return (String) state.getValue();
    }

    public static final String getTitleValue(MutableState state) {
        return (String) state.getValue();
    }

    /**
     * Accepts any Number and converts it, unlike the casting getters above.
     */
    public static final float getFloatValue(MutableState state) {
        return ((Number) state.getValue()).floatValue();
    }

    public static final z0.y_2 getInsetsValue(MutableState state) {
        return (z0.y_2) state.getValue();
    }

    public static final PlayerState getUserConfigValue(State state) {
        return (PlayerState) state.getValue();
    }

    /**
     * Valid indices are 0 to size - 1. An empty list rejects every index.
     */
    public static final void checkElementIndex(int index, List list) {
        int size = list.size();
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds. The list has " + size + " elements.");
        }
    }

    /**
     * The order check runs before the bounds checks, so reversed indices always report
     * IllegalArgumentException. toIndex may equal size because the end is exclusive, and fromIndex
     * equal to toIndex is an allowed empty range.
     */
    public static final void checkRangeBounds(int fromIndex, int toIndex, List list) {
        int size = list.size();
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("Indices are out of order. fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        } else if (fromIndex < 0) {
            throw new IndexOutOfBoundsException(q1.b("fromIndex (", fromIndex, ") is less than 0."));
        } else if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ')');
        }
    }

    public static final void publishEvent(AnalyticsEvent event, ArticleModel article) {
        new ArticlePropertiesEditor(article).applyTo(event);
    }

    /**
     * A section is only opened when sdkInt is 18 or more. endTrace uses the same check, so begin
     * and end stay balanced. Calls must pair up on the same thread.
     */
    public static void beginTrace(String sectionName) {
        int sdkInt = q4.e0_2.a;
        if (sdkInt >= 18) {
            Trace.beginSection(sectionName);
        }

    }

    /**
     * Each value is written as at least two upper-case hex digits. For example, 100, 0, 40 gives
     * "avc1.640028". A value above 255 widens its field and shifts the later fields.
     */
    public static String buildAvcCodecString(int profileIdc, int constraintsFlagsAndReservedZero2Bits, int levelIdc) {
        return String.format("avc1.%02X%02X%02X", Integer.valueOf(profileIdc), Integer.valueOf(constraintsFlagsAndReservedZero2Bits), Integer.valueOf(levelIdc));
    }

    /**
     * generalProfileSpace must be 0 to 3, since it indexes profileSpaces. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String buildHevcCodecString(int generalProfileSpace, int generalProfileIdc, int generalProfileCompatibilityFlags, int generalLevelIdc, boolean generalTierFlag, int[] constraintBytes) {
        StringBuilder codecString = new StringBuilder(q4.e0_2.k("hvc1.%s%d.%X.%c%d", SharedUtils.profileSpaces[generalProfileSpace], Integer.valueOf(generalProfileIdc),
                Integer.valueOf(generalProfileCompatibilityFlags), Character.valueOf(generalTierFlag ? 'H' : 'L'), Integer.valueOf(generalLevelIdc)));
        int length = constraintBytes.length;

        // Trailing zero bytes are left out.
        while (length > 0 && constraintBytes[length - 1] == 0) {
            length--;
        }

        for (int i = 0; i < length; ++i) {
            codecString.append(String.format(".%02X", Integer.valueOf(constraintBytes[i])));
        }

        return codecString.toString();
    }

    /**
     * Calls the handler for an element that could not be delivered and folds any failure into a
     * single exception. If nothing was passed in, or the throwable is already the cause of the
     * passed exception, it returns a new wrapper. Otherwise it keeps the existing exception and
     * calls a3.a_2.k with both. It returns null only when the handler succeeds and no exception
     * was passed in.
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

    /**
     * Rounds away from zero and then flips the sign, so the fractional part is never dropped. For
     * example, 2.3 gives ceil 3 and returns -3, and -2.3 gives floor -3 and returns 3. 0.0 returns
     * 0. NaN becomes 0 through the int cast.
     */
    public static final int negateTruncated(float value) {
        if (value < 0.0F) {
            return (int) (float) Math.floor(value) * -1;
        } else {
            return (int) (float) Math.ceil(value) * -1;
        }
    }

    public static void endTrace() {
        int sdkInt = q4.e0_2.a;
        if (sdkInt >= 18) {
            Trace.endSection();
        }

    }

    /**
     * Prefixes are tried in the order get, set, is, add. For example, "getURL" gives "URL" and
     * "isEnabled" gives "enabled". A name with none of these prefixes gives null.
     */
    public static String getPropertyName(Method method) {
        String name = method.getName();
        String property = stripPrefix(name, "get");
        if (property == null) {
            property = stripPrefix(name, "set");
        }

        if (property == null) {
            property = stripPrefix(name, "is");
        }

        if (property == null) {
            property = stripPrefix(name, "add");
        }

        return decapitalize(property);
    }

    /**
     * Throws if the provider was not assigned before the first call.
     */
    public static final AnalyticsApi getPublicationsProvider() {
        AnalyticsApi provider = AppServices.publicationsProvider;
        if (provider != null) {
            return provider;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mentPublicationsProvider");
            throw null;
        }
    }

    /**
     * Returns null when the prefix is absent, and "" when value equals prefix.
     */
    public static String stripPrefix(String value, String prefix) {
        return value.startsWith(prefix) ? value.substring(prefix.length()) : null;
    }

    /**
     * The result is cached together with the application context it was computed for. A different
     * application context discards the cache and recomputes. The method is synchronized so that
     * the cache and its context are always updated as a pair.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        boolean result;
        if (appContext != null && SharedUtils.instantAppCache != null && appContext == applicationContext) {
            result = SharedUtils.instantAppCache;
        } else {
            SharedUtils.instantAppCache = null;
            if (re.i_2.a()) {
                SharedUtils.instantAppCache = applicationContext.getPackageManager().isInstantApp();
            } else {
                // When re.i_2.a() is false, the presence of the instant apps runtime class on the
                // class loader is taken as the answer.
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

    /**
     * Zig-zag decoding maps the low bit to the sign. For example, 0 gives 0, 1 gives -1, 2 gives
     * 1, 3 gives (1 ^ -1) = -2, and 4 gives 2. The unsigned shift keeps the top bit from being
     * copied into the result.
     */
    public static int decodeZigZag32(int n) {
        return n >>> 1 ^ -(n & 1);
    }

    /**
     * This is the 64-bit form of the same mapping. For example, 5L gives (2 ^ -1) = -3.
     */
    public static long decodeZigZag64(long n) {
        return n >>> 1 ^ -(n & 1L);
    }
}
