/*
 * Gathers static Compose and Android helpers: a composable that renders a markdown string into an
 * Android view through Markwon; theme-driven alpha, palette and typography lookups from
 * composition locals; accessibility collection and item info derived from semantics nodes; a
 * coroutine launcher that returns a job handle; and recursive conversion between persistence
 * structures and domain objects. The composable goes through change-bit bookkeeping, then default
 * resolution, then a remembered Markwon and a keyed view factory, then AndroidView, and finally
 * registers a restart callback. applyCollectionInfo and applyCollectionItemInfo both use isCompact
 * to choose rows or columns, so a group and its items agree on orientation. Each helper that takes
 * a Composer opens and closes its own group and must run during composition.
 */
package app.markdown;

import android.content.Context;
import android.view.View;

import es.vodafone.games.R;

import analytics.config.Defaults;
import analytics.config.VersionCodeProvider;
import analytics.measurement.Measurement;

import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;
import androidx.compose.material.ContentAlphaKt;
import androidx.compose.material.ContentColorKt;
import androidx.compose.material.TextKt;
import androidx.compose.material.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.CollectionInfo;
import androidx.compose.ui.semantics.CollectionItemInfo;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.poolingcontainer.PoolingContainerListenerHolder;

import app.albums.Article;
import app.convert.MapConverter;
import app.domain.ArticleDto;
import app.game.GeometryHelper;
import app.game.ResultHelper;
import app.mapping.DtoMapper;
import app.markdowntext.MarkdownCallbackPlugin;
import app.markdowntext.MarkdownRecompose;
import app.markdowntext.MarkdownRenderAction;
import app.markdowntext.MarkdownViewUpdate;
import app.ui.theme.ColorPalette;
import app.persistence.PersistenceStructure;
import app.pipeline.CancellationHandler;
import app.pipeline.ChannelSpec;
import app.pipeline.CollectJob;
import app.pipeline.CollectionHandle;
import app.semantics.SemanticsUtils;
import app.state.StateEvent;
import app.state.StateInfo;
import app.state.StateListener;
import app.ui.render.CompositionLocals;
import app.util.AppUtils;

import coil.ImageLoader;
import coil.transition.CrossfadeTransition;

import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.image.coil.CoilImagesPlugin;
import io.noties.markwon.linkify.LinkifyPlugin;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.Symbol;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The static helpers hold no instance state, so the interface methods at the end either delegate
 * to them or stand alone.
 */
public final class MarkdownHelper implements MapFactory, StateListener, VersionCodeProvider, DtoMapper {
    /**
     * Two distinct instances are created at class load; since the class declares no instance
     * fields, they behave identically.
     */
    public static final MarkdownHelper instance = new MarkdownHelper();
    public static final MarkdownHelper alternateInstance = new MarkdownHelper();

    /**
     * Built once at class load, so every reader sees the same object.
     */
    public static final Symbol closedState = new Symbol("CLOSED");

