package com.evtetra.mca

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import actions.AddFavoriteAction
import actions.RemoveFavoriteAction
import actions.BackAction
import actions.BackPressedAction
import actions.CancelSheetAction
import actions.CheckAuthAction
import actions.CloseSheetAction
import actions.ConfirmSheetAction
import actions.DismissAction
import actions.DownloadAction
import actions.PlayGameAction
import actions.ExternalAction
import actions.FilterAction
import actions.NavigateAction
import actions.OpenArticleAction
import actions.OpenDetailsAction
import actions.OpenLibraryAction
import actions.OpenListAction
import actions.OpenSheetAction
import actions.OpenUriAction
import actions.RefreshAction
import actions.RequestInstallAction
import actions.ScrollTopAction
import actions.SelectCategoryAction
import actions.SelectSheetItemAction
import actions.SelectionAction
import actions.SetDarkModeAction
import actions.SetThemeAction
import actions.SetVisibleAction
import actions.SheetStateAction
import actions.ShowErrorAction
import actions.ShowHomeAction
import actions.ShowMessageAction
import actions.ShowSheetAction
import actions.ShowSheetMessageAction
import actions.StartupAction
import actions.SubmitSheetAction
import contentactions.OpenContentAction
import contentactions.OpenMediaAction
import contentactions.PlayContentAction
import contentactions.ShareContentAction
import contentactions.SheetAction
import actions.OpenLinkAction
import actions.OpenDeepLinkAction
import actions.OpenArticleTabAction
import actions.ShowMoreAction
import app.sheet.BottomSheetAction
import actions.SearchTextAction
import actions.OpenStructureAction
import actions.ToggleEnabledAction
import actions.ToggleSaveAction
import actions.LogoutAction
import actions.OpenSettingsAction
import actions.OpenFileAction
import app.events.MainIntent
import app.store.AppStore
import app.ui.UiHelpers
import actions.OpenBottomSheet
import actions.PlayingArticleAction
import actions.CloseBottomSheet
import actions.SetLanguageAction
import app.events.NavigateToRoute
import ui.ColumnScope

import androidx.compose.material.ScaffoldState as a4_2
import androidx.compose.material.ModalBottomSheetState as i3_2

import core.ApkCleanup
import app.download2.MainViewModel
import app.download2.PackageInstallCallback
import app.download2.getExtendedColors as buildTheme
import parser.UrlParser
import app.download2.handleDeepLink

import app.ui.support.SharedUtils as MainApp
import app.filter.BottomSheetViewModel
import app.player.MusicPlayerViewModel
import app.store.AppState
import app.di2.AppGraph
import app.normero.PaywallEvent
import app.store.PurchaseAction
import app.ui.render.StructureBuilder
import app.ui.theme.ColorPalette as ThemeInfo
import bottomSheet.BottomSheetIntent
import catalog.model.ArticleModel
import catalog.model.SubscriptionPlanModel
import app.game.attributes
import app.game.findChild
import app.game.isShop
import catalog.model.ArticleModel as ContentItem
import installer.ApkInstaller
import app.favorites.local.TranslationsManager
import content.models.ContentType
import player.PlayerAction
import app.common.putPreference as saveBoolean
import unnamed.ConfigNavHostState
import unnamed.TaggedTimestamp as InstallApkAction

import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import bottomSheet.BottomSheetType
import kotlin.jvm.internal.Lambda

import java.io.File

/**
 * Routes each ColumnScope to navigation, UI state holders, view-model dispatches and analytics; it
 * also extends Lambda so it can be passed anywhere a (ColumnScope) -> Unit callback is expected.
 */
