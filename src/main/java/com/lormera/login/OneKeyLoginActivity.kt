/*
 * Runs the login and registration screen. It first tries a carrier one-key login for the device's
 * own number, and otherwise offers SMS login or WeChat OAuth. onCreate registers on the EventBus,
 * builds the views, attaches observers to the view model's LiveData results and only then starts
 * the phone pre-login. The OauthLoginListener callbacks push the masked number into
 * viewModel.phoneNum, whose observer rebuilds the agreement text with the carrier's protocol link.
 * Every login button first passes checkAgree, which reads viewModel.agreeChecked, kept in step
 * with the checkbox. Both login result streams end in authSuccess, while EventBus events for
 * cancelled or banned accounts open dialogs.
 */
package com.lormera.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.lormera.login.logoff.LogoffCancelDialog
import com.lormera.login.model.OneKeyLoginViewModel
import com.lormera.login.request.LoginCommonResponse
import com.lormera.message.msgbean.MsgBannedDialogBean
import com.lormera.message.ui.DialogUserBanned
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.manager.FontsManager
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.showToast
import com.bralefen.lib.share.base.ShareResult
import com.bralefen.lib.user.UserSDK
import com.bralefen.lib.user.base.IOAuthAPI
import com.bralefen.lib.user.utils.OauthLoginListener
import com.bralefen.lib.user.utils.OauthLoginUtils
import com.bralefen.lib.user.utils.OperatorInfo
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.request.CancelAccountBean
import com.bralefen.request.CommonBannedError
import com.bralefen.request.CommonCancelAccountError
import com.bralefen.utils.ActivityUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.SpannableStringUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.AppConstants
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.ConfigGetEvent
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.ActivityOneKeyLoginBinding
import com.alvevo.wedding.location.LocationInfo
import com.alvevo.wedding.location.LocationRequestListener
import com.alvevo.wedding.location.requestLocationPermission
import com.alvevo.wedding.setting.LogModeActivity
import com.alvevo.wedding.statistics.EventManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 一键登录, 登录/注册
 */
class OneKeyLoginActivity : BaseActivity(), OauthLoginListener, WeakHandler.IHandler {
    /**
     * Tag for every LivingLog line written by this screen.
     */
    val TAG = "onekey-login"
    private lateinit var binding: ActivityOneKeyLoginBinding
    private lateinit var viewModel: OneKeyLoginViewModel
    /**
     * Delivers delayed messages back to handleMessage; the log-mode tap trigger uses it to reset
     * its counter.
     */
    private val handler = WeakHandler(this)
    /**
     * Created in oAuthWeiXin and kept as a field so onNewIntent and onActivityResult can hand the
     * SDK's results back to it; null until WeChat login is tried.
     */
    private var userAPI: IOAuthAPI<ShareResult>? = null
    /**
     * Created lazily by showLoading, hidden between requests and dismissed only in onDestroy.
     */
    private var mLoadingView: LoadingDialog? = null
    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet.
     */
    private var mBackTime: Long = 0

    /**
     * Longest gap in milliseconds between two taps on logModeTrigger that still counts them as
     * consecutive.
     */
    private val interval = 500L
    /**
     * Number of consecutive taps needed to open log mode.
     */
    private val maxCount = 5
    /**
     * Milliseconds without a tap after which handleMessage resets count to 0.
     */
    private val delayTime = 2000

    private var count = 0
    private var firstTime:Long = 0
    /**
     * Set once log mode has been opened, so further fast taps on the same screen don't open it
     * again.
     */
    private var jumpLog:Boolean = false

    private val permissionManager = PermissionManager()

    /**
     * Carrier info from preLoginPhoneSuccess; its protocolName and protocolUrl fall back to empty
     * strings while it is null.
     */
    private var mOperatorInfo: OperatorInfo? = null

