/*
 * Runs SQLDelight's queries, statements and transactions on a platform SQLiteDatabase. Statements
 * binders record values into Bindings, which are replayed onto the compiled program once it
 * exists. Transactions nest per thread through a ThreadLocal chain, and only the outermost one
 * touches the database. AndroidCursor maps SQL NULL columns to Kotlin null.
 */
package app.wallet3

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * SQLDelight 1.x driver over the platform's android.database.sqlite, standing in for SQLDelight's
 * android-driver (which needs androidx.sqlite). Bind indexes are 1-based, as SQLDelight emits them.
 */
class AndroidSqliteDriver(private val database: SQLiteDatabase) : SqlDriver {
    /**
     * Holds the innermost open transaction of the calling thread, or null when there is none.
     */
    private val transactions = ThreadLocal<Transacter.Transaction?>()

    override fun executeQuery(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?
    ): SqlCursor {
        // The binders run before the query is compiled, so their values are stored now and applied
        // inside the cursor factory.
        val bindings = Bindings().apply { binders?.invoke(this) }
        // The factory receives the compiled query, which is the only point where typed values can
        // be bound. Selection args are null because Bindings supplies every parameter.
        val cursor = database.rawQueryWithFactory({ _, masterQuery, editTable, query ->
            bindings.bindTo(query)
            SQLiteCursor(masterQuery, editTable, query)
        }, sql, null, "")
        return AndroidCursor(cursor)
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?
    ) {
        // use closes the compiled statement even if execute throws.
        database.compileStatement(sql).use { statement ->
            Bindings().apply { binders?.invoke(this) }.bindTo(statement)
            statement.execute()
        }
    }

    override fun newTransaction(): Transacter.Transaction {
        val enclosing = transactions.get()
        // Only the outermost transaction opens a database transaction; a nested one just links to
        // its enclosing transaction.
        if (enclosing == null) database.beginTransactionNonExclusive()
        return Transaction(enclosing).also { transactions.set(it) }
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun close() = database.close()

    private inner class Transaction(
        override val enclosingTransaction: Transacter.Transaction?
    ) : Transacter.Transaction() {
        override fun endTransaction(successful: Boolean) {
            // A nested end only pops the chain, so the database commits or rolls back only when
            // the outermost transaction ends.
            if (enclosingTransaction == null) {
                if (successful) database.setTransactionSuccessful()
                database.endTransaction()
            }
            // Restores the enclosing transaction as the thread's current one, or null after the
            // outermost ends.
            transactions.set(enclosingTransaction)
        }
    }

    private class Bindings : SqlPreparedStatement {
        /**
         * Bind actions are kept in call order and replayed in bindTo.
         */
        private val binds = mutableListOf<(SQLiteProgram) -> Unit>()

        override fun bindBytes(index: Int, bytes: ByteArray?) {
            binds += { if (bytes == null) it.bindNull(index) else it.bindBlob(index, bytes) }
        }

        override fun bindLong(index: Int, long: Long?) {
            binds += { if (long == null) it.bindNull(index) else it.bindLong(index, long) }
        }

        override fun bindDouble(index: Int, double: Double?) {
            binds += { if (double == null) it.bindNull(index) else it.bindDouble(index, double) }
        }

        override fun bindString(index: Int, string: String?) {
            binds += { if (string == null) it.bindNull(index) else it.bindString(index, string) }
        }

        fun bindTo(program: SQLiteProgram) = binds.forEach { it(program) }
    }

    private class AndroidCursor(private val cursor: Cursor) : SqlCursor {
        override fun next(): Boolean = cursor.moveToNext()
        /**
         * Checking isNull first makes a NULL column read as null rather than a type default.
         */
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun close() = cursor.close()
    }
}
