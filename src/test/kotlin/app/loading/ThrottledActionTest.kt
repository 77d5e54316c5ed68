/*
 * Checks that ThrottledAction keeps its click window in lastClickTime, a field read through the
 * class, so separate instances throttle one another.
 */
package app.loading

import org.junit.Assert.assertEquals
import org.junit.Test

class ThrottledActionTest {
    @Test
    fun clicksWithinHalfASecondOfTheLastRunAreIgnoredAcrossActions() {
        var runs = 0
        ThrottledAction.lastClickTime = null
        ThrottledAction { runs++ }()
        // A second action shares the window of the first one.
        ThrottledAction { runs++ }()
        assertEquals(1, runs)
        // Backdating the last click by 600 ms puts it past the half-second window, so the next
        // action runs.
        ThrottledAction.lastClickTime = System.currentTimeMillis() - 600
        ThrottledAction { runs++ }()
        assertEquals(2, runs)
    }
}
