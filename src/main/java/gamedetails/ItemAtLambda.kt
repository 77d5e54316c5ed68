package gamedetails

import kotlin.jvm.functions.Function1

class ItemAtLambda(
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(argument: Int): Any? {
        // The item is read, but every item has the same (null) content type.
        items[argument]
        return null
    }
}
