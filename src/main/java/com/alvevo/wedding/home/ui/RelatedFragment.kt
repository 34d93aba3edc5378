/*
 * Shows the related feed in a two-column vertical staggered grid, using the MvvmRlwFragment base
 * class. The base class gets its view model, adapter, layout manager and layout through the
 * factory overrides below. onCreate reads the two string arguments and passes the fragment to the
 * view model's observeSources. onViewCreated then adjusts the list after the base class has set it
 * up.
 */
package com.alvevo.wedding.home.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.home.model.RelatedViewModel
import com.alvevo.wedding.live.model.FeedBean
import kotlin.jvm.JvmStatic

class RelatedFragment :
    MvvmRlwFragment<FeedBean, RelatedAdapter, StaggeredGridLayoutManager, RelatedViewModel>() {

    private var firstParam: String? = null
    private var secondParam: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString(ARG_PARAM1)
            secondParam = it.getString(ARG_PARAM2)
        }

        // Runs after super.onCreate, so the view model is used only after the base class's own
        // creation step.
        viewModel.observeSources(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super.onViewCreated, so the rlw views are touched only after the base class
        // has set them up.
        rlw.swipeToLoadLayout.background = null
        rlw.recyclerView.addItemDecoration(BlindDateItemDecoration())
    }

    override fun createViewModel(): RelatedViewModel {
        return ViewModelProviders.of(this).get(RelatedViewModel::class.java)
    }

    override fun getAdapter(): RelatedAdapter {
        // rlw serves as the adapter's loading listener; activity!! throws if the fragment is not
        // attached.
        return RelatedAdapter(rlw, activity!!)
    }

    override fun getLayoutManager(): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_relate_list
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment RelatedFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            RelatedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
