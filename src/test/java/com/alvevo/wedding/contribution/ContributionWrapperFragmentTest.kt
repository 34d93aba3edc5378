package com.alvevo.wedding.contribution

import androidx.fragment.app.FragmentActivity
import com.alvevo.wedding.contribution.ui.ContributionFragment
import com.alvevo.wedding.contribution.ui.ContributionWrapperFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.CoreSupport.find
import testsupport.CoreSupport.logIn
import testsupport.CoreSupport.until

/** The contribution sheet (as a live room opens it): it hosts the ranking list, which shows the user's total from the server. */
@RunWith(RobolectricTestRunner::class)
class ContributionWrapperFragmentTest {

    @Test
    fun sheetShowsTheRankingWithItsTotal() {
        logIn("contribution-viewer")
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ContributionWrapperFragment("10003", "Grace", 2, null, true)
        sheet.show(act.supportFragmentManager, "dialog_contribution_wrapper")
        until("total shown") { sheet.dialog?.window?.decorView?.let { find(it, "总收益：0") } != null }
        assertTrue(sheet.childFragmentManager.findFragmentById(com.banyutj.tj.R.id.fl_container) is ContributionFragment)
    }
}
