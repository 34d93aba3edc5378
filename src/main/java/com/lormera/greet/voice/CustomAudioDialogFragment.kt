/*
 * Shows a bottom-anchored dialog for recording a custom voice clip, then naming, replaying and
 * saving it. A CustomAudioRecorder, built around an image inside the progress view, reports
 * through callbacks that write the view model's recordStatus. The recordStatus observer swaps
 * between the record layout and the save layout and resizes the window through currentHeight.
 * Playback state, elapsed time and save results come back as LiveData from CustomAudioViewModel
 * and update the play icon, duration label and loading overlay. initView must run before
 * initRecorder, because the recorder needs the view that initView looks up.
 */
package com.lormera.greet.voice

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.banyutj.tj.R
import com.lormera.greet.text.CustomAudioRecordProgressView
import com.lormera.greet.text.RecordStatus
import com.bralefen.baseui.views.common.BlackBGViewLoading
import com.bralefen.kotlin.extension.showToast
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.StringUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.baseui.NoDoubleClickListener

class CustomAudioDialogFragment : DialogFragment() {

    /**
     * Values written to the view model's recordStatus; the observer in onViewCreated maps each one
     * to a layout and a window height.
     */
    companion object {
        const val STATE_NORMAL = 0
        const val STATE_RECORD = 1
        const val STATE_RECORD_SUCCESS = 2

        fun newInstance(): CustomAudioDialogFragment {
            return CustomAudioDialogFragment()
        }
    }

    // The initial value stays unset, so the first layout uses WRAP_CONTENT
    private val currentHeight = MutableLiveData<Int>().apply { Resource.dpToPx(198) }

    private var customAudioRecordLayout: View? = null
    private var customAudioSaveLayout: View? = null
    private var viewModel: CustomAudioViewModel? = null
    private var progressView: CustomAudioRecordProgressView? = null
    private var recorder: CustomAudioRecorder? = null
    private var saveInputEt: EditText? = null
    private var saveBtn: View? = null
    private var saveDurationTv: TextView? = null
    private var savePlayIv: ImageView? = null
    private var retryView: View? = null
    private var loadingView: BlackBGViewLoading? = null

    /**
     * Image inside progressView that is handed to the recorder; it stays null until initView runs,
     * and initRecorder dereferences it with !!.
     */
    private var actionView: View? = null

    /**
     * Keeps the dialog full width and pinned to the bottom edge; a null height falls back to
     * WRAP_CONTENT, so the window sizes to its content until a state sets a pixel height.
     */
    private fun changeHeight(height: Int?) {
        dialog?.window?.also {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            params.y = 0
            params.gravity = Gravity.BOTTOM
            // Hands the edited attributes back to the dialog so the new size applies to the
            // attached window.
            dialog?.onWindowAttributesChanged(params)
        }
    }

    /**
     * The recorder is created only when the view model is set, since it runs in the view model's
     * scope; otherwise recordListener is assigned on null and no recorder exists.
     */
    private fun initRecorder() {
        viewModel?.viewModelScope?.let {
            recorder = CustomAudioRecorder(it, actionView!!)
        }
        recorder?.recordListener = object : CustomAudioRecordListener {
            override fun onUpdateTime(time: Long) {
                progressView?.updateRecordDuration(time)
                // Uses the same format as the time observer, e.g. 12 becomes "12s", so the save
                // layout shows the length of the take.
                saveDurationTv?.text = "${time}s"
            }

            override fun onShowCancel(cancel: Boolean) {}

            // Starting and stopping a take moves recordStatus between STATE_RECORD and
            // STATE_NORMAL; through its observer, STATE_NORMAL also clears the save input and
            // resets the height.
            override fun onShowRecording(record: Boolean) {
                if (record) {
                    viewModel?.recordStatus?.value = CustomAudioDialogFragment.STATE_RECORD
                    progressView?.setStatus(RecordStatus.START)
                } else {
                    viewModel?.recordStatus?.value = CustomAudioDialogFragment.STATE_NORMAL
                    progressView?.setStatus(RecordStatus.STOP)
                }
            }

            // Path and duration are stored before recordStatus changes, so the observer that
            // switches to the save layout finds them already set.
            override fun onRecordSuccess(path: String, duration: Int) {
                progressView?.setStatus(RecordStatus.STOP)
                viewModel?.apply {
                    recordPath = path
                    this.duration = duration
                    recordStatus.value = CustomAudioDialogFragment.STATE_RECORD_SUCCESS
                }
            }

        }
    }

