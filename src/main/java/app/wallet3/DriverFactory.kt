package app.wallet3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.squareup.sqldelight.db.SqlDriver

/**
 * Opens the local wallet database ("wallet.db", holding the LocalWalletItem table) and hands it to
 * SQLDelight as a driver.
 */
class DriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        val helper = object : SQLiteOpenHelper(context, "wallet.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) = db.execSQL(LocalWalletItemQueries.CREATE_TABLE)
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        return AndroidSqliteDriver(helper.writableDatabase)
    }
}
