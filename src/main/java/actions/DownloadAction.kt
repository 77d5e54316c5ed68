package actions

import app.downloadmodel.WalletItem
import ui.ColumnScope

/**
 * Asks to download the wallet item's content to fileNameWithPath; downloadUrl is null until it is known.
 */
class DownloadAction(val walletItem: WalletItem?, val fileNameWithPath: String, val downloadUrl: String?): ColumnScope
