/*
 * Builds the search screen in Compose: a top bar with a text field, and a nested navigation host
 * that moves between recent searches, suggestions and results. SearchScreen gets the
 * SearchViewModelHolder, collects its state and effects, and turns text-field callbacks into
 * SearchIntent dispatches. SearchScreenContent reads that state to pick the nested route. It also
 * wraps card actions so their articles are added to recent searches and tracked before they reach
 * onResultClick. The lenient json at the end of the file turns articles into JsonObject values for
 * those recent-search intents.
 */
package search2

import catalog.mapping.toJson
import android.annotation.SuppressLint
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.ui.render.appColors
import app.ui.render.appTypography
import kotlinx.serialization.json.JsonObject
import es.vodafone.games.R
import app.download2.MainViewModel
import presentation.search.SearchIntent
import presentation.search.SearchState
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import actions.OpenArticleAction
import actions.SelectArticleAction
import ui.ColumnScope
import actions.CloseSheetAction
import contentactions.OpenContentAction
import app.ui.support.SharedUtils.getPublicationsProvider as analyticsEvents
import app.ui.support.SharedUtils.logAnalyticsEvent as track
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.compose.AppTopBar
import app.ui.compose.ImageButton

/**
 * Draws a rounded 36dp bar with a placeholder, a single-line input and a clear button. It keeps no
 * query of its own: every edit, clear and submit goes to the caller's callbacks, and the shown
 * text is always the passed query, or an empty string when it is null.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    placeholder: String,
    query: String?,
    hint: String?,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    onSubmit: () -> Unit,
) {
    // Remembered so that the same requester stays attached to the text field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val placeholderStyle = appTypography().body1.copy(color = appColors().searchText)
    val textStyle = placeholderStyle.copy(color = appColors().searchText)
    // The selection handles use the accent color, and the highlight behind selected text uses the
    // same accent at 40% opacity.
    val selectionColors = TextSelectionColors(
        handleColor = appColors().accent,
        backgroundColor = appColors().accent.copy(alpha = 0.4f),
    )
    Box(
        modifier = Modifier
            .padding(end = 16.dp)
            .height(36.dp)
            .background(appColors().searchBackground, RoundedCornerShape(2.dp))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The placeholder is only shown while there is no query
                androidx.compose.animation.AnimatedVisibility(visible = query.isNullOrBlank()) {
                    Text(text = placeholder, style = placeholderStyle)
                }
                // Provides these selection colors only to the text field inside this block.
                CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                    BasicTextField(
                        value = query ?: "",
                        onValueChange = onQueryChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyUp && event.key == Key.Enter) {
                                    // Enter from a hardware keyboard is handled on key up. The
                                    // keyboard is hidden first and then the query is submitted.
                                    // The IME search action below calls the same two steps in the
                                    // opposite order.
                                    keyboardController?.hide()
                                    onSubmit()
                                    // Returning true consumes the Enter release, so it is not
                                    // passed on to other key handlers.
                                    true
                                } else {
                                    // Key down events and all other keys return false and are left
                                    // unconsumed.
                                    false
                                }
                            },
                        textStyle = textStyle,
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            onSubmit()
                            keyboardController?.hide()
                        }),
                        singleLine = true,
                        cursorBrush = SolidColor(LocalColorPalette.current.accent),
                    )
                }
            }
            // The clear button is shown for the opposite condition to the placeholder, so a
            // whitespace-only query shows the placeholder and no button.
            if (!query.isNullOrBlank()) {
                ImageButton(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(R.drawable.ic_close),
                    tint = appColors().iconTint,
                    onClick = onClear,
                )
            }
        }
    }
}

/**
 * Connects the view model to the content. The two default routes are passed down as the suggestion
 * and result destinations. onResultClick may be null; when it is set, it receives every card
 * action, detail effect and sheet close.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchScreen(
    navController: NavHostController,
    quickResultsRoute: String = "fragments_search-quick-results",
    searchRoute: String = "fragments_search",
    modalBottomSheetState: ModalBottomSheetState,
    onResultClick: ((ColumnScope) -> Unit)? = null,
    mainViewModel: MainViewModel,
) {
    // Obtained from the nearest ViewModelStoreOwner, so the same holder and its state survive
    // recomposition.
    val viewModel: SearchViewModelHolder = viewModel()
    // Each new SearchState emitted by the view model recomposes this screen and the content below.
    val state by viewModel.state.collectAsState()
    rememberNavController()
    // Falls back to true when the configuration, its filter or the flag itself is null.
    val isAgeEnabled = mainViewModel.configuration?.filter?.isAgeEnabled ?: true

    // Keyed on the view model, so the collection starts once, restarts only for a new holder, and
    // is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect(SearchEventCollector(onResultClick))
    }

    // On each edit, SubmitQuerySuccess(true) is dispatched before ChangeQuery. The raw text goes
    // into the intent, and only the trimmed text is tracked: " cat " is dispatched as " cat " and
    // tracked as "cat".
    SearchScreenContent(
        viewModel = viewModel,
        state = state,
        ageEnabled = isAgeEnabled,
        onQueryChange = { query ->
            val normalized = query.trim()
            viewModel.dispatch(SearchIntent.SubmitQuerySuccess(true))
            viewModel.dispatch(SearchIntent.ChangeQuery(query))
            track(analyticsEvents().fetchPage(normalized))
        },
        onQueryClear = { viewModel.dispatch(SearchIntent.ClearQuery) },
        onQuerySubmit = { viewModel.dispatch(SearchIntent.SubmitQuery) },
        onClearSubmittedQuery = { viewModel.dispatch(SearchIntent.ClearSubmittedQuery) },
        onSearchItemAction = { article -> viewModel.dispatch(SearchIntent.AddToRecentSearch(article)) },
        searchSuggestionsUrl = quickResultsRoute,
        searchResultsUrl = searchRoute,
        navController = navController,
        onResultClick = onResultClick,
    )
    // The scope is tied to this composition, so a launch started by the back handler is cancelled
    // if the screen leaves.
    val coroutineScope = rememberCoroutineScope()

    // Back is intercepted only while the bottom sheet is visible. The press then sends
    // CloseSheetAction to onResultClick and does nothing if that is null. While the sheet is
    // hidden, back goes to other handlers.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        coroutineScope.launch {
            onResultClick?.invoke(CloseSheetAction)
        }
    }
}

/**
 * Draws from the passed state and reports user input through the callbacks. The view model is used
 * directly only to dispatch SubmitQuerySuccess(false) after navigating to results.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SearchScreenContent(
    viewModel: SearchViewModelHolder,
    state: SearchState,
    ageEnabled: Boolean = true,
    onQueryChange: (String) -> Unit,
    onQueryClear: () -> Unit,
    onQuerySubmit: () -> Unit,
    onClearSubmittedQuery: () -> Unit,
    onSearchItemAction: (JsonObject) -> Unit,
    searchSuggestionsUrl: String,
    searchResultsUrl: String,
    navController: NavHostController,
    onResultClick: ((ColumnScope) -> Unit)?,
) {
    // Used both by the card actions and by the tap handler to take focus away from the search
    // field.
    val focusManager = LocalFocusManager.current
    // This controller drives only the inner search destinations. The outer navController is used
    // only when the inner stack has nothing left to pop.
    val nestedNavHostController = rememberNavController()

    // Every card action clears focus first and is then forwarded to onResultClick. Actions that
    // carry an article also add it to recent searches through onSearchItemAction, which
    // SearchScreen turns into an AddToRecentSearch intent.
    val onCardAction: (ColumnScope) -> Unit = { action ->
        focusManager.clearFocus()
        when (action) {
            is OpenArticleAction -> {
                val article = action.article
                if (article != null) {
                    // The article is turned into JSON and read back as JsonObject with the lenient json
                    // below. A null article still forwards the action but is not added to recent
                    // searches.
                    onSearchItemAction(json.decodeFromString<JsonObject>(article.toJson()))
                    // Tracking runs only for a non-null article, and only after the recent-search
                    // intent.
                    track(analyticsEvents().saveArticle(article))
                }
                onResultClick?.invoke(action)
            }
            is OpenContentAction -> {
                // For this action the article is tracked before the recent-search intent, the
                // reverse of the OpenArticleAction order.
                track(analyticsEvents().saveArticle(action.article))
                onSearchItemAction(json.decodeFromString<JsonObject>(action.article.toJson()))
                onResultClick?.invoke(action)
            }
            is SelectArticleAction -> {
                val article = action.article
                if (article != null) {
                    // A selected article is added to recent searches but, unlike the two open
                    // actions, is never tracked.
                    onSearchItemAction(json.decodeFromString<JsonObject>(article.toJson()))
                }
                onResultClick?.invoke(action)
            }
            else -> onResultClick?.invoke(action)
        }
    }

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            // A tap anywhere in the scaffold drops focus from the search field through
            // SearchFocusClearer.
            detectTapGestures(onTap = SearchFocusClearer(focusManager))
        },
        topBar = {
            AppTopBar(
                centerTitle = false,
                showDivider = false,
                navigationIcon = {
                    ImageButton(
                        painter = painterResource(R.drawable.ic_back),
                        onClick = {
                            onClearSubmittedQuery()
                            onQueryClear()
                            if (!nestedNavHostController.popBackStack()) {
                                // The submitted query and the input are both cleared first. If the
                                // nested stack cannot pop, popBackStack returns false and the
                                // outer controller pops instead, which leaves the search screen.
                                navController.popBackStack()
                            }
                        },
                    )
                },
                title = {
                    SearchBar(
                        placeholder = stringResource(R.string.search_placeholder),
                        query = state.queryInput,
                        hint = null,
                        onQueryChange = onQueryChange,
                        onClear = onQueryClear,
                        onSubmit = onQuerySubmit,
                    )
                },
            )
        },
    ) {
        // The nested host starts on recentSearch. SearchNavGraph returns a builder function, which
        // is applied to this host's graph with the routes, the age flag, the card action handler
        // and both controllers.
        NavHost(nestedNavHostController, "recentSearch") {
            SearchNavGraph(
                searchResultsUrl,
                ageEnabled,
                navController,
                onCardAction,
                searchSuggestionsUrl,
                nestedNavHostController,
            ).invoke(this)
        }

        // A submitted query opens the results, otherwise the typed input picks suggestions or recent searches
        if (!state.submittedQuery.isNullOrBlank()) {
            // Only submitted queries longer than two characters navigate: "ab" stays on the
            // current destination, while "abc" opens results. A shorter non-blank submission
            // changes nothing here.
            if ((state.submittedQuery?.length ?: 0) > 2) {
                // The query goes into the route wrapped in single quotes. launchSingleTop keeps
                // a repeated navigation from stacking copies of the
                // results screen.
                LaunchedEffect(state.submittedQuery) {
                    // Keyed on the submitted query, so navigation, tracking and the dispatch run
                    // once for each new value rather than on every recomposition. The !! holds
                    // because this branch needs a non-blank value. For example, "red car" becomes
                    // the route searchResults?query='red%20car'.
                    nestedNavHostController.navigate("searchResults?query='${Uri.encode(state.submittedQuery!!)}'") {
                        launchSingleTop = true
                    }
                    track(analyticsEvents().fetchLocale())
                    // Dispatched after navigating, whereas onQueryChange sets the same flag to
                    // true on every edit.
                    viewModel.dispatch(SearchIntent.SubmitQuerySuccess(false))
                }
            }
        } else if (state.submittedQuery?.isEmpty() != true) {
            // Reached when submittedQuery is null or whitespace only. An exactly empty string
            // fails the check above and leaves the destination unchanged. Typed input longer than
            // two characters opens suggestions, so "abc" becomes searchSuggestions?query='abc';
            // shorter or null input goes back to recent searches.
            if ((state.queryInput?.length ?: 0) > 2) {
                nestedNavHostController.navigate("searchSuggestions?query='${Uri.encode(state.queryInput!!)}'") {
                    launchSingleTop = true
                }
            } else {
                nestedNavHostController.navigate("recentSearch") {
                    launchSingleTop = true
                }
            }
        }
    }
}

/**
 * Shared by the card actions above to parse each article's JSON into a JsonObject. Lenient parsing
 * comes from SearchJsonConfig.
 */
private val json = Json(builderAction = SearchJsonConfig)
