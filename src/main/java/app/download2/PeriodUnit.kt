/*
 * Day, month and year units, each tied to a one-letter string value.
 */
package app.download2

enum class PeriodUnit(val value: String) {
    DAY("D"),
    MONTH("M"),
    YEAR("Y")
}
