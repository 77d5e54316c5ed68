/*
 * Holds one price's text parts; it is complete with currency, main amount and description, while
 * amountExt is optional.
 */
package app.banner

data class PriceOption(
    val currency:String?,
    val amountMain:String?,
    val amountExt:String?,
    val desc:String?,
){

    fun isComplete() = !currency.isNullOrEmpty() && !amountMain.isNullOrEmpty() && !desc.isNullOrEmpty()
}