    /**
     * The trailing changed, changed1 and defaults masks follow the Compose calling convention:
     * each set bit in defaults asks for a parameter's default, and changed or changed1 carry
     * change state the caller already knows.
     */
    public static final void renderMarkdown(String markdown, Modifier modifier, long color, long linkColor,
            long fontSize, g2.g_2 textAlign, long lineHeight, int maxLines, boolean isTextSelectable,
            Integer fontResource, TextStyle style, Integer viewId, Function0 onClick,
            boolean disableLinkMovementMethod, ImageLoader imageLoader, int linkifyMask, Function1 onLinkClicked,
            Function1 onTextLayout, Composer composer, int changed, int changed1, int defaults) {
        // A null markdown throws before any group is opened, so the composer is never left with an
        // unbalanced restart group.
        Intrinsics.checkNotNullParameter(markdown, "markdown");
        // This restart group is closed by endRestartGroup near the end, and every branch below has
        // to reach that call.
        Composer composerImpl = composer.startRestartGroup(-1290512213);
        // Compose change flags: three bits per parameter, parameters past the tenth go into dirty1.
        int dirty;
        // A defaulted parameter gets slot value 6, meaning static. If the caller left the slot at
        // 0, changed() compares against the last composition and records 4 for different or 2 for
        // same.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (composerImpl.changed(markdown) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        int colorDefault = defaults & 4;
        if (colorDefault != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composerImpl.changed(color) ? 256 : 128;
        }
        int linkColorDefault = defaults & 8;
        if (linkColorDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= composerImpl.changed(linkColor) ? 2048 : 1024;
        }
        int fontSizeDefault = defaults & 16;
        if (fontSizeDefault != 0) {
            dirty |= 24576;
        } else if ((changed & 57344) == 0) {
            dirty |= composerImpl.changed(fontSize) ? 16384 : 8192;
        }
        int textAlignDefault = defaults & 32;
        if (textAlignDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 458752) == 0) {
            dirty |= composerImpl.changed(textAlign) ? 131072 : 65536;
        }
        int lineHeightDefault = defaults & 64;
        if (lineHeightDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 3670016) == 0) {
            dirty |= composerImpl.changed(lineHeight) ? 1048576 : 524288;
        }
        int maxLinesDefault = defaults & 128;
        if (maxLinesDefault != 0) {
            dirty |= 12582912;
        } else if ((changed & 29360128) == 0) {
            dirty |= composerImpl.changed(maxLines) ? 8388608 : 4194304;
        }
        int selectableDefault = defaults & 256;
        if (selectableDefault != 0) {
            dirty |= 100663296;
        } else if ((changed & 234881024) == 0) {
            dirty |= composerImpl.changed(isTextSelectable) ? 67108864 : 33554432;
        }
        if ((defaults & 512) != 0) {
            dirty |= 805306368;
        } else if ((1879048192 & changed) == 0) {
            dirty |= composerImpl.changed((Object) null) ? 536870912 : 268435456;
        }
        int fontResourceDefault = defaults & 1024;
        int dirty1;
        if (fontResourceDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 14) == 0) {
            dirty1 = changed1 | (composerImpl.changed(fontResource) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        // style is checked even when defaulted, but then it records 16 (same) rather than a static
        // value, because its default is read from LocalTextStyle during composition.
        if ((changed1 & 112) == 0) {
            dirty1 |= (defaults & 2048) == 0 && composerImpl.changed(style) ? 32 : 16;
        }
        int viewIdDefault = defaults & 4096;
        if (viewIdDefault != 0) {
            dirty1 |= 384;
        } else if ((changed1 & 896) == 0) {
            dirty1 |= composerImpl.changed(viewId) ? 256 : 128;
        }
        int onClickDefault = defaults & 8192;
        if (onClickDefault != 0) {
            dirty1 |= 3072;
        } else if ((changed1 & 7168) == 0) {
            dirty1 |= composerImpl.changed(onClick) ? 2048 : 1024;
        }
        int disableLinkDefault = defaults & 16384;
        if (disableLinkDefault != 0) {
            dirty1 |= 24576;
        } else if ((changed1 & 57344) == 0) {
            dirty1 |= composerImpl.changed(disableLinkMovementMethod) ? 16384 : 8192;
        }
        // A defaulted imageLoader only sets this bit, and a supplied one is never passed to
        // changed(). The skip test below requires the default, so passing any imageLoader makes
        // every recomposition run the body.
        int imageLoaderDefault = defaults & 32768;
        if (imageLoaderDefault != 0) {
            dirty1 |= 65536;
        }
        // linkifyMask records 1048576 (different) only when it was passed explicitly and has
        // changed. A defaulted or unchanged mask records 524288 (same).
        if ((changed1 & 3670016) == 0) {
            int linkifyBits;
            if ((defaults & 65536) == 0 && composerImpl.changed(linkifyMask)) {
                linkifyBits = 1048576;
            } else {
                linkifyBits = 524288;
            }
            dirty1 |= linkifyBits;
        }
        int onLinkClickedDefault = defaults & 131072;
        if (onLinkClickedDefault != 0) {
            dirty1 |= 12582912;
        } else if ((changed1 & 29360128) == 0) {
            dirty1 |= composerImpl.changed(onLinkClicked) ? 8388608 : 4194304;
        }
        int onTextLayoutDefault = defaults & 262144;
        if (onTextLayoutDefault != 0) {
            dirty1 |= 100663296;
        } else if ((changed1 & 234881024) == 0) {
            dirty1 |= composerImpl.changed(onTextLayout) ? 67108864 : 33554432;
        }
        Modifier resolvedModifier;
        g2.g_2 resolvedTextAlign;
        Integer resolvedFontResource;
        TextStyle resolvedStyle;
        Integer resolvedViewId;
        Function0 resolvedOnClick;
        ImageLoader resolvedImageLoader;
        Function1 resolvedOnLinkClicked;
        Function1 resolvedOnTextLayout;
        // Skipping requires every slot in both masks to read "same" (306783378 and 38347922 are
        // that pattern under their masks), a defaulted imageLoader and a composer that allows
        // skipping. In that case the previous output stays and the incoming values are only
        // carried into the restart callback.
        if (imageLoaderDefault == 32768 && (1533916891 & dirty) == 306783378
                && (dirty1 & 191739611) == 38347922 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedTextAlign = textAlign;
            resolvedFontResource = fontResource;
            resolvedStyle = style;
            resolvedViewId = viewId;
            resolvedOnClick = onClick;
            resolvedImageLoader = imageLoader;
            resolvedOnLinkClicked = onLinkClicked;
            resolvedOnTextLayout = onTextLayout;
        } else {
            composerImpl.startDefaults();
            // When bit 0 of changed is set and the composer does not report defaults as invalid,
            // the incoming values count as already resolved and no default is applied again.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                resolvedModifier = modifier;
                resolvedTextAlign = textAlign;
                resolvedFontResource = fontResource;
                resolvedStyle = style;
                resolvedViewId = viewId;
                resolvedOnClick = onClick;
                resolvedImageLoader = imageLoader;
                resolvedOnLinkClicked = onLinkClicked;
                resolvedOnTextLayout = onTextLayout;
            } else {
                // Each defaulted parameter is replaced here. For example, defaults bit 128 gives
                // maxLines Integer.MAX_VALUE, and bit 65536 gives linkifyMask 7.
                resolvedModifier = modifierDefault != 0 ? Modifier.Companion : modifier;
                color = colorDefault != 0 ? Color.h : color;
                linkColor = linkColorDefault != 0 ? Color.h : linkColor;
                fontSize = fontSizeDefault != 0 ? TextUnit.c : fontSize;
                resolvedTextAlign = textAlignDefault != 0 ? null : textAlign;
                lineHeight = lineHeightDefault != 0 ? TextUnit.c : lineHeight;
                maxLines = maxLinesDefault != 0 ? Integer.MAX_VALUE : maxLines;
                isTextSelectable = selectableDefault != 0 ? false : isTextSelectable;
                resolvedFontResource = fontResourceDefault != 0 ? null : fontResource;
                // The default style is read from LocalTextStyle at this point, so it follows the
                // surrounding text style.
                resolvedStyle = (defaults & 2048) != 0
                        ? (TextStyle) composerImpl.consume(TextKt.getLocalTextStyle()) : style;
                resolvedViewId = viewIdDefault != 0 ? null : viewId;
                resolvedOnClick = onClickDefault != 0 ? null : onClick;
                disableLinkMovementMethod = disableLinkDefault != 0 ? false : disableLinkMovementMethod;
                linkifyMask = (defaults & 65536) != 0 ? 7 : linkifyMask;
                resolvedOnLinkClicked = onLinkClickedDefault != 0 ? null : onLinkClicked;
                resolvedImageLoader = imageLoaderDefault != 0 ? null : imageLoader;
                resolvedOnTextLayout = onTextLayoutDefault != 0 ? null : onTextLayout;
            }
            // endDefaults pairs with startDefaults on both branches above and has to come before
            // any other group is opened.
            composerImpl.endDefaults();
            // contentColor is combined from LocalContentColor and LocalContentAlpha through
            // Color.c. It becomes a factory key, so a change in either ambient value produces a
            // new view factory.
            long contentColor = Color.c(((Color) composerImpl.consume(ContentColorKt.getLocalContentColor())).a,
                    ((Number) composerImpl.consume(ContentAlphaKt.getLocalContentAlpha())).floatValue());
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // This remember has no keys, so Markwon is built only on the first composition at this
            // call site. Later changes to imageLoader, linkifyMask or onLinkClicked do not rebuild
            // it.
            composerImpl.startReplaceableGroup(-492369756);
            Object rememberedValue = composerImpl.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                ImageLoader loader;
                // If no loader was supplied, a new Coil ImageLoader is built for this context with
                // a 100 ms crossfade.
                if (resolvedImageLoader == null) {
                    ImageLoader.Builder builder = new ImageLoader.Builder(context);
                    builder.transitionFactory(new CrossfadeTransition.Factory(100, false));
                    loader = builder.build();
                } else {
                    loader = resolvedImageLoader;
                }
                // Images load through the chosen loader, tables are enabled, links are linkified
                // using linkifyMask, soft breaks become new lines, and link clicks reach
                // resolvedOnLinkClicked through MarkdownCallbackPlugin.
                Markwon markwon = Markwon.builder(context)
                        .usePlugin(new gs.e_2())
                        .usePlugin(CoilImagesPlugin.create(context, loader))
                        .usePlugin(new es.c_2())
                        .usePlugin(TablePlugin.create(context))
                        .usePlugin(LinkifyPlugin.create(linkifyMask))
                        .usePlugin(SoftBreakAddsNewLinePlugin.create())
                        .usePlugin(new MarkdownCallbackPlugin(resolvedOnLinkClicked))
                        .build();
                composerImpl.updateRememberedValue(markwon);
                rememberedValue = markwon;
            }
            composerImpl.endReplaceableGroup();
            Markwon markwon = (Markwon) rememberedValue;
            // The view factory is recreated whenever one of these keys changes.
            Object[] keys = new Object[13];
            keys[0] = new Color(color);
            keys[1] = new Color(linkColor);
            keys[2] = new Color(contentColor);
            keys[3] = new TextUnit(fontSize);
            keys[4] = resolvedTextAlign;
            keys[5] = new TextUnit(lineHeight);
            keys[6] = maxLines;
            keys[7] = isTextSelectable;
            keys[8] = null;
            keys[9] = resolvedFontResource;
            keys[10] = resolvedStyle;
            keys[11] = resolvedViewId;
            keys[12] = resolvedOnClick;
            composerImpl.startReplaceableGroup(-568225417);
            boolean invalid = false;
            // All 13 keys go through changed() without short-circuiting, because each call also
            // stores its key in the slot table. Stopping at the first change would misalign the
            // stored keys on the next pass.
            for (int index = 0; index < 13; index++) {
                invalid |= composerImpl.changed(keys[index]);
            }
            Object viewFactory = composerImpl.rememberedValue();
            if (invalid || viewFactory == Composer.Companion.getEmpty()) {
                // Styling values go into the factory, while the markdown text, the link-movement
                // flag, onTextLayout and maxLines go into MarkdownViewUpdate, which is
                // AndroidView's update callback.
                viewFactory = new MarkdownRenderAction(color, linkColor, contentColor, fontSize, resolvedTextAlign,
                        lineHeight, maxLines, isTextSelectable, resolvedFontResource, resolvedStyle, resolvedViewId,
                        resolvedOnClick);
                composerImpl.updateRememberedValue(viewFactory);
            }
            composerImpl.endReplaceableGroup();
            // dirty & 112 forwards only the modifier's change bits, since the modifier is the only
            // parameter AndroidView shares with this call.
            AndroidView_androidKt.AndroidView((Function1) viewFactory, resolvedModifier,
                    new MarkdownViewUpdate(markwon, markdown, disableLinkMovementMethod, resolvedOnTextLayout, maxLines),
                    composerImpl, dirty & 112, 0);
        }
        // Only a non-null scope gets a restart callback. MarkdownRecompose calls back with the
        // resolved values and the original changed and defaults masks.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new MarkdownRecompose(markdown, resolvedModifier, color, linkColor, fontSize,
                    resolvedTextAlign, lineHeight, maxLines, isTextSelectable, resolvedFontResource, resolvedStyle,
                    resolvedViewId, resolvedOnClick, disableLinkMovementMethod, resolvedImageLoader, linkifyMask,
                    resolvedOnLinkClicked, resolvedOnTextLayout, changed, changed1, defaults));
        }
    }

    /**
     * Compares each node's position with the next one. A list of fewer than two nodes counts as
     * compact.
     */
    public static final boolean isCompact(ArrayList nodes) {
        int size = nodes.size();
        boolean result = true;
        if (size < 2) {
            return true;
        }
        List deltas;
        if (nodes.size() != 0 && nodes.size() != 1) {
            // There is one delta per adjacent pair, so n nodes give n-1 entries. Each delta comes
            // from GeometryHelper.offset, built from the absolute differences of the Offset.c and
            // Offset.d components of the two nodes' getBoundsInRoot().a().
            ArrayList pairDeltas = new ArrayList<>();
            deltas = pairDeltas;
            Object previous = nodes.get(0);
            int lastIndex = ResultHelper.lastIndex(nodes);
            int index = 0;
            // index runs up to lastIndex, with previous one step behind it. For example, four
            // nodes give the pairs (0,1), (1,2) and (2,3).
            while (index < lastIndex) {
                index++;
                Object current = nodes.get(index);
                SemanticsNode node = (SemanticsNode) current;
                SemanticsNode previousNode = (SemanticsNode) previous;
                long delta = GeometryHelper.offset(
                        Math.abs(Offset.c(previousNode.getBoundsInRoot().a()) - Offset.c(node.getBoundsInRoot().a())),
                        Math.abs(Offset.d(previousNode.getBoundsInRoot().a()) - Offset.d(node.getBoundsInRoot().a())));
                pairDeltas.add(new Offset(delta));
                previous = current;
            }
        } else {
            deltas = EmptyList.INSTANCE;
        }
        long total;
        // Two nodes give a single delta, which is used as it is. Longer lists are folded left with
        // Offset.g, so three deltas become g(g(d0,d1),d2).
        if (deltas.size() == 1) {
            total = ((Offset) CollectionsKt.first(deltas)).a;
        } else {
            if (deltas.isEmpty()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            Object accumulated = CollectionsKt.first(deltas);
            int lastIndex = ResultHelper.lastIndex(deltas);
            if (1 <= lastIndex) {
                int index = 1;
                while (true) {
                    long next = ((Offset) deltas.get(index)).a;
                    long combined = Offset.g(((Offset) accumulated).a, next);
                    accumulated = new Offset(combined);
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
            total = ((Offset) accumulated).a;
        }
        float x = Offset.c(total);
        // Returns true only when Offset.d of the folded delta is below its Offset.c; equal values
        // give false.
        return !(Offset.d(total) < x) ? false : result;
    }

    /**
     * Picks the first or second alpha from the palette's lightness and the luminance of
     * LocalContentColor. In a light palette the first is kept only when luminance is above 0.5; in
     * a dark palette only when it is below 0.5. Exactly 0.5 picks the second in both cases. For
     * example, a light palette with luminance 0.2 and the arguments (0.74, 0.6) gives 0.6.
     */
    public static float selectByTheme(float highContrastAlpha, float lowContrastAlpha, Composer composer) {
        boolean useLowContrast;
        composer.startReplaceableGroup(-1528360391);
        long contentColor = ((Color) composer.consume(ContentColorKt.getLocalContentColor())).a;
        if (((Colors) composer.consume(ColorsKt.getLocalColors())).isLight()) {
            useLowContrast = !(ResultHelper.luminance(contentColor) > 0.5d);
        } else {
            useLowContrast = !(ResultHelper.luminance(contentColor) < 0.5d);
        }
        if (useLowContrast) {
            highContrastAlpha = lowContrastAlpha;
        }
        composer.endReplaceableGroup();
        return highContrastAlpha;
    }

    /**
     * Reads the palette from CompositionLocals.LocalColorPalette inside its own replaceable group,
     * so it must be called during composition.
     */
    public static ColorPalette currentTheme(Composer composer) {
        composer.startReplaceableGroup(-503446673);
        ColorPalette palette = (ColorPalette) composer.consume(CompositionLocals.LocalColorPalette);
        composer.endReplaceableGroup();
        return palette;
    }

    /**
     * Both alphas are 0.38, so the theme test in selectByTheme cannot change the result.
     */
    public static float getDisabledAlpha(Composer composer, int changedBits) {
        composer.startReplaceableGroup(621183615);
        float selectByTheme = selectByTheme(0.38f, 0.38f, composer);
        composer.endReplaceableGroup();
        return selectByTheme;
    }

    /**
     * Follows the selectByTheme rule. A dark palette with content luminance 0.1 gives 1.0, and
     * with 0.9 gives 0.87.
     */
    public static float getHighEmphasisAlpha(Composer composer, int changedBits) {
        composer.startReplaceableGroup(629162431);
        float selectByTheme = selectByTheme(1.0f, 0.87f, composer);
        composer.endReplaceableGroup();
        return selectByTheme;
    }

    /**
     * Gives 0.74 or 0.6 by the same rule as the other emphasis helpers.
     */
    public static float getMediumEmphasisAlpha(Composer composer) {
        composer.startReplaceableGroup(1999054879);
        float selectByTheme = selectByTheme(0.74f, 0.6f, composer);
        composer.endReplaceableGroup();
        return selectByTheme;
    }

    /**
     * Attaches at most one holder per view under pooling_container_listener_holder_tag. Later
     * calls on the same view return that stored holder, so listeners registered through it
     * accumulate on that view.
     */
    public static final PoolingContainerListenerHolder getPoolingContainerListenerHolder(View view) {
        PoolingContainerListenerHolder listenerHolder = (PoolingContainerListenerHolder) view.getTag(R.id.pooling_container_listener_holder_tag);
        if (listenerHolder != null) {
            return listenerHolder;
        }
        PoolingContainerListenerHolder poolingContainerListenerHolder = new PoolingContainerListenerHolder();
        view.setTag(R.id.pooling_container_listener_holder_tag, poolingContainerListenerHolder);
        return poolingContainerListenerHolder;
    }

    /**
     * Reads CompositionLocals.LocalTypography inside its own replaceable group, so it must be
     * called during composition.
     */
    public static Typography currentTypography(Composer composer) {
        composer.startReplaceableGroup(-1117317871);
        Typography typography = (Typography) composer.consume(CompositionLocals.LocalTypography);
        composer.endReplaceableGroup();
        return typography;
    }

    /**
     * True when the node's configuration carries CollectionInfo or SelectableGroup, which are the
     * two cases applyCollectionInfo can describe.
     */
    public static final boolean isTextContainer(SemanticsNode semanticsNode) {
        return SemanticsUtils.getOrNull(semanticsNode.getConfig(), SemanticsProperties.INSTANCE.getCollectionInfo()) != null
                || SemanticsUtils.getOrNull(semanticsNode.getConfig(), SemanticsProperties.INSTANCE.getSelectableGroup()) != null;
    }

    /**
     * Takes the CoroutineDispatcher element of the scope's context, which is null if the scope has
     * none, and passes it to CollectJob with the spec, flag and block. The job starts at once in
     * coroutineContext merged with the scope. CancellationHandler receives the same channelSpec
     * whenever the job completes, including by cancellation. The returned handle pairs the job
     * with that spec.
     */
    public static final CollectionHandle startJob(CoroutineScope coroutineScope, CoroutineContext coroutineContext,
            ChannelSpec channelSpec, boolean flag, Function2 block) {
        CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) coroutineScope.getCoroutineContext().get(CoroutineDispatcher.Key);
        Job launch = BuildersKt.launch(coroutineScope, coroutineContext, CoroutineStart.DEFAULT,
                new CollectJob(flag, channelSpec, block, coroutineDispatcher, null));
        launch.invokeOnCompletion(new CancellationHandler(channelSpec));
        return new CollectionHandle(launch, channelSpec);
    }

    public static final x.q0_2 rememberListState(Composer composer) {
        composer.startReplaceableGroup(1470655220);
        x.q0_2 listState = (x.q0_2) a3.b_2.d(new Object[0], x.q0_2.s, new x.s0_2(0, 0), composer, 4);
        composer.endReplaceableGroup();
        return listState;
    }

    /**
     * Explicit CollectionInfo wins and is copied as non-hierarchical with selection mode 0.
     * Otherwise a selectable group is described from its children that carry Selected. If neither
     * case yields a node, info is left unchanged.
     */
    public static final void applyCollectionInfo(AccessibilityNodeInfoCompat info, SemanticsNode semanticsNode) {
        CollectionInfo collectionInfo = (CollectionInfo) SemanticsUtils.getOrNull(semanticsNode.getConfig(), SemanticsProperties.INSTANCE.getCollectionInfo());
        if (collectionInfo != null) {
            info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    collectionInfo.getRowCount(), collectionInfo.getColumnCount(), false, 0));
            return;
        }
        ArrayList<SemanticsNode> arrayList = new ArrayList<>();
        if (SemanticsUtils.getOrNull(semanticsNode.getConfig(), SemanticsProperties.INSTANCE.getSelectableGroup()) != null) {
            // Only nodes from semanticsNode.e(false) that have the Selected property count. A
            // group with no such children gets no collection info.
            for (SemanticsNode semanticsNode2 : (List<SemanticsNode>) semanticsNode.e(false)) {
                if (semanticsNode2.getConfig().contains(SemanticsProperties.INSTANCE.getSelected())) {
                    arrayList.add(semanticsNode2);
                }
            }
        }
        if (!arrayList.isEmpty()) {
            boolean isCompact = isCompact(arrayList);
            // A compact group is reported as one row of N columns, any other as N rows of one
            // column. For example, three options give 1x3 or 3x1.
            int rowCount = isCompact ? 1 : arrayList.size();
            int columnCount = isCompact ? arrayList.size() : 1;
            info.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(rowCount, columnCount, false, 0));
        }
    }

    public static final void applyCollectionItemInfo(AccessibilityNodeInfoCompat info, SemanticsNode semanticsNode) {
        CollectionItemInfo collectionItemInfo = (CollectionItemInfo) SemanticsUtils.getOrNull(semanticsNode.getConfig(), SemanticsProperties.INSTANCE.getCollectionItemInfo());
        // Explicit item info is copied with its row and column spans, and Selected defaults to
        // false when the property is absent.
        if (collectionItemInfo != null) {
            SemanticsConfiguration config = semanticsNode.getConfig();
            SemanticsPropertyKey<Boolean> selectedKey = SemanticsProperties.INSTANCE.getSelected();
            Object selected = config.v.get(selectedKey);
            info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                    collectionItemInfo.getRowIndex(), collectionItemInfo.getRowSpan(),
                    collectionItemInfo.getColumnIndex(), collectionItemInfo.getColumnSpan(), false,
                    (Boolean) (selected == null ? Boolean.FALSE : selected)));
        }
        // Even after explicit item info was set above, a selectable-group parent leads to a second
        // setCollectionItemInfo below, which replaces it.
        SemanticsNode parent = semanticsNode.getParent();
        if (parent == null) {
            return;
        }
        if (SemanticsUtils.getOrNull(parent.getConfig(), SemanticsProperties.INSTANCE.getSelectableGroup()) != null) {
            CollectionInfo collectionInfo = (CollectionInfo) SemanticsUtils.getOrNull(parent.getConfig(), SemanticsProperties.INSTANCE.getCollectionInfo());
            // Stops here when the parent's CollectionInfo has a negative row or column count.
            if (collectionInfo != null && !(collectionInfo.getRowCount() >= 0 && collectionInfo.getColumnCount() >= 0)) {
                return;
            }
            // Only a node that has the Selected property gets a derived position.
            if (!semanticsNode.getConfig().contains(SemanticsProperties.INSTANCE.getSelected())) {
                return;
            }
            ArrayList<SemanticsNode> arrayList = new ArrayList<>();
            int index = 0;
            for (SemanticsNode semanticsNode2 : (List<SemanticsNode>) parent.e(false)) {
                if (semanticsNode2.getConfig().contains(SemanticsProperties.INSTANCE.getSelected())) {
                    arrayList.add(semanticsNode2);
                    // index counts the Selected siblings whose c.O is smaller than this node's.
                    // For example, sibling values 3, 5 and 8 with this node at 8 give index 2; the
                    // node itself is listed but not counted.
                    if (semanticsNode2.c.O < semanticsNode.c.O) {
                        index++;
                    }
                }
            }
            if (!arrayList.isEmpty()) {
                boolean isCompact = isCompact(arrayList);
                // Matches applyCollectionInfo: a compact group places the node at row 0 and column
                // index, any other at row index and column 0, each with span 1.
                int rowIndex = isCompact ? 0 : index;
                int columnIndex = isCompact ? index : 0;
                SemanticsConfiguration config = semanticsNode.getConfig();
                SemanticsPropertyKey<Boolean> selectedKey = SemanticsProperties.INSTANCE.getSelected();
                Object selected = config.v.get(selectedKey);
                info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rowIndex, 1,
                        columnIndex, 1, false, (Boolean) (selected == null ? Boolean.FALSE : selected)));
            }
        }
    }

    /**
     * A null data or status becomes an empty map; non-null values go through AppUtils.toLinkedMap
     * and then MapConverter.toImmutable. Substructures are converted recursively in list order, so
     * nesting depth sets the recursion depth.
     */
    public static ArticleDto dtoToDomain(PersistenceStructure persistenceStructure) {
        // Null input throws, naming the parameter "dto".
        Intrinsics.checkNotNullParameter(persistenceStructure, "dto");
        String id = persistenceStructure.id;
        String name = persistenceStructure.name;
        String template = persistenceStructure.template;
        Article data = persistenceStructure.data;
        LinkedHashMap statusMap = null;
        Map dataMap;
        if (data == null) {
            dataMap = null;
        } else {
            dataMap = MapConverter.toImmutable(AppUtils.toLinkedMap(data));
        }
        Map resolvedData = dataMap == null ? EmptyMap.INSTANCE : dataMap;
        Article status = persistenceStructure.status;
        if (status != null) {
            statusMap = MapConverter.toImmutable(AppUtils.toLinkedMap(status));
        }
        Map resolvedStatus = statusMap == null ? EmptyMap.INSTANCE : statusMap;
        Iterable subStructureDtos = persistenceStructure.substructures;
        // collectionSizeOrDefault sets only the initial capacity: the real size when substructures
        // is a Collection, otherwise 10.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subStructureDtos, 10));
        for (PersistenceStructure subStructure : (Iterable<PersistenceStructure>) subStructureDtos) {
            arrayList.add(dtoToDomain(subStructure));
        }
        return new ArticleDto(id, name, template, resolvedData, resolvedStatus, arrayList);
    }

    /**
     * Data and status are written as the domain object holds them, so a round trip through
     * dtoToDomain keeps them.
     */
    public static PersistenceStructure domainToDto(ArticleDto articleDto) {
        // Null input throws, naming the parameter "domain".
        Intrinsics.checkNotNullParameter(articleDto, "domain");
        String id = articleDto.id;
        String name = articleDto.name;
        String template = articleDto.template;
        // Both maps are wrapped in new Article objects, and substructures recurse the same way as
        // in dtoToDomain.
        Article data = new Article(articleDto.data);
        Article status = new Article(articleDto.status);
        Iterable subStructures = articleDto.substructures;
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subStructures, 10));
        for (ArticleDto subStructure : (Iterable<ArticleDto>) subStructures) {
            arrayList.add(domainToDto(subStructure));
        }
        return new PersistenceStructure(id, name, template, data, status, arrayList);
    }

    /**
     * Builds a fresh ChannelSpec from channelFlag and always passes true as startJob's flag. A
     * null coroutineContext throws before anything is launched.
     */
    public static final CollectionHandle startDefault(CoroutineScope coroutineScope, CoroutineContext coroutineContext,
            boolean channelFlag, Function2 block) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        return startJob(coroutineScope, coroutineContext, new ChannelSpec(channelFlag), true, block);
    }

    @Override
    public Object toDto(Object obj) {
        return domainToDto((ArticleDto) obj);
    }

    @Override
    public Object toDomain(Object obj) {
        return dtoToDomain((PersistenceStructure) obj);
    }

    @Override
    public Object getVersionCode() {
        List all = Defaults.ALL;
        return (int) Measurement.instance.getStatus().value();
    }

    @Override
    public void onStateChanged(StateInfo stateInfo, StateEvent event) {}
}
