package app.data.library

import app.wallet2.AudiobookWalletRepositories

/** The wallet of an audiobook's chapters, with the device check the session asks for. */
typealias AudiobookLibrary = AudiobookWalletRepositories
