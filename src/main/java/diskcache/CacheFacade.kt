/*
 * Wraps a DiskLruCache so callers can use any string key, which is stored as the SHA-256 hex of
 * its UTF-8 bytes. Each entry has two files: index 0 holds metadata and index 1 holds data.
 * Snapshot and Editor hand off to each other under the cache's lock. Editing a snapshot closes it
 * first, and committing an editor reads the entry back as a new snapshot.
 */
package diskcache

import nv.t_2
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path
import tt.b_2

internal class CacheFacade : Cache {

    val cache: DiskLruCache

    override val fileSystem: FileSystem

    constructor(maxSize: Long, directory: Path, fileSystem: t_2, dispatcher: b_2) {
        this.fileSystem = fileSystem
        cache = DiskLruCache(fileSystem, directory, dispatcher, maxSize)
    }

    override fun getSnapshot(key: String): Cache.Snapshot? {
        return cache.get(key.encodeUtf8().sha256().hex())?.let(CacheFacade::Snapshot)
    }
    override fun edit(key: String): Editor? {
        return cache.edit(key.encodeUtf8().sha256().hex())?.let(CacheFacade::Editor)
    }

    class Snapshot : Cache.Snapshot {
        private val snapshot: DiskLruCache.Snapshot
        override val metadata: Path
            get() = snapshot.file(0)
        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): Editor? {
            // Closing and then editing under one lock releases this snapshot's hold, so the same
            // entry can be edited with no other edit slipping in between.
            val editor = synchronized(snapshot.diskLruCache) {
                snapshot.close()
                snapshot.diskLruCache.edit(snapshot.entry.key)
            }
            return editor?.let(CacheFacade::Editor)
        }

        constructor(snapshot: DiskLruCache.Snapshot) {
            this.snapshot = snapshot
        }

        override fun close() {
            snapshot.close()
        }
    }

    class Editor {
        private val editor: DiskLruCache.Editor
        fun newDataSink() = editor.newSink(1)
        fun newMetadataSink() = editor.newSink(0)

        constructor(editor: DiskLruCache.Editor) {
            this.editor = editor
        }

        fun commit(): Snapshot? {
            val snapshot = synchronized(editor.diskLruCache) {
                editor.complete(true)
                // The entry key is already hashed, so it is looked up as is; a null result gives a
                // null Snapshot.
                editor.diskLruCache[editor.entry.key]
            }
            return snapshot?.let(CacheFacade::Snapshot)
        }

        fun abort() {
            editor.complete(false)
        }
    }
}
