/*
 * Turns a catalog article into a relative path under the public Music or Audiobooks folder,
 * resolves that to an absolute path, and checks the disk to set a wallet item's purchase state.
 * updateDownloadStatus picks a branch by content type and asks resolveDownloadPath for a file or
 * folder. It then either tests existence through updateStatusForFile or compares countFiles with
 * the expected disc or track count before calling updateWalletItemStatus. File names go through
 * stripDiacritics and then sanitizeFileName, while folder names use the raw artist, licensor and
 * collection names. A track that is still downloading and has no wallet id of its own is checked
 * against its album in a background coroutine.
 */
package app.download2

import android.Manifest
import android.os.Build
import android.os.Environment
import catalog.model.ArticleModel
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import content.models.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.Normalizer
import java.util.regex.Pattern

/**
 * Builds the relative album folder from the collection name when collection info exists, and from
 * the title otherwise; artist "A" with collection "B" gives "/A/B". Names are not sanitized here.
 */
fun buildAlbumPath(article: ArticleModel): String {
    val collectionInfo = article.collectionInfo
    return if (collectionInfo != null) {
        "/${article.artistName}/${collectionInfo.name}"
    } else "/${article.artistName}/${article.title}"
}

/**
 * Builds the relative audiobook folder and adds a leading licensor segment only when one is set:
 * licensor "L", artist "A" and name "N" give "/L/A/N", and without a licensor the result is
 * "/A/N".
 */
fun buildAudiobookPath(article: ArticleModel): String {
    return if (article.licensor != null) {
        "/${article.licensor}/${article.artistName}/${article.name}"
    } else "/${article.artistName}/${article.name}"
}

/**
 * Null input gives an empty string, so callers can chain sanitizeFileName without a null check.
 */
fun stripDiacritics(s: String?): String {
    //Normalizer.normalize(s, Normalizer.Form.NFD) converts the string
    // into a normalized form that separates characters from their diacritical marks
    // For example, "é" will become "e\u0301"
    val nfdNormalizedString = if (s != null) Normalizer.normalize(s, Normalizer.Form.NFD) else ""
    //Pattern.compile("\\p{InCombiningDiacriticalMarks}+") compiles a regex pattern to find
    // all combining diacritical marks
    val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
    //Matcher details object takes the nfdNormalizedString as input and finds all occurrences
    // of diacritical marks according to the pattern.
    //The method replaceAll("") takes the matched diacritical marks and replaces them with an empty string,
    // effectively removing them
    return pattern.matcher(nfdNormalizedString).replaceAll("")
}

/**
 * --------------Use Case Count File in directory
 */
fun countFiles(directory: File): Int =
    directory.listFiles()?.filter { it.isFile }?.size ?: 0

/**
 * --------------Use Case get Disc Count-------------
 */

//Disc Count: for the case that this is a multi disc audiobooks
fun getDiscCount(article: ArticleModel?): Int {
    // entryCount is parsed first. A missing or non-numeric value such as "two" falls back to the
    // size() of collectionEntries, and with neither the count is 1, which callers treat as a
    // single-disc book.
    return article?.entryCount?.toIntOrNull()
        ?: article?.collectionEntries?.size()
        ?: 1
}

/**
 * --------------Use Case Determine Directory-------------
 */
fun getDownloadDirectory(): File {
    // The public Audiobooks folder exists from API 29 (Q); older devices use the public Music
    // folder instead. getDownloadDirectoryName makes the same choice, so the folder name matches
    // this path.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_AUDIOBOOKS)
    } else {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
    }
}

fun getDownloadDirectoryName(): String {
    // Uses the same API 29 split as getDownloadDirectory but returns only the folder name, not the
    // File.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Environment.DIRECTORY_AUDIOBOOKS
    } else {
        Environment.DIRECTORY_MUSIC
    }
}

fun getMusicDirectory(): File {
    // Returns the public Music folder at every API level; albums, full tracks and single-disc
    // audiobooks resolve here.
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
}

/**
 * --------------Use Case build Download File Path-------------
 */
