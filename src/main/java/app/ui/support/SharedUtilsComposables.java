/*
 * Composes two screens directly against a ComposerImpl: the full-screen music player sheet and the
 * newsletter policy text. Each method first folds its arguments into a changed mask built from
 * $changed and $default. It then either calls composer.v or composes its body, and in both cases
 * it finally sets scope.d to a content object built from the same arguments. The player keeps its
 * values in MutableStates and passes those same state objects to its effect objects, its close,
 * dismiss and navigation actions, and FullPlayerScreen. The policy text keeps one URL string state
 * between a click and the composition that opens it.
 */
package app.ui.support;

import android.content.Context;
import android.content.res.Configuration;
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
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import app.markdown.AppServices;
import app.markdown.MarkdownHelper;
import app.ui.render.CompositionLocals;
import bottomSheet.BottomSheetState;
import es.vodafone.games.R;
import f0.q0_2;
import g2.g_2;
import j0.w0_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import lyrics.LyricsRepository;
import mt.q_2;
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
import app.ui.theme.ColorPalette;
import z0.g0;

/**
 * The two composables R8 had merged into SharedUtils (the full-screen music player sheet and the newsletter policy
 * text), as the decompiler left them: Compose compiler output with the Composer calls under obfuscated names, moved
 * here unchanged. Their source form, which the app calls, is ModalBottomSheetScreen.kt and NewsletterPolicyText.kt
 * in this package. This file stays out of the build (README).
 */
