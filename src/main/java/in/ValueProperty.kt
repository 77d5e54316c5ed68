/*
 * A property reference that, used as a function, maps each match to its matched text.
 */
package `in`

import kotlin.reflect.KProperty1

private val ValueProperty: KProperty1<MatchResult, String> = MatchResult::value