//This function carries the name of the file and creates the path location
fun buildDownloadFilePath(article: ArticleModel?): String {
    // A null article gives an empty string here, while resolveDownloadPath returns null for the
    // same input.
    if (article == null) return ""
    // The content type is matched case-insensitively by upper-casing it. Every branch returns a
    // path that starts with "/", so the result can be appended directly to a storage directory.
    return when (article.contentType?.uppercase()) {
        "GAME" -> "/${article.articleId}.apk"
        "AUDIO_BOOK_CHAPTER" -> {
            // A missing or non-numeric track number becomes 0. Indices below 10 get a leading
            // zero, so 3 gives "03" and 12 stays "12".
            val trackIndex = article.trackNumber?.toIntOrNull() ?: 0
            val trackNumber = if (trackIndex > 9) trackIndex.toString() else "0$trackIndex"
            // A title such as "Café Noir!" becomes "Cafe Noir": diacritics are removed first, then
            // every character other than an ASCII letter, digit or space is dropped.
            val fileName = stripDiacritics(article.title).sanitizeFileName()
            // The chapter folder nests under the licensor (when set) and the artist, then the
            // collection name when collection info exists. Without collection info, the chapter
            // sits directly in the artist folder or the licensor/artist folder.
            val albumFolder = article.collectionInfo?.let { collection ->
                if (article.licensor != null) {
                    "/${article.licensor}/${article.artistName}/${collection.name}"
                } else {
                    "/${article.artistName}/${collection.name}"
                }
            } ?: run {
                if (article.licensor != null) {
                    "/${article.licensor}/${article.artistName}"
                } else {
                    "/${article.artistName}"
                }
            }
            "$albumFolder/$trackNumber - $fileName.mp3"
        }
        "FULL_TRACK_MUSIC" -> {
            val fileName = stripDiacritics(article.title).sanitizeFileName()
            // A track with collection info goes into an artist/collection folder with a padded
            // number taken from the collection, for example "/A/B/07 - Song.mp3". Otherwise the
            // file sits directly under the artist folder with no number.
            article.collectionInfo?.let { collection ->
                val trackIndex = collection.trackNumber ?: 0
                val trackNumber = if (trackIndex > 9) trackIndex.toString() else "0$trackIndex"
                "/${article.artistName}/${collection.name}/$trackNumber - $fileName.mp3"
            } ?: "/${article.artistName}/$fileName.mp3"
        }
        "ALBUM" -> {
            // tracksCount arrives as text. An unparsable value counts as 0, which is handled like
            // any count other than 1 and produces a zip path.
            val tracksCount = article.tracksCount?.toIntOrNull() ?: 0
            val isSingleFile = tracksCount == 1
            val fileName = stripDiacritics(article.title).sanitizeFileName()
            // A one-track album is stored as a single numbered mp3 inside a title folder. A larger
            // album is a zip named after its album folder, for example "/A/B.zip".
            if (isSingleFile) {
                "/${article.artistName}/${article.title}/01 - $fileName.mp3"
            } else {
                buildAlbumPath(article) + ".zip"
            }
        }
        "AUDIO_BOOK" -> {
            // Uses the same single-file-or-zip split as albums, driven by getDiscCount: one disc
            // gives "/A/Title/01 - Title.mp3", and more discs give buildAudiobookPath plus ".zip".
            val discCount = getDiscCount(article)
            val isSingleDisc = discCount == 1
            val saveFileName = stripDiacritics(article.title).sanitizeFileName()
            if (isSingleDisc) {
                "/${article.artistName}/$saveFileName/01 - $saveFileName.mp3"
            } else {
                buildAudiobookPath(article) + ".zip"
            }
        }
        else -> "/Unkown Types/${article.articleId}"
    }
}

/**
 * API 33 and above asks only for READ_MEDIA_AUDIO, API 30 to 32 asks only for read access to
 * external storage, and older versions ask for both write and read access.
 */
fun getStoragePermissions(): Array<String> {
    return when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }
}

/**
 * Returns an absolute path. A null article or any other content type, including GAME, gives null,
 * so callers skip the disk check.
 */
fun resolveDownloadPath(article: ArticleModel?): String? {
    if (article == null) return null
    val contentType = article.contentType?.uppercase()
    // An album resolves to its folder without ".zip". A chapter resolves to its mp3 file under the
    // download directory, and a full track resolves to its mp3 file under Music.
    return when (contentType) {
        "AUDIO_BOOK" -> {
            if (getDiscCount(article) == 1) {
                // A single-disc book resolves to the folder that holds its mp3 under Music, so
                // "<Music>/A/Title/01 - Title.mp3" yields "<Music>/A/Title". A multi-disc book
                // resolves to the licensor/artist/name folder in the download directory, without
                // the ".zip" suffix.
                File("${getMusicDirectory()}${buildDownloadFilePath(article)}").parent
            } else "${getDownloadDirectory()}${buildAudiobookPath(article)}"
        }

        "AUDIO_BOOK_CHAPTER" -> {
            "${getDownloadDirectory()}${buildDownloadFilePath(article)}"
        }

        "ALBUM" -> {
            "${getMusicDirectory()}${buildAlbumPath(article)}"
        }

        "FULL_TRACK_MUSIC" -> {
            "${getMusicDirectory()}${buildDownloadFilePath(article)}"
        }
        else -> null
    }
}

/**
 * Reconciles a wallet item's status with what is on disk. Playable and Downloadable items are
 * re-checked. Downloading items keep their status, except a track without its own wallet article
 * id, whose album wallet is queried in the background. A null wallet item or an unhandled content
 * type changes nothing.
 */
