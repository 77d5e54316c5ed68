/*
 * Starts a download of an album's audio through DownloadViewModel and copies each progress value
 * into a Compose state. When progress reaches 100, it gathers the album's collection entry ids. It
 * then launches AlbumsItemLoader in the given scope to mark them Playable.
 */
package app.albums

import android.content.Context
import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel
import app.download2.buildDownloadFilePath
import app.download3.DownloadViewModel
import app.downloadmodel.WalletItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AlbumsItemPlayback(
    private val connector: DownloadViewModel,
    private val context: Context,
    private val album: ArticleModel?,
    private val playbackState: MutableState<WalletItem>,
    private val progress: MutableState<Int>,
    private val scope: CoroutineScope)
{
    fun play()
    {
        val audio = playbackState.getAlbumDetails()
        // Falls back to -1 when there are no details or no download id.
        val downloadId = playbackState.getAlbumDetails()?.downloadId ?: -1
        val fileDestination = buildDownloadFilePath(album)
        connector.download(context, audio, downloadId, fileDestination, album?.contentType) {
            progress.value = it
            if(progress.value == 100) {
                // An entry without an id becomes an empty string, so the list keeps one slot per
                // entry.
                val ids = album?.collectionEntries?.map { it.asJsonObject.get("id")?.asString ?: "" }
                // A null album or a null entries list skips the reload.
                if(ids != null) {
                    scope.launch {
                        AlbumsItemLoader(album, ids).load()
                    }
                }
            }
        }
    }
}