final class SharedUtilsComposables {
    /**
     * Shows the full player screen inside a Box holding a Surface. When bit 1 of $default is set,
     * content was not supplied, and the body runs with content set to null.
     */
    public static final void ModalBottomSheetScreen(int $changed, int $default, ModalBottomSheetState modalBottomSheetState, Composer $composer, BottomSheetState bottomSheetState, Function1 content) {
        // Both null checks run before composer.o is called, so a null state argument throws before
        // any composer call.
        Intrinsics.checkNotNullParameter(bottomSheetState, "bottomSheetState");
        Intrinsics.checkNotNullParameter(modalBottomSheetState, "modalBottomSheetState");
        ComposerImpl composer = $composer.o(-224509326);
        // This value is non-zero when content was left out, and the same value later decides
        // whether content is set to null.
        int defaultContent = $default & 1;
        int changed;
        if (defaultContent != 0) {
            // When content was left out, its bits in changed are set to 6 (binary 110), and
            // composer.H is not called for it.
            changed = $changed | 6;
        } else if (($changed & 14) == 0) {
            // When the caller left content's bits (mask 14, binary 1110) at zero,
            // composer.H(content) chooses between 4 and 2. For example, with $changed 0, changed
            // becomes 4 when the call returns true and 2 when it returns false.
            changed = $changed | (composer.H(content) ? 4 : 2);
        } else {
            // Otherwise the caller's content bits are kept unchanged.
            changed = $changed;
        }

        // The modalBottomSheetState bits use mask 896 (binary 1110000000). A set $default bit
        // value 4 ORs in 384. Otherwise, if the caller left those bits at zero, composer.H picks
        // 256 or 128.
        if (($default & 4) != 0) {
            changed |= 384;
        } else if (($changed & 896) == 0) {
            changed |= composer.H(modalBottomSheetState) ? 256 : 128;
        }

        // The composer.v branch needs all three conditions: $default bit value 2 set, changed &
        // 651 equal to 130, and composer.r() true. For example, changed 130 (128 + 2) gives 130
        // and passes, while changed 132 (128 + 4) gives 128 and fails.
        if (($default & 2) == 2 && (changed & 651) == 130 && composer.r()) {
            composer.v();
        } else {
            // From here on, every object built below receives null for content, not the value that
            // was passed, whenever content was left out.
            if (defaultContent != 0) {
                content = null;
            }
            // This Context goes to PlayerViewModelFactory and to FullPlayerScreen.
            Context context = (Context) composer.u(AndroidCompositionLocals_androidKt.LocalContext);
            // These are created once, when the slot still holds Composer.Companion.Empty, and
            // reused on later compositions. The lock-screen touch flag starts false and the offset
            // delta starts at 0.
            composer.e(-492369756);
            Object remembered = composer.c0();
            // This one reference is compared with each value read from composer.c0 in the rest of
            // the method.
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
            // A new factory is built on every composition that reaches this point. It is passed
            // with the owner to ai.l_2.O, which returns the model.
            PlayerViewModelFactory factory = new PlayerViewModelFactory(context, mainDispatcher);
            composer.e(564614654);
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.a(composer);
            // The view model is scoped to the nearest ViewModelStoreOwner. Composing without one
            // fails here instead of creating an unscoped model.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            // The lookup is given MusicPlayerViewModel.class, the owner checked above, null and
            // the factory, and its result is cast to that class.
            ViewModel model = ai.l_2.O(MusicPlayerViewModel.class, owner, null, factory, composer);
            composer.S(false);
            MusicPlayerViewModel viewModel = (MusicPlayerViewModel) model;
            // This placeholder state is shown until the view model's state emits its first value.
            MutableState playerState = ai.b_2.u(viewModel.getState(), new PlayerState(null, 63), null, composer, 2);
            // currentPosition follows viewModel.positionFlow. Its value is later read as a Number
            // and used as the key of the progress effect.
            MutableState currentPosition = ai.b_2.v(viewModel.positionFlow, composer);
            // Each a3.b_2.d call here gets an empty inputs array, null and a supplier instance,
            // and its result is cast to MutableState. Only the supplier differs between these
            // states.
            MutableState duration = (MutableState) a3.b_2.d(new Object[0], null, NullDurationSupplier.instance, composer, 6);
            // The repository read here is passed only to FullPlayerTrackLoad.
            LyricsRepository lyricsRepository = (LyricsRepository) composer.u(CompositionLocals.LocalLyricsRepository);
            // The width is read again on each composition and goes to both FullPlayerTrackLoad and
            // FullPlayerScreen.
            int screenWidthDp = ((Configuration) composer.u(AndroidCompositionLocals_androidKt.LocalConfiguration)).screenWidthDp;
            MutableState lyrics = (MutableState) a3.b_2.d(new Object[0], null, NullLyricsSupplier.instance, composer, 6);
            MutableState currentArtistUrl = (MutableState) a3.b_2.d(new Object[0], null, NullSongSupplier.instance, composer, 6);
            MutableState hasTrackInfo = (MutableState) a3.b_2.d(new Object[0], null, FalseSupplier.instance, composer, 6);
            MutableState songParts = (MutableState) a3.b_2.d(new Object[0], null, NullQueueSupplier.instance, composer, 6);
            MutableState artworkUrl = (MutableState) a3.b_2.d(new Object[0], null, NullTitleSupplier.instance, composer, 6);
            MutableState currentArtworkUrl = (MutableState) a3.b_2.d(new Object[0], null, NullArtworkSupplier.instance, composer, 6);
            MutableState isPlaying = (MutableState) a3.b_2.d(new Object[0], null, NullErrorSupplier.instance, composer, 6);
            MutableState currentTrackTitle = (MutableState) a3.b_2.d(new Object[0], null, EmptyStringSupplier.instance, composer, 6);
            // durationMs and duration are separate states. FullPlayerTrackLoad receives
            // durationMs, FullPlayerDurationSync receives duration, and FullPlayerScreen receives
            // both.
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
            // The supplier object from the slot is cast to Function0 and takes the place that the
            // supplier instances hold in the calls above.
            MutableState mainSliderPosition = (MutableState) a3.b_2.d(inputs, null, (Function0) positionSupplier, composer, 6);
            composer.e(-492369756);
            // seekPosition starts from ai.b_2.j0(null) and reaches FullPlayerScreen as
            // seekPosition$delegate.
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
            // Both navigation actions are built anew on every composition, unlike closePlayer.
            // Both capture content and viewModel along with lyrics, and the artist action also
            // captures currentArtistUrl.
            AlbumNavigationAction albumNavigation = new AlbumNavigationAction(lyrics, content, viewModel);
            ArtistNavigationAction artistNavigation = new ArtistNavigationAction(currentArtistUrl, content, viewModel, lyrics);
            // This w0_2.c call is keyed on playerState's currentTrack. The FullPlayerTrackLoad
            // passed with it is built on every composition and holds songParts, durationMs, the
            // two artwork states, the artist url, currentTrackTitle, lyrics, lyricsRepository and
            // hasTrackInfo.
            w0_2.c(((PlayerState) playerState.getValue()).currentTrack, new FullPlayerTrackLoad(playerState, songParts, durationMs, artworkUrl, currentArtworkUrl, currentArtistUrl, screenWidthDp, currentTrackTitle, lyrics, lyricsRepository, hasTrackInfo, null), composer);
            // Each of the next three w0_2.c calls takes a key read from a state during this
            // composition: the duration, the playback status and the position.
            Long trackDuration = ((PlayerState) playerState.getValue()).duration;
            composer.e(511388516);
            // The duration sync object is reused from its slot unless composer.H returns true for
            // duration or playerState, or the slot held the empty marker.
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
            // The icon sync follows the same rule, with playerState and isPlaying as its inputs,
            // and is keyed on playbackStatus.
            invalid = composer.H(playerState) | composer.H(isPlaying);
            Object iconSync = composer.c0();
            if (invalid || iconSync == empty) {
                iconSync = new FullPlayerIconSync(isPlaying, playerState, null);
                composer.H0(iconSync);
            }

            composer.S(false);
            w0_2.c(playbackStatus, (Function2) iconSync, composer);
            // The position is read as a Number and boxed back to Long for the key; for example, a
            // state holding 42 gives the key 42L.
            Long position = ((Number) currentPosition.getValue()).longValue();
            composer.e(1618982084);
            // The progress updater is rebuilt when composer.H returns true for mainSliderPosition,
            // currentPosition or playerState, or when the slot held the empty marker.
            invalid = composer.H(mainSliderPosition) | composer.H(currentPosition) | composer.H(playerState);
            Object progressUpdater = composer.c0();
            if (invalid || progressUpdater == empty) {
                progressUpdater = new PlayerProgressUpdater(currentPosition, playerState, mainSliderPosition, null);
                composer.H0(progressUpdater);
            }

            composer.S(false);
            w0_2.c(position, (Function2) progressUpdater, composer);
            // Visibility is read from modalBottomSheetState.j() on each composition and passed to
            // ai.d_2.e together with a new PlayerDismissAction built from content and viewModel.
            boolean sheetVisible = modalBottomSheetState.j();
            ai.d_2.e(0, 0, composer, new PlayerDismissAction(content, viewModel), sheetVisible);
            // The first two colour arguments take accentColor and the third takes inactiveColor.
            // Each is read through its own MarkdownHelper.currentTheme(composer) call.
            q0_2 sliderColors = q2_2.d(MarkdownHelper.currentTheme(composer).accentColor, MarkdownHelper.currentTheme(composer).accentColor, MarkdownHelper.currentTheme(composer).inactiveColor, composer, 1010);
            // The background colour is the theme's backgroundColor, passed with g0.a to ai.l_2.h,
            // and the result is wrapped by w.t1_2.g.
            Modifier bgModifier = w.t1_2.g(ai.l_2.h(Modifier.Companion, MarkdownHelper.currentTheme(composer).backgroundColor, g0.a));
            composer.e(733328855);
            // BoxKt.c is given u0.a_2.a_3.a and false. The measure policy it returns is set on the
            // node below.
            MeasurePolicy measurePolicy = BoxKt.c(u0.a_2.a_3.a, false, composer);
            composer.e(-1323940314);
            // Density, layout direction and view configuration are read before the node is
            // created, and each is set on the node after composer.k or composer.A.
            Density density = (Density) composer.u(CompositionLocalsKt.LocalDensity);
            LayoutDirection layoutDirection = (LayoutDirection) composer.u(CompositionLocalsKt.LocalLayoutDirection);
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer.u(CompositionLocalsKt.LocalViewConfiguration);
            ComposeUiNode.Companion.getClass();
            Function0 nodeConstructor = ComposeUiNode.Companion.Constructor;
            q0.a_2 materialized = LayoutKt.b(bgModifier);
            // The applier check runs before composer.q(). If composer.a_6 is not an Applier,
            // bf.v0_2.y() is called and the method then throws.
            if (!(composer.a_6 instanceof Applier)) {
                bf.v0_2.y();
                throw null;
            }

            composer.q();
            // Only when composer.L is true is the ComposeUiNode constructor passed to composer.k;
            // otherwise composer.A() is called.
            if (composer.L) {
                composer.k(nodeConstructor);
            } else {
                composer.A();
            }

            composer.x = false;
            // The measure policy, density and layout direction are set in this order. The view
            // configuration is then set inside r.c_2.b, whose result is handed to materialized.S.
            ai.e_2.g(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy);
            ai.e_2.g(composer, density, ComposeUiNode.Companion.SetDensity);
            ai.e_2.g(composer, layoutDirection, ComposeUiNode.Companion.SetLayoutDirection);
            materialized.S(r.c_2.b(composer, viewConfiguration, ComposeUiNode.Companion.SetViewConfiguration, composer), composer, 0);
            composer.e(2058660585);
            composer.e(-2137368960);
            // FullPlayerScreen receives changed, the mask computed at the top, together with every
            // state, action and value built above, including closePlayer, sliderColors and
            // content.
            SurfaceKt.a(null, null, 0L, 0L, null, 0.0F, bf.u0_2.l(composer, 1411088752, new FullPlayerScreen(screenWidthDp, viewModel, seekPosition$delegate, offsetDelta$delegate, isLockScreenTouchedLocal$delegate, sliderColors, currentTrackTitle, context, content, playerState, changed, closePlayer, durationMs, hasTrackInfo, songParts, albumNavigation, currentArtworkUrl, artistNavigation, artworkUrl, mainSliderPosition, duration, currentPosition, isPlaying)), composer, 1572864, 63);
            // ic.p_2.d follows the Surface call and comes before the final composer.S(false) of
            // this branch.
            ic.p_2.d(composer, false, false, true, false);
            composer.S(false);
        }

        // This runs after both branches. When composer.V() is non-null, scope.d gets a
        // PlayerScreenContent holding the original $changed and $default rather than changed. It
        // also holds content as reassigned above, which is null when content was left out.
        RecomposeScopeImpl scope = composer.V();
        if (scope != null) {
            scope.d = new PlayerScreenContent($changed, $default, modalBottomSheetState, bottomSheetState, content);
        }
    }

