package com.alvevo.wedding.input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alvevo.ViewModelProviders

/** The input dialog's panel of quick phrases (the room's built-in barrages); a tap sends one. */
class QuickSpeakFragment(private val listener: QuickSpeakListener? = null) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { listener?.onQuickSpeak(it) }
        }
        val viewModel = ViewModelProviders.of(requireActivity()).get(InputDialogViewModel::class.java)
        viewModel.getQuickBarrageData().observe(viewLifecycleOwner, Observer { bean ->
            adapter.clear()
            bean?.barrages?.let { adapter.addAll(it) }
        })
        return list
    }
}
