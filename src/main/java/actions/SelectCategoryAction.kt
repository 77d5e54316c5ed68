package actions

import categories.Category
import ui.ColumnScope

class SelectCategoryAction(category: Category): ColumnScope
{
    // category is read-only and fixed when the action is built.
    val category = category
}
