package actions

/** The selection of a partner's items as the promo card reports it ("" without a partner). */
fun SelectItemsAction(parentId: String?, ids: List<Long>): SelectItemsAction = SelectItemsAction(parentId ?: "", ids)
