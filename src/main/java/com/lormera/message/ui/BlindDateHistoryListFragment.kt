/*
 * List screen built on MvvmRlwFragment, supplying its base class with a layout, a linear layout
 * manager, an adapter and a view model through the overrides here. The view model is scoped to
 * this fragment, and the adapter receives rlw as its loading listener plus the host activity. Two
 * string arguments travel in the arguments bundle set by newInstance and are read back in
 * onCreate.
 */
package com.lormera.message.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.banyutj.tj.R
import com.lormera.message.model.BlindDateHistoryViewModel
import com.lormera.message.model.BlindDateRecordBean
import com.bralefen.baseui.feed.rlw.MvvmRlwFragment
import com.alvevo.ViewModelProviders
import kotlin.jvm.JvmStatic

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class BlindDateHistoryListFragment : MvvmRlwFragment<BlindDateRecordBean, BlindDateHistoryListAdapter, LinearLayoutManager, BlindDateHistoryViewModel>() {
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null for an instance built without newInstance; both params then stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the background lets whatever is behind the swipe layout show through.
        rlw.swipeToLoadLayout.background = null
    }

    override fun createViewModel(): BlindDateHistoryViewModel {
        // Scoped to this fragment, so the same view model survives configuration changes.
        return ViewModelProviders.of(this).get(BlindDateHistoryViewModel::class.java)
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun getAdapter(): BlindDateHistoryListAdapter {
        // getActivity()!! throws if the fragment is not attached; the activity is also what the
        // adapter's Activity cast needs.
        return BlindDateHistoryListAdapter(rlw, getActivity()!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_blind_date_history
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BlindDateHistoryListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BlindDateHistoryListFragment().apply {
                // Arguments set here are kept by the framework and available again in onCreate
                // after the fragment is recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