fun updateDownloadStatus(downloadItem: WalletItem?, article: ArticleModel?) {
    // A null content type is passed to fromValue as an empty string.
    val contentType = ContentType.fromValue(article?.contentType.orEmpty())
    when (contentType) {

        ContentType.Track -> {
            if (downloadItem != null) {
                if (downloadItem.status == PurchaseState.Playable.value ||
                    downloadItem.status == PurchaseState.Downloadable.value
                ) {
                    val path = resolveDownloadPath(article)
                    path?.let { updateStatusForFile(downloadItem, it, article) }
                } else if (downloadItem.status == PurchaseState.Downloading.value) {
                    // The album check runs only for a track that has no wallet article id but has
                    // a known album id. It runs on the IO dispatcher, and this function returns
                    // before the check finishes.
                    if (downloadItem.articleId == null && article != null) {
                        val albumArticleId = article.collectionInfo?.articleId
                        if (albumArticleId != null) {
                            CoroutineScope(Dispatchers.IO).launch {
                                CheckTrackStorageCoroutine(
                                    albumArticleId,
                                    article,
                                    downloadItem
                                )
                            }
                        }
                    }
                }
            }
        }

        ContentType.Audiobook -> {
            if (downloadItem != null) {
                if (downloadItem.status == PurchaseState.Playable.value ||
                    downloadItem.status == PurchaseState.Downloadable.value
                ) {
                    val path = resolveDownloadPath(article)
                    path?.let { currentPath ->
                        val file = File(currentPath)
                        if (file.exists()) {
                            // Every regular file in the folder counts, and subfolders do not. For
                            // example, if 3 discs are expected, 2 files leave the book
                            // Downloadable and 3 files make it Playable.
                            val fileCount = countFiles(file)
                            val expectedDiscCount = getDiscCount(article)

                            // Check if all discs are downloaded
                            val newStatus = if (fileCount == expectedDiscCount) {
                                PurchaseState.Playable.value
                            } else {
                                PurchaseState.Downloadable.value
                            }
                            updateWalletItemStatus(downloadItem, newStatus, article)
                        } else {
                            // Directory doesn't exist - book not downloaded
                            updateWalletItemStatus(
                                downloadItem,
                                PurchaseState.Downloadable.value,
                                article
                            )
                        }
                    }
                } else if (downloadItem.status == PurchaseState.Downloading.value) {
                    // A Downloading status is passed through unchanged.
                    updateWalletItemStatus(downloadItem, downloadItem.status, article)
                }
            }
        }

        ContentType.Album -> {
            if (downloadItem != null) {
                if (downloadItem.status == PurchaseState.Playable.value ||
                    downloadItem.status == PurchaseState.Downloadable.value
                ) {
                    val path = resolveDownloadPath(article)
                    path?.let { currentPath ->
                        val file = File(currentPath)
                        if (file.exists()) {
                            val fileCount = countFiles(file)
                            // A missing or non-numeric tracksCount becomes 0. For example, with 12
                            // tracks, 12 files make the album Playable and 11 files leave it
                            // Downloadable.
                            val trackCount = article?.tracksCount?.toIntOrNull() ?: 0

                            //If all tracks are downloaded
                            val newStatus = if (fileCount == trackCount) {
                                PurchaseState.Playable.value
                            } else {
                                PurchaseState.Downloadable.value
                            }
                            updateWalletItemStatus(
                                downloadItem,
                                newStatus,
                                article
                            )
                        } else updateWalletItemStatus(
                            downloadItem,
                            PurchaseState.Downloadable.value,
                            article
                        )
                    }
                } else if (downloadItem.status == PurchaseState.Downloading.value) {
                    updateWalletItemStatus(downloadItem, downloadItem.status, article)
                }
            }
        }
        else -> {}
    }
}

/**
 * Checks a single file or folder. A missing path always sets Downloadable. An existing path sets
 * Playable only when the item is not already Playable, so no update is sent for an item already
 * marked Playable.
 */
fun updateStatusForFile(
    downloadItem: WalletItem,
    path: String,
    article: ArticleModel?
) {
    if (!File(path).exists()) {
        updateWalletItemStatus(
            downloadItem,
            PurchaseState.Downloadable.value,
            article
        )
    } else if (downloadItem.status != PurchaseState.Playable.value) {
        updateWalletItemStatus(
            downloadItem,
            PurchaseState.Playable.value,
            article
        )
    }
}

/**
 * Removes every character except ASCII letters, digits and spaces. Accented letters vanish unless
 * stripDiacritics ran first, and "Rock & Roll" becomes "Rock  Roll" with two spaces.
 */
fun String.sanitizeFileName(): String {
    val pattern = Pattern.compile("[^A-Za-z0-9 ]")
    val matcher = pattern.matcher(this)
    return matcher.replaceAll("")

}
