package com.lormera.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.login.logoff.LogoffCancelDialog
import com.lormera.login.model.LoginViewModel
import com.lormera.login.request.LoginCommonResponse
import com.lormera.message.msgbean.MsgBannedDialogBean
import com.lormera.message.ui.DialogUserBanned
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.showToast
import com.bralefen.kotlin.extension.textColor
import com.bralefen.manager.EventBusManager
import com.bralefen.request.CancelAccountBean
import com.bralefen.request.CommonBannedError
import com.bralefen.request.CommonCancelAccountError
import com.bralefen.utils.ActivityUtils
import com.bralefen.utils.CountDownTimerView
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ActivityRegLoginBinding
import com.telletor.base.SimpleTextWatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegLoginActivity : BaseActivity() {
    val TAG = RegLoginActivity::class.java.simpleName
    /**
     * The captcha length serves as both the cap on input and the exact length required before
     * login is allowed.
     */
    private val CaptchaMaxSize = 6
    private var mLoadingView: LoadingDialog? = null
    private var mCountDownTimerUtils: CountDownTimerView? = null

    private lateinit var viewModel: LoginViewModel

    private lateinit var binding: ActivityRegLoginBinding

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second registration.
        if (!EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().register(this)
        }
        binding = ActivityRegLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

        // initView runs before this assignment, but its listeners only reach viewModel on a click,
        // and clicks come after onCreate returns.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        viewModel.openId = intent.getStringExtra("openId")
        viewModel.accessToken = intent.getStringExtra("accessToken")

        // All three observers use this activity as lifecycle owner, so they stop delivering once
        // it is destroyed.
        subscribeGetAuthCode(viewModel.getObservableAuthCode())
        subscribeLogoffCancel()
        checkLoginByAuthCode(viewModel.observableLoginByAuthCode())
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBusManager.getInstance().getEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getEventBus().unregister(this)
        }
        // The countdown and loading dialog are released here so neither outlives the activity.
        mCountDownTimerUtils?.cancel()
        mLoadingView?.dismiss()
    }

    /**
     * In POSTING mode the handler runs on the posting thread, and EventBus only allows
     * cancelEventDelivery there. That is why the dialog is posted to the UI thread. Priority 1
     * makes this handler run ahead of default-priority subscribers.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun onEventMainThread(error: CommonBannedError) {
        try {
            hideKeyBoard()
            // Cancelling delivery keeps lower-priority subscribers from handling the same banned
            // error.
            EventBusManager.getInstance().getEventBus().cancelEventDelivery(error) // 事件终止
            val data = error.data
            // Empty data shows nothing. A parse exception falls through to the catch and is only
            // printed.
            if (!TextUtils.isEmpty(data)) {
                val bean = JSONUtils.fromJson(MsgBannedDialogBean::class.java, data)
                if (bean != null) {
                    ThreadUtils.runOnUiThread(Runnable {
                        DialogUserBanned.show(this@RegLoginActivity, bean)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enabling here means a request that never reported back cannot leave the button
        // disabled. The selected state is then recomputed from the fields.
        setBtnNextEnalbe(true)
        changeNextBtnEnabled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(error: CommonCancelAccountError) {
        // Every registered instance receives this MAIN-mode event, so only the activity on top
        // reacts to it.
        if (!ActivityUtils.isTopActivity(RegLoginActivity::class.java, AppEnv.getContext())) {
            return
        }
        try {
            hideKeyBoard()
            val data = error.data
            if (!TextUtils.isEmpty(data)) {
                val bean = JSONUtils.fromJson(CancelAccountBean::class.java, data)
                if (bean != null) {
                    ThreadUtils.runOnUiThread(Runnable {
                        val dialog = LogoffCancelDialog(this, object : ConfirmDialogListener {
                            override fun onClickCancel() {}
                            override fun onClickOk() {
                                // The outcome comes back through subscribeLogoffCancel, which
                                // retries the login on success.
                                viewModel.cancelLogoff(bean.unLogOffMark)
                            }
                        })
                        // If the server gives no message, the local cancel-logoff text is used as
                        // the title.
                        dialog.setTitle(bean.msg ?: StringUtils.getString2(R.string.cancel_logoff_tips))
                        dialog.show()
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            hideKeyBoard()
            finish()
        }
        // Without a network only a toast appears. With one, the code is requested only when the
        // formatted number is complete.
        binding.tvGetCaptcha.setOnClickListener(object : NoDoubleClickListener(2000) { // 获取验证码
            override fun onNoDoubleClick(v: View?) {
                if (!HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
                    ToastUtils.showShortToast(AppEnv.getContext(), "网络未连接")
                    return
                }
                if (isPhoneNumSizeValid()) {
                    getAuthCode()
                }
            }
        })
        val editPhoneNum = binding.editPhoneNumber
        // Focus is requested at once, while the keyboard is asked for 600 ms later.
        editPhoneNum.postDelayed({
            showKeyBoard(editPhoneNum)
        }, 600)
        editPhoneNum.requestFocus()
        editPhoneNum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text skips all formatting, so afterTextChanged alone hides the clear icon.
                if (s?.isNotEmpty() == true) {
                    // 按 3-4-4 格式重排手机号，多余空格去掉
                    val stringBuilder = StringBuilder()
                    // Spaces are kept only at indexes 3 and 8, and any other space is dropped.
                    // Whenever the builder reaches 4 or 9 characters without a trailing space, one
                    // is inserted before the last character. For example, pasting 13812345678
                    // builds "138 1" and then "138 1234 5", ending as "138 1234 5678", which is 13
                    // characters.
                    s.forEachIndexed { index, c ->
                        if (index == 3 || index == 8 || c != ' ') {
                            stringBuilder.append(c)
                            // 第 4、9 位应为空格，不是则在末位前插入空格
                            if ((stringBuilder.length == 4 || stringBuilder.length == 9)
                                && stringBuilder[stringBuilder.length - 1] != ' '
                            ) {
                                stringBuilder.insert(stringBuilder.length - 1, ' ')
                            }
                        }
                    }
                    // The text is rewritten only when it differs. setText fires this watcher
                    // again, and that second pass yields an equal string, which ends the
                    // recursion.
                    if (stringBuilder.toString() != s.toString()) {
                        // The cursor lands one past the edit, adjusted for inserted spaces. Typing
                        // 1 after "138" gives start 3 and before 0, and the builder holds a space
                        // at 3, so the index becomes 5, just after the new digit. A deletion with
                        // before 1 moves it back one.
                        var index = start + 1
                        if (start < stringBuilder.length && stringBuilder[start] == ' ') {
                            if (before == 0) {
                                index++
                            } else {
                                index--
                            }
                        } else {
                            if (before == 1) {
                                index--
                            }
                        }
                        binding.editPhoneNumber.setText(stringBuilder.toString())
                        // The cursor position is clamped so it never passes the end of the rebuilt
                        // text.
                        binding.editPhoneNumber.setSelection(minOf(index, stringBuilder.length))
                    }
                    binding.ivClearPhoneNum.visibility =
                        if (stringBuilder.toString().isNotEmpty()) View.VISIBLE else View.GONE
                    changeNextBtnEnabled()
                    binding.tvGetCaptcha.textColor(
                        if (isPhoneNumSizeValid()) R.color.app_common_primary_color else R.color.color_gray_9d9d9d
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                binding.ivClearPhoneNum.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
            }
        })

        binding.editPhoneCaptcha.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Input longer than the limit is cut back to 6 characters. The resulting setText
                // re-enters the watcher with exactly 6, so the cut happens once.
                if (!TextUtils.isEmpty(s) && s.toString().length > CaptchaMaxSize) { // 验证码
                    binding.editPhoneCaptcha.setText(s?.subSequence(0, CaptchaMaxSize)?.toString())
                    binding.editPhoneCaptcha.setSelection(CaptchaMaxSize)
                }
                changeNextBtnEnabled()
            }
        })
        // The clear icon starts hidden and is shown by the phone watchers once text exists.
        binding.ivClearPhoneNum.invisible() // 清空手机号码
        binding.ivClearPhoneNum.setOnClickListener {
            binding.editPhoneNumber.text.clear()
            binding.ivClearPhoneNum.invisible()
            changeNextBtnEnabled()
        }
        binding.btnNext.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                loginByPhone()
            }
        })
    }

    /* 登录按钮是否可点击*/
    internal fun changeNextBtnEnabled() {
        // Selection marks whether both fields are complete, while isEnabled separately tracks an
        // in-flight login. Because of this, loginByPhone checks the lengths again itself.
        binding.btnNext?.isSelected = isPhoneNumSizeValid() && isCapchaSizeValid()
    }

    private fun isPhoneNumSizeValid(): Boolean {
        // 13 is the formatted length: 11 digits plus the two spaces inserted by the watcher.
        return binding.editPhoneNumber.text.toString().length == 13
    }

    private fun isCapchaSizeValid(): Boolean {
        return binding.editPhoneCaptcha.text.toString().length == CaptchaMaxSize
    }


    /**
     * 发送验证码
     */
    private fun getAuthCode() {
        // The spaces added for display are stripped, so the view model receives the plain 11
        // digits.
        viewModel.getAuthCode(binding.editPhoneNumber.text.toString().replace(" ", ""))
    }

    /**
     * 获取验证码的结果回掉
     */
    private fun subscribeGetAuthCode(liveData: LiveData<Either<Failure, Any>>?) {
        liveData?.observe(
            this,
            Observer { either ->
                either?.either(
                    { failure ->
                        if (failure is Failure.FailureCodeMsg) {
                            // Coded failures show the server's message. Any other failure shows a
                            // generic retry text.
                            LivingLog.error(
                                TAG,
                                "---subscribeGetAuthCode---" + " errcode:" + failure.code + ",errmsg:" + failure.message
                            )
                            ToastUtils.showShortToast(this, failure.message)
                        } else {
                            LivingLog.error(
                                TAG,
                                "---subscribeGetAuthCode---" + " errmsg:" + failure
                            )
                            ToastUtils.showShortToast(
                                this,
                                StringUtils.getString2(R.string.network_request_failure_later_retry)
                            )
                        }
                    },
                    {
                        // On success the countdown starts and the failure counter that
                        // checkLoginByAuthCode increments is reset to zero.
                        LivingLog.error(TAG, "---subscribeGetAuthCode---" + " either:" + either)
                        startTimer()
                        viewModel.codeAuthFailedTime = 0
                    }
                )
            }
        )
    }

    internal fun showKeyBoard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // When showSoftInput reports it did not show the keyboard, toggleSoftInput is tried as a
        // fallback.
        if (!inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    protected fun hideKeyBoard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // peekDecorView returns null before a decor view exists, and in that case nothing is
        // hidden.
        val decorView = window.peekDecorView()
        if (decorView != null) {
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    override fun onBackPressed() {
        hideKeyBoard()
        super.onBackPressed()
    }

    internal fun loginByPhone() {
        // 请求登录
        val phone = binding.editPhoneNumber.text.toString().replace(" ", "")
        val code = binding.editPhoneCaptcha.text.toString()
        // Incomplete input is ignored silently. Otherwise the button is disabled until the login
        // observer re-enables it on success or failure.
        if (phone.length == 11 && code.length == CaptchaMaxSize) {
            setBtnNextEnalbe(false)
            viewModel.loginByAuthCode(phone, code)
        }
    }

    private fun checkLoginByAuthCode(liveData: LiveData<Either<Failure, LoginCommonResponse>>?) {
        liveData?.observe(
            this,
            Observer { either ->
                either?.either(
                    { failure ->
                        if (failure is Failure.FailureCodeMsg) {
                            LivingLog.error(
                                TAG,
                                "---checkLoginByAuthCode---" + " errcode:" + failure.code + ",errmsg:" + failure.message
                            )
                            ToastUtils.showShortToast(this, failure.message)
                            // Only coded server failures count toward codeAuthFailedTime.
                            // Network-style failures leave it unchanged.
                            viewModel.codeAuthFailedTime++
                        } else {
                            LivingLog.error(
                                TAG,
                                "---checkLoginByAuthCode---" + " errmsg:" + failure
                            )
                            ToastUtils.showShortToast(
                                this,
                                StringUtils.getString2(R.string.network_request_failure_later_retry)
                            )
                        }
                        // Re-enabling the button on both failure kinds lets the user retry.
                        setBtnNextEnalbe(true)
                    },
                    {
                        LivingLog.debug(TAG, "---checkLoginByAuthCode---" + " either:" + either)
                        setBtnNextEnalbe(true)
                        authSuccess(it)
                    }
                )
            }
        )
    }

    internal fun authSuccess(userDetailBean: LoginCommonResponse) {
        hideKeyBoard()
        LoginTodoListUtils.loginGoNextActivity(this, userDetailBean.todoList)
    }

    internal fun setBtnNextEnalbe(enable: Boolean) {
        binding.btnNext.isEnabled = enable
    }

    private fun showLoading() {
        // The dialog is created once with its loading message and then reused.
        if (mLoadingView == null) {
            mLoadingView = LoadingDialog(this)
            mLoadingView!!.setMessage(StringUtils.getString2(R.string.album__loading))
        }
        mLoadingView!!.show()
    }

    private fun hideLoading() {
        mLoadingView?.isShowing
        mLoadingView?.hide()
    }

    /**
     * A single timer is bound to the get-code text view, counting 60000 ms in 1000 ms ticks.
     */
    internal fun startTimer() {
        if (mCountDownTimerUtils == null) {
            mCountDownTimerUtils =
                CountDownTimerView(binding.tvGetCaptcha, 60000, 1000)
            mCountDownTimerUtils?.setListener(object :
                CountDownTimerView.CountDownTimerListener {
                override fun onTick(view: View, millisUnitlFinished: Long) {
                    val tvTime = view as? TextView ?: return
                    // While counting, the get-code view is disabled and grey, so it cannot request
                    // another code.
                    tvTime.isEnabled = false
                    tvTime.setTextColor(
                        ContextCompat.getColor(AppEnv.getContext(), R.color.color_gray_9d9d9d)
                    )
                    // The label is updated only while more than a second remains. For example,
                    // 59000 ms shows 59 seconds.
                    if (millisUnitlFinished > 1000) {
                        tvTime.text =
                            StringUtils.getString2(
                                R.string.re_fetch,
                                millisUnitlFinished / 1000
                            )
                    }
                }

                // When the countdown finishes, the view is re-enabled, recoloured and relabelled
                // for resending.
                override fun onFinish(view: View) {
                    val tvTime = view as? TextView ?: return
                    tvTime.isEnabled = true
                    tvTime.setTextColor(
                        ContextCompat.getColor(AppEnv.getContext(), R.color.app_common_primary_color)
                    )
                    tvTime.text = StringUtils.getString2(R.string.re_send)
                }
            })
        }
        // The timer restarts only while isActive is true. In that case deactivate is called before
        // start.
        if (mCountDownTimerUtils != null && mCountDownTimerUtils!!.isActive) {
            mCountDownTimerUtils!!.deactivate()
            mCountDownTimerUtils!!.start()
        }
    }

    private fun subscribeLogoffCancel() {
        // On success the login is retried from the current fields. loginByPhone does nothing
        // unless they hold 11 digits and a 6-character code.
        viewModel.observableCancelLogoff().observe(this, Observer {
            it.either(
                { error ->
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        error.message
                    )
                },
                {
                    "取消注销成功".showToast()
                    loginByPhone()
                }
            )
        })
    }
}
