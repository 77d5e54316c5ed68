/*
 * Inserts or overwrites a trailer state by index; either branch leaves key mapped to value.
 */
package app.games.trailers

fun MutableMap<Int, VideoTrailerState>.setOrReplace(
    key: Int,
    value: VideoTrailerState
) {
    if (this.containsKey(key)) {
        this.replace(key, value)
    } else {
        this[key] = value
    }
}
