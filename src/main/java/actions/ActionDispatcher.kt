/*
 * Lazily builds a MarkdownHelper and a StringKeyValueSave on first access; the latter captures the
 * constructor's AsyncViewHost.
 */
package actions

import app.loading.AsyncViewHost
import app.markdown.MarkdownHelper
import app.ui.StringKeyValueSave

class ActionDispatcher(
    dynamicEngine: AsyncViewHost
)
{
    private val markdownHelper by lazy { MarkdownHelper() }
    private val parserHandler by lazy {
        StringKeyValueSave(dynamicEngine) }
}
