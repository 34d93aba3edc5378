/*
 * Shows a screen where the user appeals a violation for a uid with a written reason and pictures,
 * and sends the appeal through RevokeViolationViewModel. onCreate stores the intent extras in the
 * view model, wires the views, then watches the result. The result toasts either the failure
 * message or a success tip, and closes the screen in both cases. Pictures come back from
 * UploadPicDialog in onActivityResult and are added to RevokeViolationAdapter, whose list keeps an
 * empty string as the add slot.
 */
package com.lormera.user.violation.revoke

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.lifecycle.Observer

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.bean.PhotoWall
import com.bralefen.baseui.immerse.ImmerseUtil
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.showToast
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityRevokeViolationBinding
import com.alvevo.wedding.user.ui.UploadPicDialog
import com.telletor.base.SimpleTextWatcher

import kotlin.jvm.JvmStatic

class RevokeViolationActivity : SnackBarActivity() {

    private lateinit var binding: ActivityRevokeViolationBinding

    private var imageAdapter: RevokeViolationAdapter? = null

    /**
     * Number of empty add slots seeded into the adapter. Submit needs more items than this, so at
     * least one picture must sit beside the slot.
     */
    private val minImageSize = 1

    private lateinit var viewModel: RevokeViolationViewModel

    companion object {

        private const val ARG_UID = "arg_uid"

        private const val ARG_FROM = "arg_from"


        /**
         * Starts the activity itself rather than returning an instance.
         */
        @JvmStatic
        fun newInstance(context: Context, uid: String, from: Int?) {
            val intent = Intent()
            intent.putExtra(ARG_UID, uid)
            intent.putExtra(ARG_FROM, from)
            intent.setClass(context, RevokeViolationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRevokeViolationBinding.inflate(LayoutInflater.from(this))
        viewModel = ViewModelProviders.of(this).get(RevokeViolationViewModel::class.java)
        setContentView(binding.root)
        // Extras must reach the view model before the views and the observer can act on them.
        initData()
        initView()
        initSubscribe()
    }

    private fun initData() {
        if (intent.hasExtra(ARG_UID)) {
            // getStringExtra can still yield null, so uid may stay null.
            viewModel.uid = intent.getStringExtra(ARG_UID)
        }
        if (intent.hasExtra(ARG_FROM)) {
            viewModel.from = intent.getIntExtra(ARG_FROM, 0)
        }
    }

    private fun initView() {
        //设置状态栏
        ImmerseUtil.setStatusBarColor(window, ContextCompat.getColor(this, R.color.color_000000_alpha60))

        binding.apply {

            contentRecycleView.addItemDecoration(RevokeViolationItemDecoration())
            imageAdapter = RevokeViolationAdapter(revokeVolationListener)
            contentRecycleView.adapter = imageAdapter

            violationOtherEt.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Typing 12 characters shows "12/500", then the submit state is checked again.
                    val contentLength = s?.length ?: 0
                    violationOtherCount.text = "$contentLength/500"
                    checkRevokeViolationSubmitEnable()
                }
            })
            violationSubmit.setOnClickListener {
                Tracker.onClick(it)
                // Only this emptiness test uses the trimmed text. The request gets the text as
                // typed, plus the paths without empty slots.
                val description = getDescription().trim()
                if (description.isNotEmpty()) {
                    viewModel.revokeReportReq(viewModel.uid, getRealImageList(), getDescription())
                } else {
                    StringUtils.getString(R.string.cannot_input_all_space).showToast()
                }
            }

            // Replaces the adapter's contents with minImageSize empty strings; with 1 this is
            // [""], a single add slot.
            imageAdapter?.update(mutableListOf<String>().apply {
                for (i in 0 until minImageSize) {
                    this.add("")
                }
            })

            // Tapping the area outside the panel closes the screen, like the close button.
            spaceView.visible()
            spaceView.setOnClickListener {
                Tracker.onClick(it)
                finish()
            }

            closeButton.setOnClickListener {
                Tracker.onClick(it)
                finish()
            }

        }
    }

    private fun getDescription(): String {
        return binding.violationOtherEt.text.toString()
    }

    private fun initSubscribe() {
        subscribeReport()
    }

    private fun subscribeReport() {
        viewModel.observerRevokeReportResult()
            .observe(this, Observer<Either<Failure.FailureCodeMsg, RevokeViolationResponse>> {
                it.either({ failure ->
                    ToastUtils.showShortToast(AppEnv.getAppContext(), failure.message)
                }) {
                    ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                        StringUtils.getString(R.string.revoke_violation_tip)
                    )
                }
                finish()
            })
    }

    private val revokeVolationListener = object: RevokeViolationClickListener {
        override fun onDeleteClick(photoWall: PhotoWall?) {
            if (photoWall != null) {
                // The picture's id is used directly as the adapter position to remove.
                imageAdapter?.deleteItem(photoWall.id.toInt())
                checkRevokeViolationSubmitEnable()
            }
        }

        override fun onItemClick(photoWall: PhotoWall?) {
            // A null photoWall means the add slot was tapped. The upload result returns through
            // onActivityResult.
            if (photoWall == null) {
                UploadPicDialog.show(this@RevokeViolationActivity)
            }
        }

    }

    private fun getRealImageList(): List<String> {
        // Filters out the add slot, e.g. ["a","b",""] becomes ["a","b"]. The inner return leaves
        // the function directly.
        return imageAdapter?.mItems?.let { items ->
            return mutableListOf<String>().apply {
                for (item in items) {
                    if (!TextUtils.isEmpty(item)) {
                        add(item)
                    }
                }
            }
        } ?: emptyList()
    }

    private fun checkRevokeViolationSubmitEnable() {
        binding.apply {
            // With ["a",""] the count is 2 > 1, so submit enables once the text is non-empty;
            // spaces alone count here.
            violationSubmit.isEnabled = getImageAdapterSize() > minImageSize && getDescription().isNotEmpty()
        }
    }

    private fun getImageAdapterSize(): Int {
        return imageAdapter?.itemCount ?: 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 30 with RESULT_OK and a non-empty bucket path adds a picture.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            val result = data?.getStringExtra("upload_bucket_result_path")
            data?.getStringExtra("upload_result_file_uri")
            if (!TextUtils.isEmpty(result)) {
                imageAdapter?.addItem(result!!)
                checkRevokeViolationSubmitEnable()
            }
        }
    }
}
