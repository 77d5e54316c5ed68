/*
 * Reads and writes the LocalWalletItem table through a SqlDriver. Each read builds a Query that
 * maps rows with the shared mapper and sits in its own listener list. Insert writes a row and then
 * notifies all three lists, so that observed reads run again.
 */
package app.wallet3

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import query.LocalWalletItemQuery

/**
 * The queries of LocalWalletItem.sq: one row per (articleId, contentType).
 */
class LocalWalletItemQueries(private val driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * There is one listener list per read. Copy-on-write lets listeners be added or removed while
     * a notification is iterating.
     */
    private val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()
    private val find: MutableList<Query<*>> = CopyOnWriteArrayList()
    private val findByDownloadId: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Columns are read by position in CREATE_TABLE order, and the first three are NOT NULL, hence
     * the !!. isCollection maps 1 to true, any other number to false, and NULL to null.
     */
    private val mapper: (SqlCursor) -> LocalWalletItem = { cursor ->
        LocalWalletItem(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getLong(3),
            cursor.getString(4),
            cursor.getLong(5)?.let { it == 1L }
        )
    }

    internal fun selectAll(): Query<LocalWalletItem> =
        LocalWalletItemQuery(1, selectAll, driver, "selectAll", "SELECT * FROM LocalWalletItem", mapper)

    internal fun find(articleId: String, contentType: String): Query<LocalWalletItem> =
        object : Query<LocalWalletItem>(find, mapper) {
            // articleId is bound to the first ? and contentType to the second. The final 2 is the
            // parameter count.
            override fun execute(): SqlCursor = driver.executeQuery(
                2, "SELECT * FROM LocalWalletItem WHERE articleId = ? AND contentType = ?", 2
            ) {
                bindString(1, articleId)
                bindString(2, contentType)
            }

            override fun toString(): String = "LocalWalletItem.sq:find"
        }

    internal fun findByDownloadId(downloadId: Long): Query<LocalWalletItem> =
        object : Query<LocalWalletItem>(findByDownloadId, mapper) {
            override fun execute(): SqlCursor = driver.executeQuery(
                3, "SELECT * FROM LocalWalletItem WHERE downloadId = ?", 1
            ) {
                bindLong(1, downloadId)
            }

            override fun toString(): String = "LocalWalletItem.sq:findByDownloadId"
        }

    /**
     * Stores the row, replacing the one with the same article id and content type.
     */
    fun insert(
        articleId: String,
        contentType: String,
        status: String,
        downloadId: Long?,
        packageIdentifier: String?,
        isCollection: Boolean?
    ) {
        // Values follow the column order. A row whose (articleId, contentType) key already exists
        // is replaced, not duplicated.
        driver.execute(4, "INSERT OR REPLACE INTO LocalWalletItem VALUES (?, ?, ?, ?, ?, ?)", 6) {
            bindString(1, articleId)
            bindString(2, contentType)
            bindString(3, status)
            bindLong(4, downloadId)
            bindString(5, packageIdentifier)
            // Stores true as 1 and false as 0, the inverse of the mapper; null stays NULL.
            bindLong(6, isCollection?.let { if (it) 1L else 0L })
        }
        // Every read is notified, findByDownloadId included, because a replaced row can change any
        // result.
        notifyQueries(4) { selectAll + find + findByDownloadId }
    }

    companion object {
        const val CREATE_TABLE = """CREATE TABLE LocalWalletItem (
            articleId TEXT NOT NULL,
            contentType TEXT NOT NULL,
            status TEXT NOT NULL,
            downloadId INTEGER,
            packageIdentifier TEXT,
            isCollection INTEGER,
            PRIMARY KEY (articleId, contentType)
        )"""
    }
}