    private fun initView(rootView: View) {
        customAudioRecordLayout = rootView.findViewById(R.id.custom_audio_record_layout)
        customAudioSaveLayout = rootView.findViewById(R.id.custom_audio_save_layout)

        progressView = rootView.findViewById(R.id.custom_progress_view)
        saveDurationTv = rootView.findViewById(R.id.custom_audio_save_duration)
        savePlayIv = rootView.findViewById(R.id.custom_audio_save_play)
        saveInputEt = rootView.findViewById<EditText?>(R.id.custom_audio_save_input)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Enables saving for any non-empty text, including text of only spaces; save()
                // then rejects blank input after trimming.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val str = saveInputEt?.text?.toString()
                    saveBtn?.isEnabled = !TextUtils.isEmpty(str)
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        }
        saveBtn = rootView.findViewById(R.id.custom_audio_save_btn)
        retryView = rootView.findViewById(R.id.custom_audio_save_retry_record)
        loadingView = rootView.findViewById<BlackBGViewLoading>(R.id.custom_audio_loading)?.apply {

            // An empty listener makes the overlay take the taps, so the views under it cannot be
            // pressed while saving.
            setOnClickListener {
            }
            setMessage("保存中...")
        }

        actionView = progressView?.findViewById<ImageView>(R.id.iv_custom_audio_record_bg)

        savePlayIv?.setOnClickListener(object : NoDoubleClickListener() {

            override fun onNoDoubleClick(v: View?) {
                // isPlay is flipped before the player call; its observer swaps the play/pause icon
                // and the progress view status.
                if (viewModel?.isPlay?.value == true) {
                    viewModel?.isPlay?.value = false
                    viewModel?.stopPlay()
                } else {
                    viewModel?.isPlay?.value = true
                    viewModel?.startPlay()
                }
            }
        })

        retryView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                retry()
            }
        })

        saveBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val content = saveInputEt?.text?.toString()
                save(content!!)
            }
        })
    }

    /**
     * Frees the current recorder's resources before the view model resets for a new take.
     */
    private fun retry() {
        recorder?.releaseResource()
        viewModel?.retry()
    }

    /**
     * Trims the name first: input of only spaces, such as "   ", shows a toast and returns without
     * showing the loading overlay; otherwise the overlay stays up until saveResult arrives.
     */
    private fun save(comment: String) {
        val select = comment.trim()
        if (TextUtils.isEmpty(select)) {
            StringUtils.getString(R.string.cannot_input_all_space).showToast()
            return
        }
        loadingView?.visibility = RelativeLayout.VISIBLE
        viewModel?.save(select)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UserMiniDialog)
        // This observer is tied to the fragment's lifecycle, not the view's, so it is registered
        // once per fragment instance.
        currentHeight.observe(this, { changeHeight(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_custom_audio, container, false)
    }

    /**
     * Releases the player and the recorder together with the view, since onViewCreated set up
     * both.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel?.releasePlayer()
        recorder?.releaseResource()
    }

    override fun onStart() {
        super.onStart()
        // Applies the last requested height; on the first start the value is unset, so the window
        // wraps its content.
        changeHeight(currentHeight.value)
        dialog?.setCanceledOnTouchOutside(true)
        // Returning true for the back key consumes it, so back does not close the dialog, while a
        // tap outside still cancels it.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CustomAudioViewModel::class.java)
        // Order matters: initView finds actionView, which initRecorder needs, and the observers
        // below expect the views to be bound already.
        initView(view)
        initRecorder()
        viewModel?.initPlayer()
        viewModel?.recordStatus?.observe(this, Observer {
            when (it) {
                // Back to recording: clears the previous name, disables save and shrinks the
                // window to 198 dp.
                STATE_NORMAL -> {
                    customAudioRecordLayout?.visibility = View.VISIBLE
                    customAudioSaveLayout?.visibility = View.GONE
                    progressView?.setStatus(RecordStatus.STOP)
                    saveBtn?.isEnabled = false
                    saveInputEt?.setText("")
                    currentHeight.value = Resource.dpToPx(198)
                }
                // No layout change while recording, because the record layout is already showing.
                STATE_RECORD -> {

                }
                // A finished take swaps to the save layout and grows the window to 346 dp to fit
                // it.
                STATE_RECORD_SUCCESS -> {
                    customAudioRecordLayout?.visibility = View.GONE
                    customAudioSaveLayout?.visibility = View.VISIBLE
                    currentHeight.value = Resource.dpToPx(346)
                }
            }
        })

        viewModel?.isPlay?.observe(this, Observer {
            if (it) {
                progressView?.setStatus(RecordStatus.START)
                savePlayIv?.setImageResource(R.drawable.common_icon_chatbox_pause_kuaijieyuyin)
            } else {
                progressView?.setStatus(RecordStatus.STOP)
                savePlayIv?.setImageResource(R.drawable.common_icon_chatbox_play_kuaijieyuyin)
            }
        })
        // Drives the same progress view and label as the recorder's onUpdateTime, converting the
        // value to Long for the progress view.
        viewModel?.time?.observe(this, Observer {
            progressView?.updateRecordDuration(it.toLong())
            saveDurationTv?.text = "${it}s"
        })

        // The overlay hides on every result, but only success closes the dialog, so after a
        // failure the typed name stays for another attempt.
        viewModel?.saveResult?.observe(this, Observer {
            loadingView?.visibility = RelativeLayout.GONE
            if (it) {
                dismiss()
            }
        })
    }
}
