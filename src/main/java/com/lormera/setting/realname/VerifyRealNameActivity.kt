/*
 * Runs the real-name verification screen. It shows the user's mobile number and sends an SMS code
 * with a countdown. It collects name, ID number and code, and on submit asks the view model for
 * face-ID data, then opens the cloud face service. A successful face check goes back through the
 * view model, and the audit reply either shows the success panel or a failure toast. Every network
 * reply arrives through a LiveData observer registered in onCreate, so binding and viewModel must
 * be set before any subscription. When started for a result, the screen reports RESULT_SUCCESS or
 * RESULT_FAILED to its caller.
 */
package com.lormera.setting.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.setting.faceverify.FaceAuditInfoBean
import com.lormera.setting.faceverify.FaceVerifyUtils
import com.lormera.setting.faceverify.TencentFaceIDBean
import com.lormera.setting.security.AccountSerityResponse
import com.lormera.user.me.ProfileMeResponse
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.gone
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.CountDownTimerView
import com.bralefen.utils.SpannableStringUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityVerifyRealNameBinding
import com.telletor.base.SimpleTextWatcher

class VerifyRealNameActivity : SnackBarActivity() {

    /**
     * Assigned in onCreate before any observer is registered, since every subscription callback
     * reads them and reading earlier would throw.
     */
    private lateinit var binding: ActivityVerifyRealNameBinding
    private lateinit var viewModel: VerifyRealNameViewModel

    /**
     * Created on the first submit and reused after that; dismissed and cleared in onDestroy.
     */
    private var loading: LoadingDialog? = null
    /**
     * Built once, on the first successful captcha reply, then reused for later countdowns.
     */
    private var mCountDownTimer: CountDownTimerView? = null
    /**
     * True only when the intent carries REQ_FOR_RESULT as true, as startForResult does; it gates
     * every setResult call.
     */
    private var reqForResult = false


    /**
     * On failure, removes the loading dialog and re-enables submit so the user can retry. On
     * success, either stops because of the isInCp check or hands the face-ID data to the cloud
     * face service.
     */
    private fun subscribeFaceId(liveData: MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>>) {
        liveData.observe(this, Observer { it ->
            it.either(
                { failture ->
                    hideLoading()
                    // Falls back to true when submitStatus has no value yet, so a failure never
                    // leaves the button stuck disabled.
                    binding.verifyRealnameSubmit.isEnabled = viewModel.submitStatus.value ?: true
                    ToastUtils.showShortToast(AppEnv.getAppContext(), failture.message)
                },
                { result: TencentFaceIDBean ->
                    if (ActivityConstants.isInCp()) {
                        ToastUtils.showResToast(AppEnv.getAppContext(), R.string.cp_ing_tip)
                        // Goes through finish(false) so a caller waiting for a result receives
                        // RESULT_FAILED.
                        finish(false)
                    } else {
                        FaceVerifyUtils.openCloudFaceService(
                            this@VerifyRealNameActivity,
                            result,
                            getVerifyListener()
                        )
                    }
                }
            )
        })
    }

    /**
     * Only a true realNameVerify changes the view; false leaves the current panel as it is.
     */
    private fun subscribeUserInfo(subscribeUserInfo: MutableLiveData<ProfileMeResponse>) {
        subscribeUserInfo.observe(this@VerifyRealNameActivity, Observer { userInfoBean ->
            if (userInfoBean.realNameVerify) {
                alreadyVerifyName()
            }
        })
    }

    /**
     * Hides the ID-card form and shows the success panel. Reached from the cached flag in
     * onCreate, the profile reply and a passed audit.
     */
    fun alreadyVerifyName() {
        binding.verifyRenameIdCard.gone()
        binding.verifyResultSuccess.visible()
    }

    /**
     * Only a FailureCodeMsg produces a toast; other failure types are ignored. Any success starts
     * a 60 000 ms countdown on the send button.
     */
    private fun subscribeMobileCaptcha(liveData: MutableLiveData<Either<Failure, Any>>) {
        liveData.observe(this, Observer { it ->
            it.either(
                { failture ->
                    when (failture) {
                        is Failure.FailureCodeMsg -> {
                            ToastUtils.showShortToast(
                                AppEnv.getAppContext(),
                                ((failture as? Failure.FailureCodeMsg)?.message)
                            )
                        }
                        else -> {}
                    }
                },
                { result: Any ->
                    startTimer(60 * 1000)
                }
            )
        })
    }


