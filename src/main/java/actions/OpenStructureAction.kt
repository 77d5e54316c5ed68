/*
 * Carries one data string. Equality and hash code depend only on that string, so instances with
 * equal data compare equal.
 */
package actions

import ui.ColumnScope

class OpenStructureAction(
    val data: String
): ColumnScope
{
    override fun toString(): String
    {
        return "OpenStructureAction(data=$data)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is OpenStructureAction) return false

        if (data != other.data) return false

        return true
    }

    // Uses data alone, consistent with equals.
    override fun hashCode(): Int
    {
        return data.hashCode()
    }
}
