/*
 * Table from full event property names to short codes; looking up a name that is not listed
 * returns null.
 */
package analytics

object PropertyNameMap {
    val ABBREVIATIONS = hashMapOf(
        "Environment" to "EN",
        "Content Category" to "CO",
        "Channel" to "CH",
        "Subscription Id" to "SU",
        "Package Name" to "PKN",
        "Subscription Types" to "ET",
        "Search Click Position" to "SP",
        "Licensor" to "AL",
        "Subscription Type Id" to "SI",
        "Subscription Type Name" to "SN"
    )
}