    /**
     * A successful reply stores the mobile number and sets up the phone tip.
     */
    private fun subscribeMobilePhone(liveData: MutableLiveData<Either<Failure.FailureCodeMsg, AccountSerityResponse>>) {
        liveData.observe(this, Observer { it ->
            it.either(
                { failture ->
                    if (viewModel.mobileRequestTimes < 5) {
                        viewModel.mobileRequestTimes = viewModel.mobileRequestTimes + 1
                        viewModel.getMobileNumber()
                    }

                    // The failure toast is shown on every failed attempt, retry or not, unless its
                    // message is empty.
                    if (!TextUtils.isEmpty(failture.message)) {
                        ToastUtils.showShortToast(AppEnv.getAppContext(), failture.message)
                    }
                },
                {
                    // A null mobile becomes an empty string, so the tip then shows only its fixed
                    // text.
                    updateUserMobileNumberTip(it.mobile ?: "")
                    viewModel.userPhoneNumber.value = (it.mobile ?: "")
                }
            )
        })
    }

    /**
     * Both branches hide the loading dialog and restore the submit button from submitStatus. Only
     * is_pass switches the screen to the success panel.
     */
    private fun subscribeAuth(liveData: MutableLiveData<Either<Failure.FailureCodeMsg, FaceAuditInfoBean>>) {
        liveData.observe(this, Observer { it ->
            it.either(
                { failture ->
                    hideLoading()
                    binding.verifyRealnameSubmit.isEnabled = viewModel.submitStatus.value ?: true
                    ToastUtils.showShortToast(AppEnv.getAppContext(), failture.message)
                },
                {
                    hideLoading()
                    binding.verifyRealnameSubmit.isEnabled = viewModel.submitStatus.value ?: true
                    if (it.is_pass) {
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            "实名认证成功"
                        )
                        alreadyVerifyName()
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.getAppContext(),
                            "实名认证失败"
                        )

                    }
                }
            )
        })
    }

    /**
     * Only verifySuccess continues the flow, by reporting the order to the server. Login success
     * and verification failure just remove the loading dialog.
     */
    fun getVerifyListener() = object : FaceVerifyUtils.FaceVerifyListener {

        override fun onLoginSucess() {
            hideLoading()
        }

        override fun verifyFail(orderId: String) {
            hideLoading()
        }

        override fun verifySuccess(orderId: String) {
            reportVerifyResult(orderId, true)
        }
    }

    /**
     * The server's verdict does not come back from this call; it arrives later in the observer set
     * up by subscribeAuth.
     */
    fun reportVerifyResult(
        orderNo: String,
        checkResult: Boolean,
    ) {
        viewModel.authFaceID(orderNo, checkResult)
    }

    /**
     * The mobile-number observer is attached before the request is fired. The captcha observer is
     * attached too, but a code can only be requested after the number arrives.
     */
    private fun getMobilePhone() {
        subscribeMobilePhone(viewModel.observeMobileNumber())
        viewModel.getMobileNumber()
        subscribeMobileCaptcha(viewModel.observableMobileCaptcha())
    }

    override fun onBackPressed() {
        // Uses viewModel.verifySuccess, which finish(success) sets, to pick the result code for a
        // back press.
        if (reqForResult) {
            setResult(
                if (viewModel.verifySuccess) {
                    RESULT_SUCCESS
                } else {
                    RESULT_FAILED
                }
            )
        }
        super.onBackPressed()
    }

    fun finish(success: Boolean) {
        // Records the outcome first so that a later onBackPressed would report the same result.
        viewModel.verifySuccess = success
        if (reqForResult) {
            setResult(
                if (success) {
                    RESULT_SUCCESS
                } else {
                    RESULT_FAILED
                }
            )
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerifyRealNameBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this)[VerifyRealNameViewModel::class.java]
        // Without the extra, reqForResult stays false and no result code is ever set.
        if (intent.hasExtra(REQ_FOR_RESULT)) {
            reqForResult = intent.getBooleanExtra(REQ_FOR_RESULT, false)
        }
        setContentView(binding.root)
        getMobilePhone()
        initView()
        // Must follow initView, because initView makes the ID-card form visible and would undo the
        // hidden state set here. loadMyDetail can then confirm verification from the server.
        if (UserUtils.isRealNameVerify()) {
            alreadyVerifyName()
        }
        viewModel.loadMyDetail()
    }

    private fun initView() {
        binding.verifyRealnameTopbar.setTitle(R.string.mine_verify_shiming)

        val mobilePhone: String = UserUtils.getMobilePhone()
        if (8 < mobilePhone.length) {
            mobilePhone.replaceRange(3, 7, "****").toString()
        }

        // Each watcher copies its text into the view model and re-checks submitStatus; the
        // observer below mirrors that status onto the submit button.
        binding.verifyRealnameNickname.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.username.value = s?.toString()
                viewModel.checkSubmitStatus()
            }
        })
        binding.verifyRealnameIdNumber.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.idNumber.value = s?.toString()
                viewModel.checkSubmitStatus()
            }
        })
        binding.verifyRealnameCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.phoneCode.value = s?.toString()
                viewModel.checkSubmitStatus()
            }
        })
        //提交
        binding.verifyRealnameSubmit.setOnClickListener {
            // Disabled at once, with the dialog shown, to block repeat taps. It is re-enabled from
            // submitStatus only when a face-ID or audit reply arrives.
            binding.verifyRealnameSubmit.isEnabled = false
            showLoading()
            viewModel.tencentFaceId()
        }
        binding.verifyRenameIdCard.setVisibility(View.VISIBLE)
        subscribeFaceId(viewModel.observeTencentFaceId())
        // This keeps the button state in line with every checkSubmitStatus result, including the
        // one from onResume.
        viewModel.submitStatus.observe(this) { it: Boolean ->
            binding.verifyRealnameSubmit.isEnabled = it
        }
        subscribeAuth(viewModel.observeAuth())
        subscribeUserInfo(viewModel.observeUserDetailBean())
    }

    private fun showLoading() {
        // Keeps a single dialog per activity instead of stacking a new one on each submit.
        if (null == loading) {
            loading = LoadingDialog(this)
        }
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun updateUserMobileNumberTip(userMobile: String) {
        // Builds the fixed prefix, the number in blue and the fixed suffix as one styled string.
        binding.tvRealnamePhone.text =
            SpannableStringUtils.of(StringUtils.getString2(R.string.verify_real_name_phone_0))
                .append(userMobile)
                .setForegroundColor(ContextCompat.getColor(AppEnv.getAppContext(), R.color.color_blue_8971fd))
                .append(StringUtils.getString2(R.string.verify_real_name_phone_1))
                .build()

        // The send-code click is bound only here, so the button does nothing until the mobile
        // number has loaded.
        binding.tvRealnameCodeSend.setOnClickListener {
            viewModel.getMobileCaptcha()
        }
    }

    //倒计时
    fun startTimer(time: Long) {
        // The timer takes its duration from the first call and ticks every 1000 ms; later calls
        // reuse it as it is.
        if (mCountDownTimer == null) {
            mCountDownTimer = CountDownTimerView(binding.tvRealnameCodeSend, time, 1000)
            mCountDownTimer?.setListener(object : CountDownTimerView.CountDownTimerListener {
                override fun onTick(view: View, millisUnitlFinished: Long) {
                    if (view is TextView) {
                        view.isEnabled = false
                        view.setTextColor(
                            ContextCompat.getColor(
                                AppEnv.getAppContext(),
                                R.color.color_gray_9d9d9d
                            )
                        )
                        // Text is updated only above 1000 ms, for example 60 000 ms shows 60s. The
                        // last second keeps the previous text until onFinish.
                        if (millisUnitlFinished > 1000) {
                            view.text = "再次获取" + millisUnitlFinished / 1000 + "s"
                        }
                    }
                }

                // Re-enables the button and restores the blue color so the user can request a new
                // code.
                override fun onFinish(view: View) {
                    if (view is TextView) {
                        view.isEnabled = true
                        view.setTextColor(
                            ContextCompat.getColor(
                                AppEnv.getAppContext(),
                                R.color.color_blue_8971fd
                            )
                        )
                        view.text = "再次获取"
                    }
                }
            })
        }
        // start is called, after deactivate, only while isActive reports true.
        if (mCountDownTimer != null && mCountDownTimer!!.isActive) {
            mCountDownTimer?.deactivate()
            mCountDownTimer?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling and dropping the timer and dialog keeps them from touching views after the
        // activity is gone.
        mCountDownTimer?.cancel()
        mCountDownTimer = null
        hideLoading()
        loading = null
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the submit state on every return to the screen.
        viewModel.checkSubmitStatus()
    }

    companion object {
        private const val TAG = "VerifyRealNameActivity"
        private const val REQ_FOR_RESULT = "req_for_result"
        /**
         * Passed to startActivityForResult; the caller receives 1 for success or 2 for failure.
         */
        const val REQUEST_CODE = 3001
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILED = 2
        fun startForResult(context: Activity) {
            val intent = Intent(context, VerifyRealNameActivity::class.java).apply {
                putExtra(REQ_FOR_RESULT, true)
            }
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
