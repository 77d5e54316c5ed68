/*
 * Keeps a register that maps keys to lists of queries, in insertion order.
 */
package query

public abstract class QueryTracker() {
  private val threadId: Long = Thread.currentThread().id

  init {
    ArrayList<Any>()
    ArrayList<Any>()
  }

  public val register: MutableMap<Any, MutableList<Query<*>>> = LinkedHashMap<Any, MutableList<Query<*>>>()
}