    interface LoginAgreeListener {
        fun onClickOk()
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(true, false, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // greenrobot EventBus throws when an object registers twice, so registration is guarded.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        binding = ActivityOneKeyLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stored user preferences are cleared every time the login screen is created.
        UserUtils.clearUserPrefs()
        binding.loginFailedBg.visibility = View.VISIBLE
        initView()
        // The view model is assigned after initView, which is safe only because the listeners set
        // there read it on later clicks, not during setup.
        viewModel = ViewModelProviders.of(this).get(OneKeyLoginViewModel::class.java)
        // These private helpers only attach observers; the requests themselves start later from
        // oAuthWeiXin and onOauthLoginCallback.
        loginByAuth(viewModel.observableLoginByAuth())
        loginByPhoneToken(viewModel.observableLoginByPhoneToken())
        binding.customerService.setOnClickListener { jumpToH5(H5UrlConstants.getHelpKefuUrl()) }
        // 取消注销
        subscribeLogoffCancel()

        // Once a masked number arrives, the number and the "other phone" link become visible. The
        // default agreement text from initView is replaced by one that also links the carrier's
        // protocol. It has three click spans: the carrier protocol, a fixed agreement page and
        // H5UrlConstants.AGREEMENT. A null value leaves the screen unchanged.
        viewModel.phoneNum.observe(this, Observer { securityPhone ->
            securityPhone?.let {
                binding.tvPhoneNum.visibility = View.VISIBLE
                binding.tvOtherPhoneLogin.visibility = View.VISIBLE
                binding.tvPhoneNum.text = it
                binding.tvLoginReg.text = StringUtils.getString2(R.string.cellphone_one_key_login)
                val agree = SpannableStringUtils.of(getString(R.string.login_agree_part1))
                    .append(" " + (mOperatorInfo?.protocolName ?: "") + " ")
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            jumpToH5(mOperatorInfo?.protocolUrl ?: "")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                this@OneKeyLoginActivity,
                                R.color.color_purple_6587ff
                            )
                        }
                    })
                    .append(StringUtils.getString2(R.string.one_key_login_name))
                    .append(getString(R.string.login_agree_part2))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            jumpToH5("https://login.example/jimu/2389/index.html")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                this@OneKeyLoginActivity,
                                R.color.color_purple_6587ff
                            )
                        }
                    })
                    .append("和")
                    .append(getString(R.string.login_agree_part4))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            jumpToH5(H5UrlConstants.AGREEMENT)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                this@OneKeyLoginActivity,
                                R.color.color_purple_6587ff
                            )
                        }
                    })
                    .build()
                // Without LinkMovementMethod the ClickableSpans would never receive taps.
                binding.tvLoginAgree.movementMethod = LinkMovementMethod.getInstance()
                // A highlight colour of 0 is fully transparent, so tapping a link doesn't paint a
                // highlight box.
                binding.tvLoginAgree.highlightColor = 0
                binding.tvLoginAgree.text = agree
            }
        })

        // Agreement always starts unchecked, whatever the persisted isAgree flag says; only a
        // ConfigGetEvent or the user can check it.
        viewModel.agreeChecked = false
        binding.cbAgree.isChecked = false

        // Pre-login starts only after the observers above exist, so the number it posts to
        // phoneNum is displayed.
        phoneOneKeyLogin()

        // Shows the ban notice when the screen was opened through startMe with a
        // MsgBannedDialogBean.
        showBannedDialog()
    }

    private fun initView() {

        // Uses one-key login when a masked number is known, otherwise opens the SMS login screen.
        binding.tvLoginReg.setOnClickListener {
            if (checkAgree()) {
                loginReg()
            }
        }
        binding.tvPhoneNum.typeface = FontsManager.getDinAlternateBold()
        binding.tvOtherPhoneLogin.setOnClickListener {
            if (checkAgree()) {
                gotoRegLogin(null, null)
            }
        }
        // The WeChat icon is hidden when the SDK reports the app isn't installed, so oAuthWeiXin
        // is only reachable with WeChat present.
        val isWeixinAvailable = isWeixinAvailable(AppEnv.getContext())
        if (isWeixinAvailable) {
            binding.ivWeixin.setOnClickListener {
                if (checkAgree()) {
                    oAuthWeiXin()
                }
            }
        } else {
            binding.ivWeixin.visibility = View.GONE
        }

        // Default agreement text without a carrier protocol, shown until the phoneNum observer
        // replaces it.
        val joinString = SpannableStringUtils.of(getString(R.string.login_agree_part1))
            .append(" ")
            .append(getString(R.string.login_agree_part2))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpToH5("https://login.example/jimu/2389/index.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        this@OneKeyLoginActivity,
                        R.color.color_purple_6587ff
                    )
                }
            })
            .append(" ")
            .append(getString(R.string.login_agree_part3))
            .append(" ")
            .append(getString(R.string.login_agree_part4))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpToH5(H5UrlConstants.AGREEMENT)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        this@OneKeyLoginActivity,
                        R.color.color_purple_6587ff
                    )
                }
            })
            .build()

        binding.tvLoginAgree.movementMethod = LinkMovementMethod.getInstance()
        binding.tvLoginAgree.highlightColor = 0
        binding.tvLoginAgree.text = joinString

        // setAgree here is the companion method, so each change is also persisted under
        // KEY_IS_YINSI_AGREE.
        binding.cbAgree.setOnCheckedChangeListener { _, checked ->
            viewModel.agreeChecked = checked
            setAgree(checked)
        }

        // Tapping the container toggles the box; setting isChecked also fires the listener above,
        // so the same value is written twice.
        binding.agreeContainer.setOnClickListener {
            val agreeChecked = binding.cbAgree.isChecked
            viewModel.agreeChecked = !agreeChecked
            binding.cbAgree.isChecked = !agreeChecked
            setAgree(!agreeChecked)
        }
        initLogModeListener()
    }

    /**
     * The listener must be set before preLogin so that its callbacks reach this activity.
     */
    private fun phoneOneKeyLogin() {
        OauthLoginUtils.setOauthLoginListener(this)
        checkOauthLogin()
        tryCheckLocationPermission()
    }

    /**
     * Result of OauthLoginUtils.loginAuth started by loginReg. A code of 6000 means the number was
     * obtained: the token is stored in the view model and sent to the server, and the answer
     * returns through the observer from loginByPhoneToken. Any other code opens the SMS login
     * screen without credentials.
     */
    override fun onOauthLoginCallback(loginResultCode: Int, token: String?, operator: String?) {
        if (loginResultCode == 6000) {
            // 本机取号成功，使用 token 登录
            viewModel.phoneToken = token
            viewModel.loginByPhoneToken(viewModel.phoneToken!!)
        } else { // 本机取号失败
            gotoRegLogin(null, null)
        }
    }

    /**
     * Setting phoneNum triggers the observer in onCreate; the masked number is also saved through
     * UserUtils.setMobilePhone.
     */
    override fun preLoginPhoneSuccess(securityPhoneNum: String?, operator: String?) {
        // 本机号码提前请求成功，此时可以获取脱敏后的手机号码和运营商，用于展示隐私协议页
        mOperatorInfo = OperatorInfo(operator)
        viewModel.phoneNum.value = securityPhoneNum
        UserUtils.setMobilePhone(securityPhoneNum)
    }

    /**
     * Clearing the number makes loginReg fall back to the SMS login screen.
     */
    override fun preLoginPhoneFailure() {
        viewModel.phoneNum.value = null
    }

    /**
     * Five taps, each within 500 ms of the previous one, open log mode. Example: taps at 0, 300,
     * 700, 1100 and 1400 ms give count 1, 2, 3, 4, 5, and the fifth tap opens LogModeActivity. A
     * gap over 500 ms restarts the count at 1. The first tap always does this, since firstTime
     * starts at 0.
     */
    private fun initLogModeListener() {
        binding.logModeTrigger.setOnClickListener(){
            val currentTime = System.currentTimeMillis()
            if (currentTime - firstTime <= interval){
                count++
                if (count>=maxCount && !jumpLog){
                    jumpLog=true
                    ToastUtils.showToastSafely(AppEnv.getContext(),"已开启日志模式", false)
                    // The flag is persisted, so log mode stays on after this screen is gone.
                    PreferenceManager.setBoolean("key_zip_log_mode",true) //是否打开日志模式
                    startActivity(Intent(this,LogModeActivity::class.java))
                }
            }else{
                count=1
            }

            // Only the last tap's 2-second reset timer is kept pending.
            handler.removeMessages(0) //重置对应的标签
            handler.sendEmptyMessageDelayed(0,delayTime.toLong()) //2秒内如果没有人点击了，需要重新计数
            firstTime=currentTime
        }
    }

    /**
     * Only message 0 is ever sent to this handler.
     */
    override fun handleMessage(msg: Message?) {
        //重置数据
        count = 0
    }

    /**
     * A back press exits only within 2000 ms of the press that showed the toast. Example: presses
     * at 10,000 and 11,500 ms exit. Presses at 10,000 and 12,500 ms show the toast again and
     * restart the window.
     */
    override fun onBackPressed() {
        if (mBackTime == 0L) {
            mBackTime = System.currentTimeMillis()
            ToastUtils.showToastSafely(
                applicationContext,
                StringUtils.getString2(R.string.click_again_to_exit), true
            )
            return
        }
        if (System.currentTimeMillis() - mBackTime >= 2000) {
            mBackTime = System.currentTimeMillis()
            ToastUtils.showToastSafely(
                applicationContext,
                StringUtils.getString2(R.string.click_again_to_exit), true
            )
            return
        }
        super.onBackPressed()
    }


    /**
     * Runs only for the channel matched by AppEnv.isTg20Channel and only when location permission
     * is missing; the result is reported as "true" or "false".
     */
    private fun tryCheckLocationPermission() {
        if (!AppEnv.isTg20Channel()) {
            return
        }
        if (!permissionManager.hasLocationPermission(AppEnv.getContext())) {
            EventManager.onEvent("ditui_location")
            requestLocationPermission(
                this,
                object : LocationRequestListener {
                    override fun onRequestLocationPermissionResult(
                        location: LocationInfo?,
                        isSuccess: Boolean
                    ) {
                        EventManager.onEventValue("ditui_location_result", if (isSuccess) "true" else "false")
                    }
                })
        }
    }


    /**
     * Extras are added only when non-null, so RegLoginActivity receives third-party credentials
     * only on the WeChat fallback path. This activity isn't finished and stays underneath.
     */
    private fun gotoRegLogin(openId: String?, accessToken: String?) {
        var intent = Intent(this, RegLoginActivity::class.java)
        if (openId != null) {
            intent.putExtra("openId", openId)
        }
        if (accessToken != null) {
            intent.putExtra("accessToken", accessToken)
        }
        startActivity(intent)
    }


    /**
     * A known masked number means pre-login succeeded, so loginAuth is started and its result
     * arrives in onOauthLoginCallback.
     */
    internal fun loginReg() {
        viewModel.phoneNum.value?.let {
            OauthLoginUtils.loginAuth(this)
        } ?: gotoRegLogin(null, null)
    }

    /**
     * A missing API and an unsupported one both show the same toast.
     */
    private fun oAuthWeiXin() {
        userAPI = UserSDK.createOAuthAPI(this, UserSDK.UserType.WXSESSION)
        if (userAPI == null) {
            Toast.makeText(this, "暂时不支持此种登录方式", Toast.LENGTH_SHORT).show()
            return
        }
        if (!userAPI!!.isSupported()) {
            Toast.makeText(this, "暂时不支持此种登录方式", Toast.LENGTH_SHORT).show()
            return
        }
        userAPI!!.setOauthListener(object : IOAuthAPI.OauthListener<ShareResult> {

            override fun onResult(result: ShareResult) {
                LivingLog.debug(TAG, "---oAuthWeiXin---result:$result")
                // Code 0 means authorization succeeded. The openID and access token go to
                // viewModel.loginByAuth with the loading dialog up, and the server's answer
                // arrives through the observer from loginByAuth.
                if (result.code == 0) {
                    showLoading()
                    viewModel.loginByAuth(result.oauthInfo.openID, result.oauthInfo.accessTocken)
                } else {
                    Toast.makeText(this@OneKeyLoginActivity, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        )
        // The SDK may return through onNewIntent or onActivityResult, both of which forward to
        // userAPI.
        userAPI!!.login()
    }

    /**
     * Attaches the WeChat login result observer; the loading dialog is hidden on both outcomes.
     * For code 2201, the SMS screen opens with the stored openId and token only when the view
     * model's phoneToken, phoneNum or openId is null; otherwise that code shows nothing. Other
     * coded failures toast the server message, and uncoded failures toast a generic retry message.
     */
    private fun loginByAuth(liveData: LiveData<Either<Failure, LoginCommonResponse>>?) {
        liveData?.observe(this@OneKeyLoginActivity,
            Observer { either ->
                either?.either({ failure: Failure ->
                    hideLoading()
                    if (failure is Failure.FailureCodeMsg) {
                        LivingLog.error(
                            TAG,
                            "---loginByAuth--- errcode:" + failure.code + ",errmsg:" + failure.message
                        )
                        if (failure.code == 2201) {
                            if (viewModel.phoneToken == null || viewModel.phoneNum.value == null || viewModel.openId == null) { // 本机取号没有取到也需要使用三方登陆
                                gotoRegLogin(viewModel.openId, viewModel.accessToken)
                            }
                        } else {
                            ToastUtils.showShortToast(
                                this@OneKeyLoginActivity,
                                failure.message
                            )
                        }
                    } else {
                        LivingLog.error(TAG, "---loginByAuth--- errmsg:$failure")
                        ToastUtils.showShortToast(
                            this@OneKeyLoginActivity,
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                }) { userDetailBean: LoginCommonResponse ->
                    LivingLog.debug(TAG, "---loginByAuth--- either:$either")
                    hideLoading()
                    authSuccess(userDetailBean)
                }
            })
    }

    /**
     * Attaches the observer for the phone-token login; it handles failures like loginByAuth but
     * has no special code.
     */
    private fun loginByPhoneToken(liveData: LiveData<Either<Failure, LoginCommonResponse>>?) {
        liveData?.observe(this@OneKeyLoginActivity,
            Observer { either ->
                either?.either({ failure: Failure ->
                    hideLoading()
                    if (failure is Failure.FailureCodeMsg) {
                        LivingLog.error(
                            TAG,
                            "---loginByPhoneToken--- errcode:" + failure.code + ",errmsg:" + failure.message
                        )
                        ToastUtils.showShortToast(
                            this@OneKeyLoginActivity,
                            failure.message
                        )
                    } else {
                        LivingLog.error(TAG, "---loginByPhoneToken--- errmsg:$failure")
                        ToastUtils.showShortToast(
                            this@OneKeyLoginActivity,
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                }) { userDetailBean: LoginCommonResponse ->
                    LivingLog.debug(TAG, "---loginByPhoneToken--- either:$either")
                    hideLoading()
                    authSuccess(userDetailBean)
                }
            })
    }

    internal fun authSuccess(userDetailBean: LoginCommonResponse) {
        LoginTodoListUtils.loginGoNextActivity(this, userDetailBean.todoList)
    }

    private fun isWeixinAvailable(context: Context): Boolean {
        val api: IWXAPI? = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID)
        // Available only when an API object was created and it reports WeChat as installed.
        return api != null && api.isWXAppInstalled
    }

    /**
     * 校验是否勾选协议
     */
    private fun checkAgree(): Boolean {
        // Shows the privacy reminder when unchecked; callers skip the login step when false is
        // returned.
        if (!viewModel.agreeChecked) {
            ToastUtils.showShortToast(
                AppEnv.getContext(),
                StringUtils.getString2(R.string.login_privacy_content)
            )
        }
        return viewModel.agreeChecked
    }

    /**
     * 获取本机号码，判断是否符合条件 true为符合
     */
    private fun checkOauthLogin(): Boolean {
        // No pre-login request is made unless the SDK initialised and verification is enabled.
        val checkMobilePhone =
            OauthLoginUtils.isSdkInitSuccess() && OauthLoginUtils.isVerifyEnable()
        if (checkMobilePhone) {
            OauthLoginUtils.preLogin()
        }
        return checkMobilePhone
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(error: CommonCancelAccountError) {
        // Acts only while this activity is on top, so the dialog isn't raised from behind another
        // screen.
        if (!ActivityUtils.isTopActivity(OneKeyLoginActivity::class.java, AppEnv.getContext())) {
            return
        }
        try {
            var data: String? = error.data
            // Empty data or a failed parse produce no dialog; any exception is printed and
            // dropped.
            if (!TextUtils.isEmpty(data)) {
                val bean: CancelAccountBean? = JSONUtils.fromJson(
                    CancelAccountBean::class.java,
                    data
                )
                if (bean != null) {
                    ThreadUtils.runOnUiThread(Runnable {
                        val dialog = LogoffCancelDialog(this, object : ConfirmDialogListener {
                            override fun onClickOk() {
                                // The result of cancelling the logoff comes back through
                                // subscribeLogoffCancel.
                                viewModel.cancelLogoff(bean.unLogOffMark)
                            }

                            override fun onClickCancel() {
                                // no-op
                            }

                        })
                        // Falls back to the cancel_logoff_tips string when the server gave no
                        // message.
                        val msg = if (bean.msg != null) bean.msg else
                            StringUtils.getString2(R.string.cancel_logoff_tips)
                        dialog.setTitle(msg)
                        dialog.show()
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A banned account's one-key or WeChat login (1006, posted by CommonHttpRequest) shows the ban
     * notice, as the SMS login screen does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(error: CommonBannedError) {
        // The event's data is parsed as JSON straight into a MsgBannedDialogBean for the dialog.
        DialogUserBanned.show(this, JSONUtils.fromJson(MsgBannedDialogBean::class.java, error.data))
    }

    /**
     * 取消注销
     */
    private fun subscribeLogoffCancel() {
        // A failure toasts the server message; success toasts and retries login through loginReg,
        // which uses one-key login or the SMS screen.
        viewModel.observableCancelLogoff()
            .observe(this@OneKeyLoginActivity, Observer { either ->
                either.either(
                    { failureCodeMsg ->
                        ToastUtils.showShortToast(AppEnv.getContext(), failureCodeMsg.message)
                    },
                    {
                        "取消注销成功".showToast()
                        loginReg()
                    }
                )
            })
    }

    /**
     * 显示封号弹窗
     */
    private fun showBannedDialog() {
        // A missing intent or extra shows nothing; exceptions while reading the parcel are printed
        // and dropped.
        try {
            val intent: Intent? = intent
            if (intent != null) {
                val bean: MsgBannedDialogBean? = intent.getParcelableExtra(KEY_BANNED)
                if (bean != null) {
                    DialogUserBanned.show(this@OneKeyLoginActivity, bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the page in the in-app browser with the current uid attached and sharing off; isWhite
     * defaults to true.
     */
    private fun jumpToH5(url: String, isWhite: Boolean = true) {
        JumpUtils.H5Inner.create(url).setUserId(UserUtils.getUid()).setRandomEnabled(false)
            .setWhite(isWhite).setShare(false).navigate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(privateBean: ConfigGetEvent) {
        // Pre-checks the agreement only when all three config conditions hold; setting isChecked
        // fires the checkbox listener, which persists the flag too.
        if (!AppEnv.isMainstreamStore() && !GlobalConfigService.isVoiceRoomEnabled() && GlobalConfigService.isLiveFlagOn()) {
            binding.cbAgree.isChecked = true
            viewModel.agreeChecked = true
        }
    }

    private fun showLoading() {
        // One dialog is created and reused across requests.
        if (mLoadingView == null) {
            mLoadingView = LoadingDialog(this)
            mLoadingView!!.setMessage(StringUtils.getString2(R.string.album__loading))
        }
        mLoadingView?.show()
    }

    internal fun hideLoading() {
        if (mLoadingView != null) {
            mLoadingView!!.isShowing
            // hide keeps the dialog instance for the next showLoading; onDestroy dismisses it.
            mLoadingView!!.hide()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards to the WeChat OAuth API so it can finish login; nothing happens before
        // oAuthWeiXin has run.
        userAPI?.onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        LivingLog.info(TAG, "one key onlogin, ondestroy")
        mLoadingView?.dismiss()
        mLoadingView = null
        // Unregistering stops the cancel, banned and config events reaching a destroyed activity.
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        userAPI?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Intent extra key read by showBannedDialog.
         */
        const val KEY_BANNED = "key_banned"
        /**
         * Preference key for the persisted agreement flag.
         */
        private const val KEY_IS_YINSI_AGREE = "key_is_yinsi_agree"

        /**
         * Reads the persisted agreement flag; it is false when never stored.
         */
        val isAgree: Boolean
            get() = PreferenceManager.getBoolean(KEY_IS_YINSI_AGREE, false)

        fun setAgree(agree: Boolean) {
            PreferenceManager.setBoolean(KEY_IS_YINSI_AGREE, agree)
        }

        @JvmStatic
        fun startMe(context: Context) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            // NEW_TASK lets the screen start from a non-activity context, and with CLEAR_TASK it
            // becomes the only activity in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startMe(context: Context, bannedDialogBean: MsgBannedDialogBean?) {
            val intent = Intent(context, OneKeyLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The banned bean is attached only when non-null, so showBannedDialog finds nothing
            // otherwise.
            bannedDialogBean?.let {
                intent.putExtra(KEY_BANNED, bannedDialogBean)
            }
            context.startActivity(intent)
        }
    }
}