    /**
     * Composes the policy text from modifier and an optional contentDescription. $default bit
     * value 1 marks modifier as left out, and bit value 2 marks contentDescription as left out.
     */
    public static final void NewsletterPolicyText(int $changed, int $default, Composer $composer, Modifier modifier, String contentDescription) {
        // modifier is checked for null before composer.o runs, even when $default marks it as left
        // out.
        Intrinsics.checkNotNullParameter(modifier, "modifier");
        ComposerImpl composer = $composer.o(-181016316);
        int changed;
        if (($default & 1) != 0) {
            changed = $changed | 6;
        } else if (($changed & 14) == 0) {
            // modifier's bits use mask 14 and contentDescription's bits use mask 112 (binary
            // 1110000). For example, with $changed 0, a true composer.H(modifier) and a false
            // composer.H(contentDescription) give changed 4 | 16 = 20.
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

        // The composer.v branch needs changed & 91 equal to 18 and composer.r() true. For example,
        // changed 18 (16 + 2) passes, while changed 20 (16 + 4) gives 16 and fails.
        if ((changed & 91) == 18 && composer.r()) {
            composer.v();
        } else {
            // contentDescription becomes null here only when it was left out; the annotation below
            // then stores it as an empty value.
            if (defaultDescription != 0) {
                contentDescription = null;
            }

            // Both strings are read on every composition. The substring calls below need
            // providerStart to lie between 0 and policyText.length() minus provider.length().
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
            // Appending prefix, provider and suffix in this order places provider at providerStart
            // in the built text. This is why the style and annotation ranges below line up with
            // it.
            builder.c(prefix);
            builder.c(provider);
            builder.c(suffix);
            composer.e(-503446673);
            // The same key is read again further down for the text colour.
            ProvidableCompositionLocal colorPaletteKey = CompositionLocals.LocalColorPalette;
            ColorPalette palette = (ColorPalette) composer.u(colorPaletteKey);
            composer.S(false);
            // The span runs from providerStart to providerStart plus provider.length() and carries
            // accentColor, FontWeight.D and g2.h_2.c.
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
                // The url state is taken from the slot when one is there; only when the slot held
                // the empty marker is a new state made from ai.b_2.j0("").
                remembered = ai.b_2.j0("");
                composer.H0(remembered);
            }

            composer.S(false);
            MutableState url$delegate = (MutableState) remembered;
            // w.t1_2.h receives modifier and 1.0F, and its result is the modifier passed to the
            // clickable text.
            Modifier textModifier = w.t1_2.h(modifier, 1.0F);
            composer.e(-1117317871);
            Typography typography = (Typography) composer.u(CompositionLocals.LocalTypography);
            composer.S(false);
            // The style starts from typography.l. It replaces the colour with
            // textPalette.textColor and the size with j2.l_2.c, and passes new g_2(3).
            TextStyle baseStyle = typography.l;
            long fontSize = j2.l_2.c;
            composer.e(-503446673);
            ColorPalette textPalette = (ColorPalette) composer.u(colorPaletteKey);
            composer.S(false);
            TextStyle style = TextStyle.a(baseStyle, textPalette.textColor, fontSize, null, null, null, new g_2(3), 0L, 245756);
            composer.e(1618982084);
            // annotatedText is a new object on each composition. The handler is rebuilt when
            // composer.H returns true for any of the three inputs or when the slot held the empty
            // marker.
            boolean invalid = composer.H(annotatedText) | composer.H(provider) | composer.H(url$delegate);
            Object onClick = composer.c0();
            if (invalid || onClick == empty) {
                // UrlStateUpdater holds the text, the provider tag used for the annotation, and
                // the same url state that is read after the clickable text.
                onClick = new UrlStateUpdater(annotatedText, provider, url$delegate);
                composer.H0(onClick);
            }

            composer.S(false);
            // ClickableTextKt.a receives the annotated text, the full-width modifier, the style
            // and the handler cast to Function1.
            ClickableTextKt.a(annotatedText, textModifier, style, false, 0, 0, null, (Function1) onClick, composer, 0, 120);
            // A click stores the URL, and the URL is opened on the next composition. It is reset
            // to "" straight after, so later recompositions do not open it again. An empty string
            // means nothing is pending.
            if (((String) url$delegate.getValue()).length() > 0) {
                AppServices.OpenUrl(0, composer, (String) url$delegate.getValue());
                url$delegate.setValue("");
            }
        }

        // As in the player method, the restart object gets the original $changed and $default,
        // modifier, and contentDescription, which is null when it was left out.
        RecomposeScopeImpl scope = composer.V();
        if (scope != null) {
            scope.d = new ProfileLabelContent($changed, $default, modifier, contentDescription);
        }
    }
}
