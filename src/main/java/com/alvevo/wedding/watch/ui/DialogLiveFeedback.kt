/*
 * Shows a bottom-sheet dialog where the viewer rates a live session host on a three-point score,
 * ticks feedback tags and types a short comment, then sends all three through
 * LiveFeedbackViewModel. The score is held only in the view model's score LiveData. The three
 * score buttons write to it through updateSelectedOption, and an observer turns its value back
 * into the buttons' selected state. Tags are requested with loadFeedbackItems, reach the adapter
 * through a second observer, and are toggled by onItemClick because the dialog is the adapter's
 * click listener. Submit gathers the score, the selected tags and the trimmed text, and the dialog
 * is dismissed only inside the callback handed to submitFeedback.
 */
package com.alvevo.wedding.watch.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.env.AppEnv
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.DialogLiveFeedbackBinding
import com.alvevo.wedding.layoutmanager.AutoLayoutManager
import com.alvevo.wedding.user.ui.TagItemDecoration

/**
 * 直播间评价弹窗。
 */
class DialogLiveFeedback() : DialogFragment(), LiveFeedbackClickListener {
    /** The values travel in the arguments, so the dialog the system recreates keeps them. */
    constructor(liveId: String, uid: String, isMatchmaker: Boolean) : this() {
        arguments = Bundle().apply {
            putString("live_id", liveId)
            putString("uid", uid)
            putBoolean("is_matchmaker", isMatchmaker)
        }
    }

    /**
     * These three are read from the arguments on every access. If an argument is absent, liveId
     * and uid fall back to an empty string and isMatchmaker to false.
     */
    private val liveId: String get() = arguments?.getString("live_id") ?: ""
    private val uid: String get() = arguments?.getString("uid") ?: ""
    private val isMatchmaker: Boolean get() = arguments?.getBoolean("is_matchmaker") ?: false
    private var binding: DialogLiveFeedbackBinding? = null
    private var viewModel: LiveFeedbackViewModel? = null
    /**
     * The adapter is built with the dialog as its listener, so row taps arrive in onItemClick
     * below.
     */
    private val adapter = LiveFeedbackAdapter(this)

    /**
     * The write is skipped when the value is unchanged. LiveData would otherwise re-notify
     * observers each time an already selected score is tapped again.
     */
    private fun updateSelectedOption(value: Int) {
        if (viewModel?.getScoreData()?.value != value) {
            viewModel?.getScoreData()?.value = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogLiveFeedbackBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists by onStart, so its layout is set here: full width, height of
        // its content, and pinned to the bottom edge.
        this.dialog?.window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.y = 0
            params.gravity = Gravity.BOTTOM
            // params is the window's own attribute object and is changed in place. This call
            // pushes the new values to the window.
            this.dialog?.onWindowAttributesChanged(params)
        }
        this.dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get<LiveFeedbackViewModel>(LiveFeedbackViewModel::class.java)
        // Only the two headings depend on isMatchmaker; the rest of the dialog is the same for
        // both roles.
        if (isMatchmaker) {
            binding?.ratingTab?.text = "月老评分（必填）"
            binding?.feedbackTab?.text = "请选择对该月老的反馈（可多选）"
        } else {
            binding?.ratingTab?.text = "红娘评分（必填）"
            binding?.feedbackTab?.text = "请选择对该红娘的反馈（可多选）"
        }

        // topBottom goes in the second and fourth decoration arguments, and leftRight in the first
        // and third.
        val topBottom = DisplayUtils.dpToPx(8f)
        val leftRight = DisplayUtils.dpToPx(4f)
        binding?.recyclerView?.apply {
            addItemDecoration(TagItemDecoration(leftRight, topBottom, leftRight, topBottom))
            // Inside apply, a bare adapter would refer to the RecyclerView's own property, so the
            // label selects the dialog's field.
            adapter = this@DialogLiveFeedback.adapter
            layoutManager = AutoLayoutManager()
        }

        binding?.feedbackInput?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The counter shows the current length over 50. For example, typing "hello" shows
                // 5/50, and null text shows 0/50.
                binding?.count?.text = "${s?.length ?: 0}/50"
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })

        binding?.close?.setOnClickListener {
            Tracker.onClick(it)
            this.dismiss()
        }

        binding?.submit?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val rating = viewModel?.getScoreData()?.value
                // Without a score, submission stops here with a toast and no request is sent.
                if (null == rating) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "请选择对红娘的评分")
                    return
                }

                val selected = adapter.getSelectedItems()
                // A missing view or text falls back to empty, and trimming turns whitespace-only
                // input into an empty string.
                var input = binding?.feedbackInput?.text?.toString() ?: ""
                input = input.trim()

                // The dialog stays open until the view model runs this callback.
                viewModel?.submitFeedback(liveId, uid, selected, input, rating) {
                    this@DialogLiveFeedback.dismiss()
                }
            }
        })

        binding?.score1?.setOnClickListener {
            Tracker.onClick(it)
            updateSelectedOption(1)
        }
        binding?.score2?.setOnClickListener {
            Tracker.onClick(it)
            updateSelectedOption(2)
        }
        binding?.score3?.setOnClickListener {
            Tracker.onClick(it)
            updateSelectedOption(3)
        }

        // A null list is ignored, so the adapter keeps whatever it showed before.
        viewModel?.getFeedbackItems()?.observe(this, Observer { data ->
            data?.let {
                adapter.update(it)
            }
        })

        // Exactly one button is selected for values 1 to 3. Any other value, including null before
        // the first tap, clears all three.
        viewModel?.getScoreData()?.observe(this, Observer { data ->
            when (data) {
                1 -> {
                    binding?.score1?.isSelected = true
                    binding?.score2?.isSelected = false
                    binding?.score3?.isSelected = false
                }
                2 -> {
                    binding?.score1?.isSelected = false
                    binding?.score2?.isSelected = true
                    binding?.score3?.isSelected = false
                }
                3 -> {
                    binding?.score1?.isSelected = false
                    binding?.score2?.isSelected = false
                    binding?.score3?.isSelected = true
                }
                else -> {
                    binding?.score1?.isSelected = false
                    binding?.score2?.isSelected = false
                    binding?.score3?.isSelected = false
                }
            }
        })

        // The requested tags for uid arrive through the feedback items observer registered above.
        viewModel?.loadFeedbackItems(uid)
    }

    /**
     * The checked flag lives on the item itself, so redrawing the single row at position is enough
     * to show the change.
     */
    override fun onItemClick(position: Int, data: FeedbackItem) {
        data.setChecked(!data.isChecked())
        adapter.notifyItemChanged(position)
    }
}
