package com.lormera.setting.realzhenren

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.banyutj.tj.R
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.RealIdentifyExposureFrom
import com.lormera.login.LoginTodoListUtils
import com.lormera.login.request.TODO_LIST
import com.lormera.setting.faceverify.FaceVerifyUtils
import com.lormera.setting.realzhenren.ZhenrenVerifyState.VERIFY_FAIL
import com.lormera.setting.realzhenren.ZhenrenVerifyState.VERIFY_SUCCESS
import com.lormera.setting.realzhenren.ZhenrenVerifyState.VERIFY_UN_VERIFY
import com.lormera.setting.realzhenren.ZhenrenVerifyState.VERIFY_WAIT_AUDIT
import com.lormera.user.modify.avatar.ModifyAvatarResponse
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.ImageUtilsKt
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityVerifyZhenrenBinding
import com.alvevo.wedding.databinding.ViewVerifyZhenrenFailBinding
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment

import kotlinx.coroutines.flow.collect

class VerifyZhenrenActivity : SnackBarActivity() {
    /**
     * Tag used for this screen's debug log lines.
     */
    private val TAG = VerifyZhenrenActivity::class.java.simpleName

    /**
     * Created on the first showLoading call and reused afterwards, so it stays null until the user
     * first taps submit.
     */
    private var loading: LoadingDialog? = null

    private lateinit var binding: ActivityVerifyZhenrenBinding
    private lateinit var viewModel: VerifyZhenrenViewModel
    /**
     * The exposure source read from the intent. It is only passed to the exposure event in
     * onCreate.
     */
    private var from: String? = null

    private var todoList: ArrayList<Int>? = null
    private var needProcessTodoList = false
    private lateinit var modifyUserViewModel: ModifyUserViewModel

    /**
     * A ViewStub can be inflated only once, so this flag guards the single inflate call.
     * mVerifyFailBinding stays null until the stub's inflate listener assigns it.
     */
    private var mViewFailLayoutHasInFlate = false
    private var mVerifyFailBinding: ViewVerifyZhenrenFailBinding? = null

    /**
     * Builds a new listener on each call. Both verify outcomes go to reportVerifyResult, which
     * calls authFaceID, and the server answer then arrives at the observeAuth observer.
     */
    fun getVerifyListener(): FaceVerifyUtils.FaceVerifyListener {
        return object : FaceVerifyUtils.FaceVerifyListener {
            /**
             * Only hides the loading dialog. The submit button stays disabled until the auth
             * response re-enables it.
             */
            override fun onLoginSucess() {
                hideLoading()
            }

            override fun verifyFail(orderId: String) {
                reportVerifyResult(orderId, false)
            }

            override fun verifySuccess(orderId: String) {
                reportVerifyResult(orderId, true)
            }
        }
    }

    companion object {
        val KEY_FROM = "from"

        val KEY_TODO_LIST = "todo_list"

        val KEY_NEED_PROCESS_TODO_LIST = "need_process_todo_list"

        /**
         * 跳转真人认证
         */
        @JvmStatic
        fun startActivity(context: Context, from: RealIdentifyExposureFrom) {
            val intent = Intent()
            intent.setClass(context, VerifyZhenrenActivity::class.java)
            intent.putExtra(KEY_FROM, from.value)
            context.startActivity(intent)
        }

        /**
         * 跳转真人认证
         */
        @JvmStatic
        fun startActivity(context: Context, todoList: ArrayList<Int>?) {
            val intent = Intent(context, VerifyZhenrenActivity::class.java)
            // Extras are added only for a non-null list. With null, needProcessTodoList stays
            // false and only the fixed from value differs from the other overload.
            todoList?.let {
                intent.putIntegerArrayListExtra(KEY_TODO_LIST, todoList)
                intent.putExtra(KEY_NEED_PROCESS_TODO_LIST, true)
            }
            intent.putExtra(KEY_FROM, RealIdentifyExposureFrom.TYPE_COMPLETE_REG_INFO.value)
            context.startActivity(intent)
        }
    }

