package query

import com.squareup.sqldelight.db.SqlCursor
import i1.c_2
import java.util.concurrent.CopyOnWriteArrayList

public abstract class Query<out RowType : Any>(
    public val queries: List<Query<*>>,
    public val mapper: (SqlCursor) -> RowType,
  ) {
  private val notifier = c_2()

  private val listeners = CopyOnWriteArrayList<Listener>()

  /**
   * Creates a new cursor over the query results. The caller needs to close it.
   */
  public abstract fun createCursor(): SqlCursor

  /**
   * Execute and return the current row as a [RowType].
   *
   * This method closes the cursor after execution and is conventionally
   * used for queries which return a single row.
   *
   * @throws [IllegalStateException] if the query returns more than 1 row.
   */
  public fun executeOne(): RowType? = createCursor().use { cursor ->
    if (!cursor.next()) null
    else mapper(cursor).also {
      // This reads one row ahead to detect extras. use closes the cursor even when error throws.
      if (cursor.next()) error("ResultSet returned more than 1 row for $this")
    }
  }

  /**
   * Execute and return the rows as a list of [RowType].
   *
   * This method closes the cursor after execution and is conventionally
   * used for queries which return multiple rows.
   */
  public fun executeList(): ArrayList<RowType> {
      // A query with no rows gives an empty list, never null.
      val results = ArrayList<RowType>()
      createCursor().use { cursor ->
          while (cursor.next()) {
              // The mapper sees the cursor on the current row, so it must copy what it needs
              // before the next call to next().
              results.add(mapper(cursor))
          }
      }
      return results
  }

  public interface Listener {
    public fun onResultsChanged()
  }
}
