/*
 * Data sync states held in InternalState, starting as DONT_FETCH.
 */
package app.session

enum class FetchStatus {
    DONT_FETCH,
    SHOULD_FETCH,
    FETCHED
}
