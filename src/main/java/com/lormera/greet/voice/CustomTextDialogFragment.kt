/*
 * Shows a centred dialog where the user types a custom greeting text and saves it through
 * CustomTextViewModel. Typing switches the confirm button on or off. Confirm trims the text and,
 * if anything remains, shows the loading overlay and asks the view model to save. The saveResult
 * observer set up in onViewCreated then hides the overlay and closes the dialog only when the save
 * succeeded, so a failure leaves the typed text in place for another try.
 */
package com.lormera.greet.voice

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.common.BlackBGViewLoading
import com.bralefen.kotlin.extension.showToast
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.StringUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.DialogCustomTextBinding

class CustomTextDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(): CustomTextDialogFragment {
            return CustomTextDialogFragment()
        }
    }

    private var textInputEt: EditText? = null

    private var cancelView: View? = null
    private var confirmView: View? = null
    private var loadingView: BlackBGViewLoading? = null
    private var binding: DialogCustomTextBinding? = null
    private var viewModel: CustomTextViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why the theme is applied here
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UserMiniDialog)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding only supplies the root view; initView finds the child views by id instead of
        // through the binding.
        binding = DialogCustomTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get(CustomTextViewModel::class.java)

        initView(view)
        // A false result only hides the overlay and keeps the dialog open; true also dismisses it.
        viewModel?.saveResult?.observe(this) { it ->
            loadingView?.visibility = View.GONE
            if (it) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val lp = window.attributes
                // Gives a fixed 280x282 dp window, centred with no vertical offset;
                // onWindowAttributesChanged pushes the changed attributes back so they take
                // effect.
                lp.width = Resource.dpToPx(280)
                lp.height = Resource.dpToPx(282)
                lp.y = 0
                lp.gravity = Gravity.CENTER
                dialog.onWindowAttributesChanged(lp)
            }
        }
        dialog?.let {
            // Both the back press and taps outside dismiss the dialog, including while a save is
            // in flight.
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
        }
    }

    private fun initView(view: View) {
        textInputEt = view.findViewById(R.id.custom_text_input)
        textInputEt?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // This reads the EditText rather than s. Confirm is disabled only when the
                    // field is completely empty, so whitespace-only text still enables it and is
                    // rejected later in save().
                    val etStr = textInputEt?.text?.toString()
                    confirmView?.isEnabled = !TextUtils.isEmpty(etStr)
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
        loadingView = view.findViewById(R.id.custom_text_loading)
        loadingView?.let {
            // Swallows clicks while the loading overlay is shown
            it.setOnClickListener { v ->
                Tracker.onClick(v)
            }
            it.setMessage("保存中...")
        }

        confirmView = view.findViewById(R.id.custom_text_confirm)
        cancelView = view.findViewById(R.id.custom_text_cancel)

        cancelView?.let {
            it.setOnClickListener { v ->
                Tracker.onClick(v)
                dismiss()
            }
        }
        confirmView?.let {
            it.setOnClickListener { v ->
                Tracker.onClick(v)
                // The text is passed untrimmed because save() does the trimming and the empty
                // check.
                textInputEt?.text?.let {
                    save(it.toString())
                }
            }
        }
    }

    private fun save(text: String) {
        // After trimming, input such as "   " becomes empty and is rejected with a toast before
        // any request is made, while " hi " is saved as "hi".
        val trimText = text.trim();
        if (TextUtils.isEmpty(trimText)) {
            StringUtils.getString(R.string.cannot_input_all_space).showToast()
            return
        }
        // The overlay stays visible until saveResult emits and the observer in onViewCreated hides
        // it again.
        loadingView?.visibility = View.VISIBLE
        viewModel?.let {
            it.save(trimText)
        }
    }

}