class ActionHandler(
  val activity: MainActivity,
  val eventSink: MusicPlayerViewModel,
  val intentSink: MainViewModel,
  val context: Context,
  val repository: i3_2,
  val loading: MutableState<Boolean>,
  val scope: CoroutineScope,
  val effectSink: BottomSheetViewModel,
  val singlePane: Boolean,
  val selectedItem: MutableState<SubscriptionPlanModel?>,
  val selectedTitle: MutableState<String?>,
  val selectedContent: MutableState<ArticleModel?>,
  val stateHolder: State<AppState>,
  val sheetVisible: MutableState<Boolean>,
  val startupDone: MutableState<Boolean>,
  val downloader: a4_2,
  val translations: MutableState<TranslationsManager>,
  val pendingAction: MutableState<ColumnScope?>,
  val theme: MutableState<ThemeInfo>,
  val bottomBarVisible: MutableState<Boolean>,
  val navConfig: MutableState<ConfigNavHostState?>,
  val backPressed: MutableState<Boolean>
) : Lambda<Unit>(1), (ColumnScope) -> Unit {
  override fun invoke(action: ColumnScope) {
    // The when is a statement, so any ColumnScope type not listed here is ignored without error.
    when (action) {

      is BackAction -> activity.navController.popBackStack()

      is OpenContentAction -> {
        // A payload that is not a ContentItem becomes null here and the action is dropped instead
        // of throwing.
        val item = runCatching { action.payload as ContentItem }.getOrNull()
        if (item != null) {
          intentSink.dispatch(PurchaseAction.OpenContent(item.name, item.contentType, action.origin, action.section))
        }
      }

      is SetVisibleAction -> {
        eventSink.dispatch(PlayerAction.Stop)
        intentSink.dispatch(PurchaseAction.CloseAuthDialog(action.visible))
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().fetchHome())
      }
      is ScrollTopAction -> eventSink.dispatch(PlayerAction.Play)

      is SelectCategoryAction -> {
        // Invalid events are not logged; null fields of a valid event are sent as empty strings.
        if (action.category.isValid()) {
          val ev = MainApp.getPublicationsProvider().updateArticle(
            action.category.category ?: "", action.category.action ?: "",
            action.category.label ?: "", null
          )
          MainApp.logAnalyticsEvent(ev)
        }
      }

      is RefreshAction -> intentSink.dispatch(PurchaseAction.Refresh)

      is SelectionAction -> {
        selectedItem.value = action.plan
        // Title and content are cleared so an earlier article selection does not linger next to
        // the newly chosen plan.
        selectedTitle.value = null
        selectedContent.value = null
        // The title comes from the plan just stored, so a null plan leaves the title null.
        selectedTitle.value = selectedItem.value?.title
        val config = stateHolder.value.configStructure
        // A null config counts as "no sheet required" and selects the plans directly.
        if (config?.isShop(context) == true) {
          sheetVisible.value = true
        } else {
          intentSink.dispatch(PurchaseAction.SelectPlans(action.ids))
        }
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().fetchArticlesByIds(action.ids))
      }

      is OpenArticleAction -> {
        selectedTitle.value = null
        selectedContent.value = action.article
        val article = action.article
        // A game (downloadable, online or cloud) opens its details page, any other article its page structure (as its
        // deep link does); with no article, the id sent is empty.
        intentSink.dispatch(when {
          article == null -> PurchaseAction.OpenArticle("")
          article.contentType?.uppercase() in GAME_TYPES -> PurchaseAction.OpenGameDetails(article.id ?: "")
          else -> PurchaseAction.OpenGenericStructure(StructureBuilder.buildArticleStructure(article, null))
        })
        if (article != null) {
          MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().addToHistory(article))
        }
        MainApp.logAnalyticsEvent(
          MainApp.getPublicationsProvider().updateArticle(action.title ?: "", action.url, action.label, action.article)
        )
      }

      is SheetAction -> throw NullPointerException()

      is OpenDetailsAction -> {
        selectedTitle.value = null
        selectedContent.value = action.article
        // A missing article or id still dispatches, with an empty id.
        val id = selectedContent.value?.id ?: ""
        intentSink.dispatch(PurchaseAction.OpenDetails(id, selectedContent.value?.title ?: ""))
        MainApp.logAnalyticsEvent(
          MainApp.getPublicationsProvider().updateArticle(action.origin ?: "", action.section, null, action.article)
        )
      }

      is OpenMediaAction -> {
        selectedTitle.value = null
        startupDone.value = true
        selectedContent.value = action.article
        val id = selectedContent.value?.id ?: ""
        // When no ContentType matches the type, nothing is dispatched, although the selection and
        // startupDone have already been set.
        val kind = ContentType.fromValue(selectedContent.value?.type ?: "")
        if (kind != null) {
          intentSink.dispatch(PurchaseAction.OpenMedia(id, selectedContent.value?.title ?: "", kind))
        }
      }

      is ShowErrorAction -> {
        val bundle = Bundle()
        bundle.putSerializable("data", action.error)
        // If the graph has no "ErrorScreen" destination, the error is not shown at all.
        val destinationId = activity.navController.findDestination("ErrorScreen")?.id
        if (destinationId != null) {
          activity.navController.navigate(destinationId, bundle)
        }
      }

      is ShowSheetAction -> {
        intentSink.dispatch(PurchaseAction.ShowSheet(action.message))
        // Loading is shown and the sheet closed only when j() returns true.
        if (repository.isVisible) {
          loading.value = true
          scope.launch { closeSheet(repository) }
        }
      }

      is ShowSheetMessageAction -> {
        intentSink.dispatch(PurchaseAction.ShowSheet(action.message ?: ""))
        if (repository.isVisible) {
          loading.value = true
          scope.launch { closeSheet(repository) }
        }
      }

      is CheckAuthAction -> {
        intentSink.dispatch(PurchaseAction.CheckAuthState(action.notify))
        if (action.notify) {
          scope.launch { handleLoginSnackbar(downloader, translations, activity) }
        }
      }

      is ConfirmSheetAction -> {
        loading.value = false
        // closeSheet runs in a launched coroutine, so the bottom sheet intent below can be handled
        // before the sheet has finished closing.
        scope.launch { closeSheet(repository) }
        effectSink.dispatch(BottomSheetIntent.Confirm(action.item, action.label, action.value))
      }

      is CancelSheetAction -> {
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().fetchUser())
        loading.value = false
        scope.launch { closeSheet(repository) }
        effectSink.dispatch(BottomSheetIntent.Cancel)
      }

      is DismissAction -> {
        // The loading flag simply mirrors the dismissed flag.
        loading.value = false
        scope.launch { closeSheet(repository) }
      }

      is SelectSheetItemAction -> {
        loading.value = false
        scope.launch { closeSheet(repository) }
        effectSink.dispatch(BottomSheetIntent.Select(action.item))
      }

      is CloseSheetAction -> {
        loading.value = false
        scope.launch { closeSheet(repository) }
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().logout())
        effectSink.dispatch(BottomSheetIntent.Close)
      }

      is SubmitSheetAction -> {
        loading.value = false
        scope.launch { closeSheet(repository) }
        effectSink.dispatch(BottomSheetIntent.Submit(action.onResult, action.applied))
      }

      is SheetStateAction -> {
        // The loading flag is the inverse of visibility, so hiding the sheet turns loading on.
        loading.value = !action.visible
        scope.launch { closeSheet(repository) }
      }

      // An online game's play button (its card, a hero) starts the game.
      is PlayGameAction -> action.article?.takeIf { it.contentType == ContentType.OnlineGame.value }?.let {
        intentSink.dispatch(PurchaseAction.PlayOnlineGame(it.id ?: "", it.title ?: ""))
      }

      // A price's tap (a track, an album): bought through the app store's paywall. The purchase dialog and its
      // one-time purchase read the article from the selection.
      is actions.PurchaseAction -> action.article?.let { article ->
        selectedContent.value = article
        ContentType.fromValue(article.contentType ?: "")?.let {
          intentSink.dispatch(PurchaseAction.PurchaseMusicArticle(article.id ?: "", article.title ?: "", it))
        }
      }

      // A download goes to the app store's download job (the wallet entry's file, then the download). A track's, an
      // album's or a chapter's comes without its URL: the paywall asks the delivery service for it first (PlayMedia).
      is DownloadAction -> action.walletItem?.let { item ->
        val download = { url: String ->
          intentSink.dispatch(PurchaseAction.ArticleDownloadUrl(url, item.articleId, action.fileNameWithPath, item.contentType))
        }
        action.downloadUrl?.let(download) ?: AppGraph.normeRoStore?.let { paywall ->
          scope.launch {
            paywall.eventFlow
              .onSubscription { intentSink.dispatch(PurchaseAction.FetchContentDeliveryUrl(item.articleId, item.contentType, "")) }
              .filterIsInstance<PaywallEvent.PlayMedia>().first { it.articleId == item.articleId }
              .let { download(it.deliveryUrl) }
          }
        }
      }

      is RequestInstallAction -> {
        loading.value = true
        scope.launch { closeSheet(repository) }
        intentSink.dispatch(PurchaseAction.InstallRequested(action.appId))
        ApkCleanup.clean(context)
      }

      // A card's favourite toggle, on: the favourite is added (a guest's is kept until sign-in).
      is AddFavoriteAction -> {
        val article = action.article
        if (article != null) {
          intentSink.dispatch(
            PurchaseAction.AddToFavorites(
              article.id ?: "", article.title ?: "",
              article.type.toString()
            )
          )
        }
        MainApp.logAnalyticsEvent(
          MainApp.getPublicationsProvider().updateArticle(action.screen ?: "", action.title, null, action.article)
        )
        // A guest is asked to log in (singlePane is the signed-in flag, LocalEnabled).
        if (!singlePane) {
          scope.launch { loginPromptCoroutine(activity, downloader, translations, pendingAction) }
        }
      }

      // The media sheet's favourite toggle (isFavorite: its new state) goes the way of a card's.
      is BottomSheetAction.Favorite -> invoke(
        if (action.isFavorite) AddFavoriteAction(action.state.pageCategory, action.state.eventLabel, action.article)
        else RemoveFavoriteAction(action.state.pageCategory, action.state.eventLabel, action.article)
      )

      // The favourite toggle, off: the favourite is removed.
      is RemoveFavoriteAction -> {
        val article = action.article
        if (article != null) {
          intentSink.dispatch(
            PurchaseAction.RemoveFromFavorites(article.id ?: "", article.type.toString())
          )
          MainApp.logAnalyticsEvent(
            MainApp.getPublicationsProvider().updateArticle(action.screen ?: "", action.title, null, article)
          )
        }
      }

      is ShowMessageAction -> {
        scope.launch { showSnackbarCoroutine(downloader, SearchTextAction(action.message, false)) }
        if (action.closeScreen) {
          activity.navController.popBackStack()
        }
      }

      is PlayContentAction -> if (action.article != null) {
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().addArticle(action.article))
        // Albums and audio books play all their child items as one list; every other type plays
        // the single item by id, and an item without an id plays nothing.
        if (action.article.type != "ALBUM" && action.article.type != "AUDIO_BOOK") {
          val id = action.article.id
          if (id != null) {
            intentSink.dispatch(PurchaseAction.PlayItem(id, playbackSource(action.article)))
          }
        } else {
          // Every child element is cast to JsonObject, so a child that is not an object throws
          // ClassCastException.
          val articles = action.article.collectionEntries?.map { UrlParser.parse((it as JsonObject).toString()) }
          if (articles != null) {
            intentSink.dispatch(
              PurchaseAction.PlayItems(
                articles.map { it.id ?: "" },
                articles.map { playbackSource(it) }
              )
            )
          }
        }
      }

      is ShareContentAction -> action.article?.let { article ->
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().shareArticle(article))
        val id = article.id
        if (id != null) {
          intentSink.dispatch(PurchaseAction.ShareItem(id))
        }
      }

      is NavigateAction -> {
        // Only the "Search" route is logged before navigating.
        if (action.route == "Search") {
          MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().fetchNotifications())
        }
        // The error page carries the failed load, which its retry runs again (restoreSavedState).
        UiHelpers.navigateToErrorScreen(activity.navController, action.destination)
      }

      is OpenSheetAction -> sheetVisible.value = true

      is ExternalAction -> activity.handleExternalAction(intentSink, action)

      is SetThemeAction -> theme.value = action.theme

      is SetDarkModeAction -> {
        val application = activity.application as MainApplication
        saveBoolean(application.preferenceHelper, "isDark", action.darkMode)
        theme.value = buildTheme(intentSink.state.value.configStructure, action.darkMode)
        // 1 and 2 are AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES, so the night mode
        // follows the chosen flag.
        AppCompatDelegate.setDefaultNightMode(if (!action.darkMode) 1 else 2)
      }

      is StartupAction -> {
        startupDone.value = true
        intentSink.dispatch(PurchaseAction.CheckAuthState(true, true))
        val config = stateHolder.value.configStructure
        // A missing config or a disabled feature falls through to the login screen.
        if (config != null && stateHolder.value.configFeatures.enabled) {
          intentSink.dispatch(PurchaseAction.ShowPremium)
        } else {
          intentSink.dispatch(PurchaseAction.ShowLogin)
        }
      }

      is OpenLibraryAction -> {
        if (repository.isVisible) {
          loading.value = true
          scope.launch { closeSheet(repository) }
        }
        bottomBarVisible.value = false
        val config = stateHolder.value.configStructure
        // the library is a bottom navigation tab when the config lists it there
        val libraryTab = config?.findChild("configurations_bottomnavigation")?.children
          ?.firstOrNull { it.attributes()["route"].toString() == "MyLibraryTab" }
        // A library listed in the bottom navigation opens as a tab route; otherwise it opens the
        // standalone page route.
        val route = if (libraryTab != null) {
          navConfig.value?.screens?.myLibraryTab?.route
        } else {
          navConfig.value?.screens?.myLibraryPage?.route
        }
        // No navigation happens when the nav config lacks the chosen library screen.
        if (route != null) {
          // The argument is appended as a path segment, so the route "library" with argument 42
          // becomes "library/42".
          activity.navController.navigate(if (action.argument != null) route + "/" + action.argument else route)
        }
      }

      is BackPressedAction -> backPressed.value = true

      is InstallApkAction -> {
        val name = action.tag
        val article = action.payload
        val resultHandler = ApkCleanupAction(action, activity, intentSink)
        // The package file sits in the app's external files directory under its name, so the name
        // "player" gives ".../files/player.apk".
        val file = File("${context.getExternalFilesDir(null)}/$name.apk")
        // lazily create the shared installer
        if (ApkInstaller.instance == null) {
          // The second null check inside the lock keeps two threads that both saw no instance from
          // each creating an installer; only the first one stored is ever used.
          synchronized(ApkInstaller::class.java) {
            if (ApkInstaller.instance == null) {
              ApkInstaller.instance = ApkInstaller()
            }
          }
        }
        val installer = ApkInstaller.instance
        // The authority is the package name plus ".provider" and has to match the FileProvider
        // declared in the manifest, otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val callback = PackageInstallCallback(resultHandler, article)
        installer!!.install(context, name, uri, callback)
      }

      is OpenLinkAction -> {
        val navController = activity.navController
        val uri = action.url.toString().toUri()
        handleDeepLink(navController, activity, uri, activity.translationsManager, activity.mainExecutor)
      }

      is OpenUriAction -> {
        handleDeepLink(
          activity.navController, activity, action.uri,
          activity.translationsManager, activity.mainExecutor
        )
      }

      // The launching intent's link, forwarded by the splash once the main destination is open;
      // handleDeepLink does nothing for a start without one.
      is OpenDeepLinkAction -> handleDeepLink(
        activity.navController, activity, action.uri,
        activity.translationsManager, activity.mainExecutor
      )

      is ShowHomeAction -> {
        // Only routes that are configured as home screens are navigated to; any other route is
        // ignored.
        val screen = navConfig.value?.screens?.home
        if (screen != null) {
          activity.navController.navigate(screen.route)
        }
      }

      is OpenListAction -> intentSink.dispatch(PurchaseAction.OpenList(action.title, action.ids))

      // The share button of a playlist's hero and of the audiobook carousel: a share, as ShareTextAction's.
      is OpenArticleTabAction -> invoke(ShareContentAction(action.title, null, action.article))

      // A tap on what is playing (the mini player, a playing album): the full player's sheet is shown.
      is PlayingArticleAction -> {
        effectSink.dispatch(BottomSheetIntent.ShowFullPlayerSheet)
        scope.launch { repository.show() }
      }

      // The "more" sheet of an item: the sheet view model builds it, then the sheet is shown.
      is ShowMoreAction -> {
        effectSink.dispatch(BottomSheetIntent.ShowMoreBottomSheet(action.article, action.pageCategory, action.eventLabel))
        scope.launch { repository.show() }
      }

      // The search results' filter button: the filter sheet, whose OK hands the chosen rating bounds to the callback.
      is FilterAction -> {
        effectSink.dispatch(BottomSheetIntent.ShowFilterBottomSheet(action.enabled, action.filter))
        scope.launch { repository.show() }
      }

      // A page's item opens its structure on the generic screen; the store answers with
      // NavigateToGenericStructure.
      is OpenStructureAction -> intentSink.dispatch(PurchaseAction.OpenGenericStructure(action.data))

      // The bottom bar's More button and the More sheet: show or close the sheet.
      is OpenBottomSheet -> scope.launch { repository.show() }
      is CloseBottomSheet, is ToggleEnabledAction, BottomSheetAction.Dismiss -> scope.launch { closeSheet(repository) }

      // The language sheet's report that its language changed closes it; a language section's choice changes it.
      is SetLanguageAction -> if (repository.isVisible && effectSink.state.value.bottomSheetType == BottomSheetType.LanguageSheet) {
        scope.launch { closeSheet(repository) }
      } else effectSink.dispatch(BottomSheetIntent.ConfirmChangeLanguage(action.language))

      is NavigateToRoute -> activity.navController.navigate(action.route)

      // A page header's icons (NavIcons): search opens its route, the profile icon the profile page.
      is OpenFileAction -> activity.navController.navigate(action.path)
      is OpenSettingsAction -> navConfig.value?.screens?.profilePage?.route?.let { activity.navController.navigate(it) }

      // "Log out" (the logout button of a page, the profile): the session becomes a guest's.
      is LogoutAction -> scope.launch { (intentSink.store as AppStore).logout() }

      // A guest's "Log in" (the empty library and favourites, the login dialog): the sign-in dialog opens.
      is ToggleSaveAction -> intentSink.dispatch(MainIntent.LoginShown)

      // A message for the user (sign-in results, copied text): the snackbar shows it.
      is SearchTextAction -> scope.launch { showSnackbarCoroutine(downloader, action) }
    }
  }
}

/** The source a content item plays from: the item itself, as the JSON the player reads. */
private fun playbackSource(article: ContentItem): String = UrlParser.toJson(article)

/** Hides the bottom sheet; suspends until it is hidden. */
private suspend fun closeSheet(sheet: i3_2) = sheetHideCoroutine(sheet)

/** The content types whose items open the game details page. */
private val GAME_TYPES = listOf(ContentType.Game, ContentType.OnlineGame, ContentType.CloudGame).map { it.value }
