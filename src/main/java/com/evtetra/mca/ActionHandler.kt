package com.evtetra.mca

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import actions.ArticleClickAction
import actions.ArticleImpressionAction
import actions.BackAction
import actions.BackPressedAction
import actions.CancelSheetAction
import actions.CheckAuthAction
import actions.CloseSheetAction
import actions.ConfirmSheetAction
import actions.DismissAction
import actions.ExternalAction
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
import ui.ColumnScope

import f0.a4_2
import f0.i3_2

import core.ApkCleanup
import app.download2.MainViewModel
import app.download2.PackageInstallCallback
import core.buildTheme
import core.formatContentType
import core.handleDeepLink

import app.MainApp
import app.filter.BottomSheetViewModel
import app.player.MusicPlayerViewModel
import app.store.AppState
import app.store.PurchaseAction
import appearance.ThemeInfo
import bottomSheet.BottomSheetIntent
import catalog.model.ArticleModel
import catalog.model.SubscriptionPlanModel
import configtools.attributes
import configtools.featureSettings
import configtools.findChild
import configtools.requiresSheet
import content.ContentItem
import installer.ApkInstaller
import app.favorites.local.TranslationsManager
import mapping.parseArticle
import mapping.playbackSource
import content.models.ContentType
import player.PlayerAction
import prefs.saveBoolean
import unnamed.ConfigNavHostState
import unnamed.InstallApkAction

import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
          intentSink.dispatch(PurchaseAction.OpenContent(item.name, item.kind, action.origin, action.section))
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
          val ev = MainApp.getPublicationsProvider().sendEvent(
            action.category.category ?: "", action.category.action ?: "",
            action.category.label ?: ""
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
        val config = stateHolder.value.config
        // A null config counts as "no sheet required" and selects the plans directly.
        if (config?.let { requiresSheet(it, context) } == true) {
          sheetVisible.value = true
        } else {
          intentSink.dispatch(PurchaseAction.SelectPlans(action.ids))
        }
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().plansSelected(action.ids))
      }

      is OpenArticleAction -> {
        selectedTitle.value = null
        selectedContent.value = action.article
        // With no article, the id sent is the text "null", because toString is called on the null
        // result.
        intentSink.dispatch(PurchaseAction.OpenArticle(action.article?.id.toString()))
        val article = action.article
        if (article != null) {
          MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().articleOpened(article))
        }
        MainApp.logAnalyticsEvent(
          MainApp.getPublicationsProvider().articleOpenedFrom(action.screen, action.origin, action.section, action.article)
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
          MainApp.getPublicationsProvider().detailsOpened(action.origin, action.section, action.article)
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
        if (repository.j()) {
          loading.value = true
          scope.launch { closeSheet(repository) }
        }
      }

      is ShowSheetMessageAction -> {
        intentSink.dispatch(PurchaseAction.ShowSheet(action.message ?: ""))
        if (repository.j()) {
          loading.value = true
          scope.launch { closeSheet(repository) }
        }
      }

      is CheckAuthAction -> {
        intentSink.dispatch(PurchaseAction.CheckAuthState(action.notify))
        if (action.notify) {
          scope.launch { showSignInMessage(downloader, translations, activity) }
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
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().sheetCancelled())
        loading.value = false
        scope.launch { closeSheet(repository) }
        effectSink.dispatch(BottomSheetIntent.Cancel)
      }

      is DismissAction -> {
        // The loading flag simply mirrors the dismissed flag.
        loading.value = action.dismissed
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
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().sheetClosed())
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

      is RequestInstallAction -> {
        loading.value = true
        scope.launch { closeSheet(repository) }
        intentSink.dispatch(PurchaseAction.InstallRequested(action.appId))
        ApkCleanup.clean(context)
      }

      is ArticleClickAction -> {
        val article = action.article
        if (article != null) {
          intentSink.dispatch(
            PurchaseAction.ArticleClicked(
              article.id ?: "", article.title ?: "",
              formatContentType(article.type.toString())
            )
          )
        }
        MainApp.logAnalyticsEvent(
          MainApp.getPublicationsProvider().articleClicked(action.origin, action.section, action.article)
        )
        // The message is shown only when the layout is not single-pane.
        if (!singlePane) {
          scope.launch { showArticleMessage(activity, downloader, translations, pendingAction) }
        }
      }

      is ArticleImpressionAction -> {
        val article = action.article
        if (article != null) {
          intentSink.dispatch(
            PurchaseAction.ArticleShown(article.id ?: "", formatContentType(article.type.toString()))
          )
          MainApp.logAnalyticsEvent(
            MainApp.getPublicationsProvider().articleShown(action.origin, action.section, article)
          )
        }
      }

      is ShowMessageAction -> {
        scope.launch { showActionMessage(downloader, action) }
        if (action.closeScreen) {
          activity.navController.popBackStack()
        }
      }

      is PlayContentAction -> {
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().contentPlayed(action.article))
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
          val articles = action.article.items?.map { parseArticle(it as JsonObject) }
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

      is ShareContentAction -> {
        MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().contentShared(action.article))
        val id = action.article.id
        if (id != null) {
          intentSink.dispatch(PurchaseAction.ShareItem(id))
        }
      }

      is NavigateAction -> {
        // Only the "Search" route is logged before navigating.
        if (action.route == "Search") {
          MainApp.logAnalyticsEvent(MainApp.getPublicationsProvider().searchOpened())
        }
        activity.navController.navigate(action.route)
      }

      is OpenSheetAction -> sheetVisible.value = true

      is ExternalAction -> activity.handleExternalAction(intentSink, action)

      is SetThemeAction -> theme.value = action.theme

      is SetDarkModeAction -> {
        val application = activity.application as MainApplication
        saveBoolean(application.preferences, "isDark", action.darkMode)
        theme.value = buildTheme(intentSink.state.value.config, action.darkMode)
        // 1 and 2 are AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES, so the night mode
        // follows the chosen flag.
        AppCompatDelegate.setDefaultNightMode(if (!action.darkMode) 1 else 2)
      }

      is StartupAction -> {
        startupDone.value = true
        intentSink.dispatch(PurchaseAction.CheckAuthState(true, true))
        val config = stateHolder.value.config
        // A missing config or a disabled feature falls through to the login screen.
        if (config != null && featureSettings(config).enabled) {
          intentSink.dispatch(PurchaseAction.ShowPremium)
        } else {
          intentSink.dispatch(PurchaseAction.ShowLogin)
        }
      }

      is OpenLibraryAction -> {
        if (repository.j()) {
          loading.value = true
          scope.launch { closeSheet(repository) }
        }
        bottomBarVisible.value = false
        val config = stateHolder.value.config
        // the library is a bottom navigation tab when the config lists it there
        val libraryTab = config?.let { findChild(it, "configurations_bottomnavigation") }?.children
          ?.firstOrNull { attributes(it)["route"].toString() == "MyLibraryTab" }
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
        val name = action.name.toString()
        val article = action.article
        val resultHandler = InstallResultHandler(action, activity, intentSink)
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

      is ShowHomeAction -> {
        // Only routes that are configured as home screens are navigated to; any other route is
        // ignored.
        val screen = navConfig.value?.screens?.homeScreens?.firstOrNull { it.route == action.route }
        if (screen != null) {
          activity.navController.navigate(screen.route)
        }
      }

      is OpenListAction -> intentSink.dispatch(PurchaseAction.OpenList(action.title, action.ids))
    }
  }
}
