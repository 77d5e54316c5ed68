/*
 * Builds a paged onboarding screen: a top bar with a logo and skip action, a horizontal pager with
 * one image-and-text page per onboarding item, and a bottom area with next, login and explore
 * buttons above page-indicator dots. OnboardingContent owns the pager state and reads the item
 * list from a composition local, then passes the page count and current page down to TopBar and
 * ActionButtons, so all three re-render together as the pager moves. Button taps flow back up as
 * callbacks: next scrolls the pager or ends in sign-in, while skip and explore both end in
 * onSkipClick with different flags.
 */
package app.ui.compose

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.game.StructureUrls
import app.ui.render.CompositionLocals
import app.markdown.scaledSp
import catalog.model.OnBoardingItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnboardingContent(
    enabled: Boolean = false,
    logoAlign: String = "center",
    onSkipClick: (Boolean) -> Unit,
    showExplore: Boolean,
    onSignInClick: () -> Unit,
    onNextClick: () -> Unit
) {
    // The item list may be null; every count below falls back to 0 in that case, so the pager
    // shows no pages and neither the skip nor the last-page buttons appear.
    val items = CompositionLocals.onboardingItems.current
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    val itemCount = items?.size ?: 0

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Skip reports false to onSkipClick, while the explore button below reports true. remember
        // keyed on onSkipClick keeps the same wrapper lambda across recompositions until the
        // callback itself changes.
        TopBar(
            pageCount = itemCount,
            currentPage = pagerState.currentPage,
            logoAlign = logoAlign,
            onSkipClick = remember(onSkipClick) { { onSkipClick(false) } }
        )

        // weight(1f) lets the pager take all height left over after the top bar and the action
        // buttons have been measured.
        HorizontalPager(
            count = itemCount,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pagerState,
        ) { page ->
            val itemSize = items?.size ?: 0
            // With 3 items, only page 2 counts as last, which gives that page a slightly shorter
            // image.
            val isLastPage = page == itemSize-1
            OnboardingPageItem(
                isLast = isLastPage,
                item = items?.get(page)
            )
        }

        // The booleans cross over here: this function's showExplore becomes showNext, and its
        // enabled becomes showExplore, which ActionButtons uses to hide the explore button when
        // true.
        ActionButtons(
            pageCount = itemCount,
            currentPage = pagerState.currentPage,
            showNext = showExplore,
            showExplore = enabled,
            onNextClicked = {
                onNextClick.invoke()
                val nextPage = pagerState.currentPage + 1
                val size = items!!.size
                if (nextPage < size) {
                    // animateScrollToPage is a suspend function, so it has to run in a coroutine
                    // scope tied to this composition rather than inside the click handler
                    // directly.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }else{
                    // onNextClick has already run at this point, so on the last page both
                    // callbacks fire in that order. For example, with 3 items on page 2, nextPage
                    // is 3, which is not less than 3, so the handler signs in instead of
                    // scrolling.
                    onSignInClick.invoke()
                }
            },
            onExploreClick = remember(onSkipClick) { { onSkipClick(true) } },
        )

    }
}

@Composable
fun TopBar(
    pageCount: Int,
    currentPage: Int,
    logoAlign: String, // "left" aligns the logo to the start, anything else centers it
    onSkipClick: () -> Unit
) {
    val colors = CompositionLocals.LocalColorPalette.current
    val typography = CompositionLocals.LocalTypography.current
    val context = LocalContext.current
    // The logo and skip-text ids are looked up by resource name at runtime. A constant key to
    // remember means each lookup runs once while this composable stays in the composition.
    val logoRes = remember("ic_logo") {
        context.resources.getIdentifier("ic_logo", "drawable", context.packageName)
    }
    val skipTextRes = remember("skip") {
        context.resources.getIdentifier("skip", "string", context.packageName)
    }
    val logoAlignment = when (logoAlign) {
        "left" -> Alignment.CenterStart
        else -> Alignment.Center
    }

    // A Box lets the logo and the skip button overlap in one row, each placed with its own
    // alignment.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // Logo
        Image(
            painter = painterResource(logoRes),
            contentDescription = "Logo",
            modifier = Modifier
                .align(logoAlignment)
                .wrapContentSize()
                .size(38.dp, 32.dp)
        )

        // Skip button
        if (currentPage < pageCount - 1) {
            // The skip button shows only before the last page. With pageCount 4 it appears on
            // pages 0 to 2, and with pageCount 0 it never appears because 0 < -1 is false.
            TextButton(
                onClick = remember(onSkipClick) { { onSkipClick() } },
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Text(
                    text = stringResource(skipTextRes),
                    style = typography.h4.copy(color = colors.title)
                )
            }
        }
    }
}