    /**
     * Shared by the top bar back button and the system back key.
     */
    private fun goback() {
        if (needProcessTodoList) {
            LoginTodoListUtils.loginGoNextActivity(this, todoList)
        } else {
            finish()
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden. This lets every result
     * path and onDestroy call it freely.
     */
    fun hideLoading() {
        loading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun initData() {
        // The verified flag is checked first, so a user flagged as both verified and auditing sees
        // the success panel.
        if (UserUtils.isRealPersonVerify()) {
            viewModel.updateVerifyState(VERIFY_SUCCESS)
        } else if (UserUtils.isRealPersonAuditing()) {
            viewModel.updateVerifyState(VERIFY_WAIT_AUDIT)
        } else {
            viewModel.updateVerifyState(VERIFY_UN_VERIFY)
        }
    }

    private fun initVerifyPage() {
        binding.verifyZhenrenSubmit.setOnClickListener {
            showLoading()
            // Disabled to block repeat taps while a face id is requested. The failure branch below
            // and every auth response re-enable it.
            binding.verifyZhenrenSubmit.isEnabled = false
            viewModel.getFaceId()
        }

        FrescoImageLoader.getInstance().displayResource(
            binding.userAvatarExample,
            if (UserUtils.isMale()) R.drawable.real_zhenren_verify_male else R.drawable.real_zhenren_verify_female
        )
        // On success the loading dialog closes before the cloud face service opens. The submit
        // button stays disabled until the auth result arrives.
        viewModel.observeTencentFaceId().observe(this) { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                hideLoading()
                binding.verifyZhenrenSubmit.isEnabled = true
            }, { tencentFaceIdBean ->
                hideLoading()
                FaceVerifyUtils.openCloudFaceService(this, tencentFaceIdBean, getVerifyListener())
            })
        }
        viewModel.observeAuth().observe(this) { result ->
            result.either({ failure ->
                hideLoading()
                binding.verifyZhenrenSubmit.isEnabled = true
                FinderEventsManager.onRealIdentifyClick(false)
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { faceAuditInfoBeanResponse ->
                hideLoading()
                binding.verifyZhenrenSubmit.isEnabled = true

                if (faceAuditInfoBeanResponse.is_pass) {
                    FinderEventsManager.onRealIdentifyClick(true)
                    UserUtils.setRealPersonAuditing(true)
                    processVerifySuccess()
                } else {
                    FinderEventsManager.onRealIdentifyClick(false)
                    // A non-empty source photo becomes the VERIFY_FAIL payload, shown next to the
                    // user's avatar. Without a photo the user returns to the submit page.
                    if (!TextUtils.isEmpty(faceAuditInfoBeanResponse.source_photo_str)) {
                        viewModel.updateVerifyState(VERIFY_FAIL(faceAuditInfoBeanResponse.source_photo_str))
                    } else {
                        viewModel.updateVerifyState(VERIFY_UN_VERIFY)
                    }
                }
            })

        }

        // Every emitted state sets all four panels at once. For example, VERIFY_WAIT_AUDIT hides
        // the submit page, success and fail panels and shows only the wait panel.
        lifecycleScope.launchWhenCreated {
            viewModel.verifyState.collect { state ->
                showVerifyPage(state is VERIFY_UN_VERIFY)
                showVerifyWait(state is VERIFY_WAIT_AUDIT)
                showVerifySuccess(state is VERIFY_SUCCESS)

                // Only the fail state carries a photo. Any other state gives null here, and the
                // fail panel is hidden.
                val verifyFail = state as? VERIFY_FAIL
                showVerifyFail(verifyFail != null, verifyFail?.realPhoto)
            }
        }
    }

    private fun initView() {
        binding.verifyZhenrenTopbar.setTitle(R.string.mine_verify_zhenren)
        binding.verifyZhenrenTopbar.setBackClickListener {
            goback()
        }
        // ViewStub calls this listener during inflate(), so mVerifyFailBinding is already set when
        // shouldInflate reads it right after inflating.
        binding.verifyResultFail.setOnInflateListener { stub, inflated ->
            mVerifyFailBinding = ViewVerifyZhenrenFailBinding.bind(inflated)
        }

        initVerifyPage()

        // Both upload outcomes return to the unverified state, so the user can retry with the new
        // or the old avatar. Failures with a server code show that server's message; any other
        // failure shows a generic retry message.
        modifyUserViewModel.getAvatarUploadResult().observe(this) { result ->
            result.either({ failure: Failure ->
                if (failure is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                } else {
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        StringUtils.getString2(R.string.network_request_failure_later_retry)
                    )
                }
                viewModel.updateVerifyState(VERIFY_UN_VERIFY)
            }, { response: ModifyAvatarResponse ->
                viewModel.updateVerifyState(VERIFY_UN_VERIFY)
                ToastUtils.showResToast(AppEnv.getContext(), R.string.save_success)
            })
            hideLoading()
        }
    }

    /**
     * Called only after the server reports a pass.
     */
    fun processVerifySuccess() {
        if (needProcessTodoList) {
            LoginTodoListUtils.loginGoNextActivity(this, todoList)
        } else {
            viewModel.updateVerifyState(VERIFY_WAIT_AUDIT)
        }
    }

    fun reportVerifyResult(orderNo: String?, result: Boolean) {
        // A null order number is sent as an empty string.
        viewModel.authFaceID(orderNo ?: "", result)
    }

    /**
     * The click listeners are wired right after inflate because the binding exists only from that
     * point. A later call skips everything, so the listeners are attached once.
     */
    private fun shouldInflate() {
        if (!mViewFailLayoutHasInFlate) {
            mViewFailLayoutHasInFlate = true
            binding.verifyResultFail.inflate()
            mVerifyFailBinding?.verifyZhenrenFailReVerify?.let {
                it.setOnClickListener {
                    viewModel.updateVerifyState(VERIFY_UN_VERIFY)
                }
            }

            mVerifyFailBinding?.verifyZhenrenFailChangeAvatar?.let {
                // A rounded background with a 30dp corner radius and a 1dp border in the theme's
                // blue.
                val drawable = RoundedColorDrawable(
                    DisplayUtils.dpToPx(30f).toFloat(),
                    Color.parseColor("#ffffff")
                )
                drawable.setBorder(
                    ContextCompat.getColor(AppEnv.getContext(), R.color.color_blue_8971fd),
                    Resource.dpToPx(1f)
                )
                it.background = drawable

                it.setOnClickListener {
                    LivingLog.d(TAG, "change avatar click")
                    showUploadAvatarDialog()
                }
            }
        }
    }

    private fun showLoading() {
        if (loading == null) {
            loading = LoadingDialog(this)
        }
        loading?.show()
    }

    /**
     * Any earlier "select_avatar" dialog is removed in the same transaction, so repeated taps
     * leave only one upload dialog open.
     */
    private fun showUploadAvatarDialog() {
        val fragment: DialogFragment = DialogUploadAvatarFragment()
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = fm.findFragmentByTag("select_avatar")
        if (prev != null) {
            ft.remove(prev)
        }
        fragment.show(ft, "select_avatar")
    }

    /**
     * Before the first fail state arrives, a hide request returns early. This means non-fail
     * states never inflate the stub.
     */
    fun showVerifyFail(show: Boolean, sourcePhoto: String?) {
        if (!mViewFailLayoutHasInFlate) {
            if (show) {
                shouldInflate()
            } else {
                return
            }
        }

        val visible = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.verifyResultFail.visibility = visible


        // The photo is decoded from base64 on every call, including hide calls. A null photo is
        // passed as an empty string.
        val bitmap = ImageUtilsKt.base64ToBitmap(sourcePhoto ?: "")
        LivingLog.d(TAG, "bitmap: $bitmap")
        mVerifyFailBinding?.verifyResultFailIconZhenren?.setImageBitmap(bitmap)

        // 自己的头像
        mVerifyFailBinding?.verifyResultFailIconAvatar?.let {
            FrescoImageLoader.getInstance().displayImage(it, UserUtils.getAvatar(), "avatar")
        }
    }

    /**
     * INVISIBLE rather than GONE, so these views keep their layout space while the result panels,
     * which use GONE, are shown.
     */
    fun showVerifyPage(show: Boolean) {
        val visible = if (show) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        binding.userAvatarExample.visibility = visible
        binding.verifyZhenrenMask.visibility = visible
        binding.verifyZhenrenYaoqiuLayout.visibility = visible
        binding.verifyZhenrenSubmit.visibility = visible
    }

    fun showVerifySuccess(show: Boolean) {
        val visible = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.verifyResultSucess.visibility = visible
    }

    fun showVerifyWait(show: Boolean) {
        val visible = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.verifyResultWait.visibility = visible
    }

    /**
     * Only RESULT_OK results are handled. For request code 30, a non-empty bucket path starts
     * updateAvatar, whose result reaches the upload observer in initView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!Activity.RESULT_OK.equals(resultCode)) {
            return
        }
        when (requestCode) {
            30 -> {
                //上传头像
                if (!Activity.RESULT_OK.equals(resultCode)) {
                    return
                }
                val path = data?.getStringExtra("upload_bucket_result_path")
                val localFileUri = data?.getStringExtra("upload_result_file_uri")
                if (!TextUtils.isEmpty(path)) {
                    LivingLog.d(TAG, "upload avatar, path: $path")
                    modifyUserViewModel.updateAvatar(path ?: "")
                }
            }
        }
    }

    override fun onBackPressed() {
        goback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a dialog that is still showing, so it does not stay attached to the destroyed
        // activity.
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extras are read before the views are built.
        if (intent.hasExtra(KEY_FROM)) {
            from = intent.getStringExtra(KEY_FROM)
            FinderEventsManager.onRealIdentifyExposure(from)
        }

        if (intent.hasExtra(KEY_TODO_LIST)) {
            todoList = intent.getIntegerArrayListExtra(TODO_LIST)
        }
        if (intent.hasExtra(KEY_NEED_PROCESS_TODO_LIST)) {
            needProcessTodoList = intent.getBooleanExtra(KEY_NEED_PROCESS_TODO_LIST, false)
        }

        binding = ActivityVerifyZhenrenBinding.inflate(layoutInflater)
        // Both view models must exist before initView, because initView starts observing them.
        viewModel = ViewModelProviders.of(this).get(VerifyZhenrenViewModel::class.java)
        modifyUserViewModel =
            ViewModelProviders.of(this).get(ModifyUserViewModel::class.java)
        setContentView(binding.root)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen re-reads the stored flags. This replaces
        // a fail state with whatever those flags now give.
        initData()
    }

}
