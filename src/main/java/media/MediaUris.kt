package media

import android.net.Uri

/** The Uri a player streams [url] from; a protocol-relative URL ("//cdn/…") gets https. */
fun toMediaUri(url: String): Uri = Uri.parse(if (url.startsWith("//")) "https:$url" else url)