@Composable
fun OnboardingPageItem(
    isLast: Boolean,
    item: OnBoardingItem?
) {
    val colors = CompositionLocals.LocalColorPalette.current
    val typography = CompositionLocals.LocalTypography.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Image height is a fraction of the screen height, and the result is a Double. On an 800 dp
    // screen it is 480 dp, or 448 dp on the last page.
    val imageScale = when { isLast -> 0.56; else -> 0.6 }
    val imageHeight = screenHeight * imageScale
    // This uses integer arithmetic: on a 360 dp wide screen, 360 * 4 / 3 = 480. The value is
    // passed only to buildUrl and is not used for layout.
    val imageWidth = screenWidth * 4/3
    val updatedUrl = StructureUrls.buildUrl(item?.imageUrl, screenWidth, imageWidth, format = "png")

    // Size.ORIGINAL asks Coil to decode at the image's own pixel size instead of the view size.
    // Scale.FIT keeps the whole image in bounds if it is scaled.
    val updatedImage = ImageRequest.Builder(LocalContext.current)
        .data(updatedUrl)
        .size(Size.ORIGINAL)
        .scale(Scale.FIT)
        .build()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box is as wide as the screen and as tall as the computed height. FillHeight then
        // scales the image to that height, so a wide image may be cropped at its sides.
        AsyncImage(
            model = updatedImage,
            contentDescription = null,
            modifier = Modifier
                .height(imageHeight.dp)
                .width(screenWidth.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )

        // Title
        Text(
            text = item?.title.toString(),
            modifier = Modifier.fillMaxWidth(0.95f),
            style = typography.h1.copy(
                color = colors.title,
                fontSize = scaledSp(15),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )

        // Fixed gap between the title and the subtitle.
        Spacer(modifier = Modifier.height(14.dp))

        // Subtitle
        Text(
            text = item?.subTitle.toString(),
            modifier = Modifier.fillMaxWidth(0.9f),
            style = typography.h4.copy(
                color = colors.subTitle,
                fontSize = scaledSp(11),
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Declared on ColumnScope so the Row can center itself horizontally within the caller's Column.
 */
@Composable
fun ColumnScope.PageIndicators(
    pageCount: Int,
    currentPage: Int
) {
    Row(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one dot per page and marks only the dot whose index equals currentPage. With a
        // page count of 0 no dots are drawn.
        repeat(pageCount) { index ->
            IndicatorDot(selected = index == currentPage)
        }
    }
}

@Composable
fun IndicatorDot(
    selected: Boolean
) {
    val colors = CompositionLocals.LocalColorPalette.current
    // Only the width animates, from 8 dp to 22 dp. The 0.5 damping ratio is below critical, so the
    // width overshoots and settles with a small bounce.
    val size by animateDpAsState(
        targetValue = if (selected) 22.dp else 8.dp,
        animationSpec = spring(dampingRatio = 0.5f)
    )

    // The height is fixed at 8 dp and clipped to CircleShape, so an unselected dot is a circle and
    // the selected one becomes a pill 22 dp wide.
    Box(
        modifier = Modifier
            .height(8.dp)
            .width(size)
            .clip(CircleShape)
            .background(
                if (selected) colors.primary else colors.inactiveIndicator.copy(alpha = 0.5f)
            )
    )
}

@Composable
fun ActionButtons(
    pageCount: Int,
    currentPage: Int,
    showNext: Boolean,
    showExplore: Boolean = false,
    onNextClicked: () -> Unit,
    onExploreClick: () -> Unit
) {
    val context = LocalContext.current
    val colors = CompositionLocals.LocalColorPalette.current
    val typography = CompositionLocals.LocalTypography.current
    // This enabled comes from a composition local, not from OnboardingContent's enabled parameter.
    // It alone decides whether the login button is shown.
    val enabled = CompositionLocals.LocalEnabled.current

    val loginTextRes = remember("login") {
        context.resources.getIdentifier("login", "string", context.packageName)
    }
    val nextTextRes = remember("next") {
        context.resources.getIdentifier("next", "string", context.packageName)
    }
    val exploreTextRes = remember("explore") {
        context.resources.getIdentifier("explore", "string", context.packageName)
    }

    // The Spacer and indicators at the bottom are always drawn. Only the buttons above them depend
    // on the page position.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Next button (shown when not on last page)
        if (currentPage < pageCount - 1 && showNext) {
            // A clickable Row is used instead of a Button so the text and the arrow icon sit side
            // by side in a 36 dp bar.
            Row(
                modifier = Modifier
                    .clickable(onClick = remember(onNextClicked) { { onNextClicked() } })
                    .fillMaxWidth()
                    .height(36.dp)
                    .background(colors.primary, RoundedCornerShape(4.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(nextTextRes),
                    style = typography.h4.copy(color = colors.onPrimary)
                )
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = "drawable icons",
                    modifier = Modifier.size(22.dp),
                    tint = colors.onPrimary
                )
            }
        }

        // Login/Explore buttons (shown on last page)
        if (pageCount == currentPage + 1) {
            // This branch shows only on the last page. With pageCount 0 it never shows, since 0 ==
            // 1 is false.
            Column {
                // Login button
                if (!enabled) {
                    // Login reuses onNextClicked. In OnboardingContent that handler, on the last
                    // page, falls through to onSignInClick after calling onNextClick.
                    Button(
                        onClick = remember(onNextClicked) { { onNextClicked() } },
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .height(34.dp),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(backgroundColor = colors.primary),
                        contentPadding = PaddingValues(bottom = 1.dp)
                    ) {
                        Text(
                            text = stringResource(loginTextRes),
                            style = typography.h4.copy(color = colors.onPrimary)
                        )
                    }
                }

                // Explore button
                if (!showExplore) {
                    // The explore button is drawn with the secondary background and
                    // primary-coloured text, to contrast with the primary-filled login button
                    // above it.
                    Button(
                        onClick = remember(onExploreClick) { { onExploreClick() } },
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .fillMaxWidth()
                            .height(34.dp),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(backgroundColor = colors.secondary),
                        contentPadding = PaddingValues(bottom = 1.dp)
                    ) {
                        Text(
                            text = stringResource(exploreTextRes),
                            style = typography.h4.copy(color = colors.primary)
                        )
                    }
                }
            }
        }

        // Spacer above the page indicators
        Spacer(
            modifier = Modifier
                .height(16.dp)
        )

        // The indicators read the same currentPage that drives the buttons, so the highlighted dot
        // always matches the buttons on screen.
        PageIndicators(
            pageCount = pageCount,
            currentPage = currentPage
        )
    }
}
