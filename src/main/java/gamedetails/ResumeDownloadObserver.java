package gamedetails;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.articledetails.ArticleDetailsState;
import app.articledetails.ArticleEvent;

import content.models.ContentItemInfo;
import content.models.ContentType;

import app.download3.DownloadHelper;
import app.download3.DownloadViewModel;
import app.download3.DownloadableRetryCoroutine;
import app.download3.DownloadableStateCoroutine;
import app.download3.InstallableStateCoroutine;
import app.download3.PlayableStateCoroutine;
import app.download3.StatusChangeListener;

import app.downloadmodel.PurchaseState;
import app.downloadmodel.WalletItem;

import kotlin.jvm.internal.Intrinsics;

import app.download2.BaseStoreViewModel;
import app.download2.ExtensionsKt;

import app.ui2.DownloadAction;

/**
 * On every resume, this matches the shown wallet state to what is on the device: an installed app,
 * a running download, or a downloaded APK file. All other lifecycle events are ignored.
 */
public final class ResumeDownloadObserver implements LifecycleEventObserver {

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        ArticleDetailsState articledetailsstate = state;
        DownloadViewModel downloadviewmodel = downloadVM;
        Context appcontext = context;
        BaseStoreViewModel basestoreviewmodel = viewModel;
        MutableState mutablestate = downloadsProgress;
        switch (event) {
            case ON_RESUME: {
                // Online games have nothing to download or install, so no check is done.
                if (articledetailsstate.articleDetails.contentType == ContentType.OnlineGame) {
                    break;
                }
                // Execution falls through to the full device check only while a download is in
                // progress or the status is Downloadable. Every other status is settled here and
                // stops.
                if (!ExtensionsKt.isDownloadInProgress(articledetailsstate.walletItem)) {
                    WalletItem walletItem = articledetailsstate.walletItem;
                    String status = walletItem != null ? walletItem.status : null;
                    PurchaseState downloadable = PurchaseState.Downloadable;
                    if (!Intrinsics.areEqual(status, downloadable.getValue())) {
                        if (walletItem != null) {
                            String currentStatus = walletItem.status;
                            if (Intrinsics.areEqual(currentStatus, PurchaseState.Playable.getValue())) {
                                ContentItemInfo info = articledetailsstate.articleDetails.contentItemInfo;
                                String appIdentifier = info != null ? info.appIdentifier : null;
                                String appInfo;
                                if (appIdentifier != null) {
                                    try {
                                        // getApplicationInfo throws when the package is absent.
                                        // That case is treated the same as a missing identifier.
                                        appInfo = appcontext.getPackageManager().getApplicationInfo(appIdentifier, 0).toString();
                                    } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                                        appInfo = null;
                                    }
                                } else {
                                    appInfo = null;
                                }
                                // The game is no longer installed, so it can be downloaded again.
                                if (appInfo == null || appInfo.length() == 0) {
                                    basestoreviewmodel.sendEvent(new ArticleEvent.UpdateWalletArticle(
                                            WalletItem.copy$default(walletItem, null, downloadable.getValue(), 111), false));
                                }
                                break;
                            }
                            PurchaseState installable = PurchaseState.Installable;
                            // An Installable item is re-sent with the same status only while its
                            // APK file is still present.
                            if (Intrinsics.areEqual(currentStatus, installable.getValue())
                                    && ExtensionsKt.hasApkFile(appcontext, walletItem.articleId)) {
                                basestoreviewmodel.sendEvent(new ArticleEvent.UpdateWalletArticle(
                                        WalletItem.copy$default(walletItem, null, installable.getValue(), 111), false));
                            }
                        }
                        // Any other status, or a null wallet item, leaves the state unchanged.
                        break;
                    }
                }

                String articleId = articledetailsstate.articleDetails.id;
                WalletItem currentWallet = articledetailsstate.walletItem;
                ContentItemInfo info = articledetailsstate.articleDetails.contentItemInfo;
                String appIdentifier = info != null ? info.appIdentifier : null;
                // The updater is created up front but is only used if this item's download is
                // polled.
                SelectedIndexUpdater selectedindexupdater = new SelectedIndexUpdater(mutablestate);
                if (currentWallet != null) {
                    String appInfo;
                    if (appIdentifier != null) {
                        try {
                            appInfo = appcontext.getPackageManager().getApplicationInfo(appIdentifier, 0).toString();
                        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                            appInfo = null;
                        }
                    } else {
                        appInfo = null;
                    }
                    // Any resolvable package counts as installed. That moves the item to playable
                    // ahead of every download check, but only when a wallet item exists.
                    if (appInfo != null) {
                        nt.g_2.f(b1.c_2.J(downloadviewmodel), null, null, new PlayableStateCoroutine(currentWallet, null), 3);
                        break;
                    }
                }

                DownloadHelper downloader = downloadviewmodel.downloader;
                DownloadManager.Query query = new DownloadManager.Query();
                // 2 = running downloads
                query.setFilterByStatus(2);
                Cursor cursor = downloader.downloadManager.query(query);
                // This is true when any download of any article is running. Only the presence of a
                // row matters, so the cursor is closed at once.
                boolean running = cursor.moveToFirst();
                cursor.close();
                // When nothing is running anywhere, the item returns to downloadable without its
                // own download id being checked.
                if (!running) {
                    if (currentWallet != null) {
                        nt.g_2.f(b1.c_2.J(downloadviewmodel), null, null, new DownloadableStateCoroutine(currentWallet, null), 3);
                    }
                    break;
                }

                Long id;
                long downloadId;
                if (currentWallet != null && (id = currentWallet.downloadId) != null) {
                    downloadId = id;
                } else {
                    // With no stored id, the query below uses -1 and so cannot find this item's
                    // download as active.
                    downloadId = -1L;
                }
                // 7 = pending, running or paused
                Cursor statusCursor = downloader.downloadManager
                        .query(new DownloadManager.Query().setFilterByStatus(7).setFilterById(downloadId));
                boolean active = statusCursor.getCount() > 0;
                statusCursor.close();
                // This item's download is still pending, running or paused. Polling resumes and
                // reports progress through the updater into downloadsProgress.
                if (active) {
                    downloader.pollProgress(downloadId, new StatusChangeListener(selectedindexupdater));
                    break;
                }
                // The download finished while the screen was away, so the APK on disk moves the
                // item to installable.
                if (ExtensionsKt.hasApkFile(appcontext, articleId)) {
                    if (currentWallet != null) {
                        nt.g_2.f(b1.c_2.J(downloadviewmodel), null, null, new InstallableStateCoroutine(currentWallet, null), 3);
                    }
                    break;
                }
                // The download is neither active nor on disk, so failure is reported first and the
                // item is then reset for a retry.
                if (currentWallet != null) {
                    downloadviewmodel.sendAction(new DownloadAction.DownloadFileFailed(null));
                    nt.g_2.f(b1.c_2.J(downloadviewmodel), null, null, new DownloadableRetryCoroutine(currentWallet, null), 3);
                }
                break;
            }
            default:
                break;
        }
    }

    public final ArticleDetailsState state;
    public final DownloadViewModel downloadVM;
    public final Context context;
    public final GameDetailsViewModel viewModel;
    public final MutableState downloadsProgress;

    /**
     * The GameDetailsViewModel is stored as given, but it is only used through
     * BaseStoreViewModel.sendEvent.
     */
    public ResumeDownloadObserver(ArticleDetailsState articledetailsstate, DownloadViewModel downloadviewmodel, Context context, GameDetailsViewModel basestoreviewmodel, MutableState mutablestate) {
        this.state = articledetailsstate;
        this.downloadVM = downloadviewmodel;
        this.context = context;
        this.viewModel = basestoreviewmodel;
        this.downloadsProgress = mutablestate;
    }
}
