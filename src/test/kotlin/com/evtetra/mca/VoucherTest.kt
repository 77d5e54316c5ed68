package com.evtetra.mca

import com.evtetra.mca.ProgramStart.openAccountEntry
import com.evtetra.mca.ProgramStart.startSignedIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.host.ScreenProbe

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoucherTest {
    /** A voucher code confirmed from the account page (More, Account, Redeem a voucher) is refused: the status dialog says so. */
    @Test
    fun confirmedVoucherShowsTheRefusal() {
        val activity = startSignedIn()
        openAccountEntry(activity, "Redeem a voucher")
        assertTrue(ScreenProbe.waitFor(activity, "Voucher code"))
        ScreenProbe.type(activity, "WRONG-1")
        ScreenProbe.tap(activity, "Confirm")
        assertTrue(ScreenProbe.waitFor(activity, "This voucher code is not valid"))
    }
}
