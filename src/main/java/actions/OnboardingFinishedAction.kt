package actions

import ui.ColumnScope

/**
 * Sent when the onboarding ends; completed is read-only and fixed when the action is built.
 */
class OnboardingFinishedAction(completed: Boolean): ColumnScope
{
    val completed = completed
}
