/*
 * Wraps one fixed SQL statement as a SQLDelight query: execute runs it through the driver under
 * the given identifier with no bound parameters, and toString names it by file and label, e.g.
 * "LocalWalletItem.sq:selectAll".
 */
package query

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

public class LocalWalletItemQuery<out RowType: Any>(
    private val identifier: Int,
    queries: MutableList<Query<*>>,
    private val driver: SqlDriver,
    private val label: String,
    private val sql: String,
    mapper: (SqlCursor) -> RowType,
) : Query<RowType>(queries = queries, mapper = mapper) {
  private val fileName: String = "LocalWalletItem.sq"

  override fun execute(): SqlCursor = driver.executeQuery(
    identifier = identifier,
    sql = sql,
    parameters = 0,
    binders = null,
  )


  override fun toString(): String = "$fileName:$label"
}
