package app.ui.about

import events.StructureEvent

/**
 * Structure event handler that drops every event it receives.
 */
object IgnoreArgLambda : (StructureEvent) -> Unit {
    override fun invoke(it: StructureEvent) {}
}
