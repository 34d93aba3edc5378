/*
 * Runs a full-screen top-up page where the user picks a recharge package or amount, places an
 * order and pays through WeChat (in the app or a mini program) or Alipay. In onCreate, initView
 * wires the buttons and a 3-column grid adapter, and initData subscribes to the RechargeViewModel
 * LiveData streams before asking for the package list. submitRecharge creates an order, and the
 * orderResult observer sends it to one of three payment paths. Alipay results come back through a
 * background thread and handleMessage, and WeChat results come back as EventBus events matched by
 * prepay id. Success is confirmed when a refreshed wallet balance exceeds viewModel.balanceAmount,
 * which sets paySucceeded. That flag decides whether finish() posts RechargeQuitEvent and whether
 * an auto-closing page reports success.
 */
package com.alvevo.wedding.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alipay.sdk.app.PayTask
import com.banyutj.tj.R
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.SpecialChargeData
import com.bralefen.base.WeakHandler
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.constants.H5UrlConstants
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.AppConstants
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.ActivityRechargeBinding
import com.alvevo.wedding.dispatch.model.RechargeQuitEvent
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.wallet.event.CloseRechargeEvent
import com.alvevo.wedding.wallet.model.ChargeOrderResultBean
import com.alvevo.wedding.wallet.model.ChargeType
import com.alvevo.wedding.wallet.model.PayResult
import com.alvevo.wedding.wallet.model.RechargeSuccessEvent
import com.alvevo.wedding.wallet.model.WXPayResultBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 全屏充值
 */
open class RechargeActivity : SnackBarActivity(), WeakHandler.IHandler {
    /**
     * Both are assigned in onCreate before initView and initData run, which read them.
     */
    protected lateinit var binding: ActivityRechargeBinding
    protected lateinit var viewModel: RechargeViewModel
    private var adapter: RechargeAdapter? = null

    /**
     * Overridable hook that gives the package id to preselect; by default it reads the shared
     * preference written by setSelectedRowOwner.
     */
    protected open fun getLastRechargeId(): String {
        return Companion.getLastRechargeId()
    }

    /**
     * Called from submitRecharge with the chosen package id before the order is placed, so the
     * next page open preselects it.
     */
    protected open fun setSelectedRowOwner(id: String) {
        Companion.saveLastRechargeId(id)
    }

    /**
     * Receives the row count from computePackageRows each time the package list is rebuilt; the
     * default does nothing.
     */
    protected open fun onPacketRowChanged(packetRow: Int) {}

    /**
     * Returns null when no adapter exists or nothing is selected; the payment result handlers use
     * it only for the analytics amount.
     */
    private fun getSelectedItem(): RechargeItemBean? {
        return adapter?.getSelectedItem()
    }

    private var loadingDialog: LoadingDialog? = null

    private var wxApi: IWXAPI? = null
    //微信支付bean
    private var payReq: PayReq? = null
    /**
     * These four flags come from intent extras in onCreate and keep their false or null defaults
     * when an extra is absent.
     */
    private var reqForResult = false
    private var chargeRetain = false
    private var autoClose = false
    private var calledId: String? = null

    //充值包列表
    private val packageList: MutableList<RechargeItemBean> = ArrayList()
    /**
     * Tag shared by every LogManager call in this page, so the whole payment flow can be filtered
     * together.
     */
    private val logTag = "payment"
    /**
     * Receives the Alipay result that the worker thread in payWithAlipay posts, and hands it to
     * handleMessage.
     */
    private val handler = WeakHandler(this)
    private var from = ""

    /**
     * Lets onResume tell the first showing from later returns, for example coming back from a
     * payment app.
     */
    private var firstResume = true
    /**
     * Default analytics title; a "title" extra or setPageTitle replaces it before it goes into
     * SpecialChargeData.
     */
    private var title = "全屏充值"

    //正在充值
    var isSubmitting: Boolean = false
        /**
         * Set to true in submitRecharge; only this class can change it.
         */
        private set
    /**
     * Set only by the balance observer when the balance rises above viewModel.balanceAmount;
     * finish() reads it to decide whether to post RechargeQuitEvent.
     */
    private var paySucceeded = false
    protected fun isRechargeSucceeded() = paySucceeded
    /**
     * Grid click callback: paymentValue is updated only when setSelectedIndex reports a change, so
     * tapping the selected cell again does nothing.
     */
    private val selectListener: RechargeSelectListener = object : RechargeSelectListener {
        override fun onSelected(i: Int) {
            adapter?.let { it ->
                if (it.setSelectedIndex(i)) {//选择变化
                    viewModel.paymentValue.value = packageList[i].chargePacketBean.amount
                }
            }
        }
    }

    /**
     * Builds the UI once per onCreate and shows the loading dialog, which stays up until the
     * packetsResult observer hides it.
     */
    private fun initView() {
        //顶部按钮
        with(binding) {
            with(topBar) {
                setTitle(StringUtils.getString(R.string.recharge_gold_coin))
                setLeftClickListener {
                    // In result mode the top-left button goes through finishCanceled so the caller
                    // gets result code 2; otherwise the page just closes.
                    if (reqForResult) {
                        finishCanceled()
                    } else {
                        finish()
                    }
                }
                setRightText(R.string.recharge_gold_record, R.color.color_purple_6587ff)
                setRightClickListener {
                    // 充值记录
                    JumpUtils.H5Inner.create(H5UrlConstants.RECHARGE_LOG)
                            .setRandomEnabled(true)
                            .setHideTopbar(true)
                            .setUserId(UserUtils.getUid())
                            .setShare(false)
                            .navigate()
                }
            }
            // The payment buttons only set paymentType; the paymentType observer in initData
            // updates their selected state.
            rechargeTypeWx.setOnClickListener { viewModel.paymentType.value = ChargeType.TYPE_WX.value }
            rechargeTypeAli.setOnClickListener{ viewModel.paymentType.value = ChargeType.TYPE_ALI.value }
            rechargeSubmit.setOnClickListener{ submitRecharge() }
            with(rechargePackageRecycleView) {
                // Three columns; computePackageRows divides by the same 3 to turn the item count
                // into a row count.
                layoutManager = GridLayoutManager(this@RechargeActivity, 3)
                addItemDecoration(RechargeItemDecoration())
                // The adapter is stored in the activity field as well, because selection, submit
                // and the result handlers all read it from there.
                adapter = RechargeAdapter(selectListener).also {
                    this@RechargeActivity.adapter = it
                }
            }
            //充值说明
            rechargeInstruction.setOnClickListener {
                JumpUtils.H5Inner.create(H5UrlConstants.RECHARGE_DOC)
                        .setUserId(UserUtils.getUid())
                        .setShare(false)
                        .navigate()
            }
        }
        // The package list request starts in initData, so this dialog covers it until the
        // packetsResult observer hides it.
        showLoading()
    }

    /**
     * Rounds up viewModel.selectedRow (which holds the item count) divided by 3. For example, 7
     * items give 7 / 3 = 2, and since 7 % 3 = 1 this returns 3; 6 items give exactly 2.
     */
    private fun computePackageRows(): Int {
        val rows = viewModel.selectedRow / 3
        return if (viewModel.selectedRow % 3 != 0) {
            rows + 1
        } else rows
    }

    /**
     * Has two paths. With a package selected, it saves the package id and payment type, then
     * orders that package. With no selection, it orders the amount in paymentValue with an empty
     * packetId, but only when that amount is at least 18.
     */
    private fun submitRecharge() {
        isSubmitting = true
        adapter?.getSelectedItem()?.let { chargeItemBean ->
            setSelectedRowOwner(chargeItemBean.chargePacketBean.id)
            // When paymentType is null, WeChat is saved as the type, while the order below sends 0
            // as pay_type.
            saveLastRechargeType(viewModel.paymentType.value ?: ChargeType.TYPE_WX.value)
            showLoading()
            // Marks that an order was placed so onRechargeSuccess also reloads the package list.
            viewModel.walletFetched = true
            //下单
            viewModel.createOrder(packetId = chargeItemBean.chargePacketBean.id,
                    amount = chargeItemBean.chargePacketBean.amount, pay_type = (viewModel.paymentType.value?:0))
            return
        }
        //选择的充值包为空
        //获取输入的金额
        val inputAmount = viewModel.paymentValue.value?:0
        // A null paymentValue counts as 0, so it is rejected here with the minimum-amount toast.
        if (inputAmount < 18) {
            ToastUtils.showShortToast(AppEnv.getContext(), "最低充值18元哦~")
            return
        }
        showLoading()
        viewModel.walletFetched = true
        //下单
        viewModel.createOrder(packetId = "",
                amount = inputAmount, pay_type = (viewModel.paymentType.value?:0))

    }

    /**
     * Creates the dialog lazily, once, and reuses it; each call only changes the message and shows
     * it again.
     */
    private fun showLoading(str: String = StringUtils.getString(R.string.album__loading)) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this).apply {
                setImmersive(true)
            }
        }
        loadingDialog?.apply {
            setMessage(str)
            show()
        }
    }

    /**
     * Does nothing if the dialog was never created or is already dismissed, so callers can call it
     * freely.
     */
    private fun hideLoading() {
        loadingDialog?:return
        if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
    }

    /**
     * Registers every observer before starting the first requests, so their results are not
     * missed. Subclasses may override this, but the base flow depends on these observers.
     */
    protected open fun initData() {
        viewModel.balanceLiveData.observe(this, Observer { value ->
            binding.rechargeBalance.text = value.toString()
            binding.tvGoldBalance.text = "余额：$value"
            // With balanceAmount at -1 the balance is only displayed and not compared, so no
            // success is detected.
            if (viewModel.balanceAmount == -1L) return@Observer
            // A larger balance means the payment succeeded. For example, with balanceAmount 100 a
            // refreshed value of 160 sets paySucceeded, and an auto-close page finishes.
            if ((value ?: 0L) > viewModel.balanceAmount) {
                paySucceeded = true
                if (autoClose) {//自动关闭
                    // paySucceeded is already true at this point, so the finish() override does
                    // not post RechargeQuitEvent.
                    finish()
                    // getAndSet(true) returns the old value, so RechargeSuccessEvent is posted at
                    // most once even if the balance updates again.
                    if (!viewModel.rechargeSuccessNotified.getAndSet(true)) {
                        EventBusManager.getInstance().eventBus.post(RechargeSuccessEvent())
                    }
                }
            }
        })//end of balance

        // Only the two known types change the button states; any other value leaves both buttons
        // as they were.
        viewModel.paymentType.observe(this, Observer { row ->
            when (row) {
                ChargeType.TYPE_WX.value -> {
                    binding.rechargeTypeWx.isSelected = true
                    binding.rechargeTypeAli.isSelected = false
                }
                ChargeType.TYPE_ALI.value -> {
                    binding.rechargeTypeWx.isSelected = false
                    binding.rechargeTypeAli.isSelected = true
                }
            }//end of when
        })//end of paymentType

        viewModel.paymentValue.observe(this, Observer { })//end of paymentValue

        // A failure here closes the page, in result mode with code 2 through finishCanceled,
        // because there is nothing to buy.
        viewModel.packetsResult.observe(this, Observer { result ->
            result.either({ failure ->
                hideLoading()
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                if (reqForResult) {
                    finishCanceled()
                } else finish()
            },{success ->
                if (!success.list.isNullOrEmpty()) {
                    // Each package is wrapped with its position, which is its index before any cap
                    // is applied.
                    val tempList: MutableList<RechargeItemBean> = ArrayList()
                    var index = 0
                    success.list!!.forEach { packetBean ->
                        tempList.add(RechargeItemBean(packetBean, index++))
                    }
                    packageList.clear()
                    // A rowLimit of 0 or less keeps every package. Otherwise it caps the number of
                    // items, not rows: with 8 packages and rowLimit 6, the first 6 are kept.
                    if (viewModel.rowLimit <= 0) {
                        packageList.addAll(tempList)
                    } else {
                        if (tempList.size > viewModel.rowLimit) {
                            packageList.addAll(
                                    tempList.subList(0, viewModel.rowLimit)
                            )
                        } else {
                            packageList.addAll(tempList)
                        }
                    }
                    // selectedRow holds the item count, which computePackageRows turns into rows.
                    viewModel.selectedRow = packageList.size
                    onPacketRowChanged(computePackageRows())
                    //预设选中项
                    val lastId: String? = getLastRechargeId()
                    var selectedIndex = -1
                    // Looks for the last used package id; if it is empty or no longer offered, the
                    // loop leaves -1 and the first package is used.
                    if (!TextUtils.isEmpty(lastId)){
                        for (i in 0 until packageList.size) {
                            if (TextUtils.equals(packageList[i].chargePacketBean.id, lastId)) {
                                selectedIndex = i
                                break
                            }
                        }
                    }
                    if (selectedIndex == -1){
                        // 默认选中第一项
                        selectedIndex = 0
                    }
                    adapter?.setData(packageList, selectedIndex)
                    // Keeps paymentValue in step with the preselected package, since the
                    // custom-amount path of submitRecharge reads it.
                    viewModel.paymentValue.value = packageList[selectedIndex].chargePacketBean.amount
                    //隐藏loading
                    hideLoading()
                } else {
                    hideLoading()
                    ToastUtils.showShortToast(AppEnv.getContext(), "充值包为空!")
                    // Closes without a result code even in result mode, unlike the failure branch
                    // above.
                    finish()
                }
            })
        }) //end of getPacketsResult

        // Mini-program orders go to WeChat directly, and the order's res payload is not used for
        // them. Other orders go to handleOrderResult, which chooses by the current paymentType.
        viewModel.orderResult.observe(this, Observer { result ->
            result.either({ failure ->
                hideLoading()
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            },{ orderResult ->
                if (orderResult.openMiniProgram){
                    hideLoading()
                    launchMiniProgram(orderResult)
                }else handleOrderResult(orderResult)
            })
        })

        // Failures only show a toast and keep the page open; success takes the same path as the
        // in-app payment results.
        viewModel.payResult.observe(this, Observer { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                hideLoading()
            },{ success ->
                hideLoading()
                onRechargeSuccess(true)
            })
        })

        //充值方式
        viewModel.paymentType.value = getLastRechargeType()
        // Emptied before the request so the packetsResult observer always rebuilds from a fresh
        // list.
        packageList.clear()
        //请求充值包
        viewModel.requestCharge()
    }

    protected fun isChargeRetain(): Boolean {
        return chargeRetain
    }

    /**
     * Same rule as the top-bar back button: result-mode callers always get code 2 from the back
     * key.
     */
    override fun onBackPressed() {
        if (reqForResult) {
            finishCanceled()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * initView and initData run before the intent extras are read, so click handlers and observers
     * read the flags at the time they fire, not at setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(RechargeViewModel::class.java)
        ActivityConstants.setRechargeShowing(true)
        setContentView(binding.root)
        initView()
        initData()
        // The isRegistered check keeps a second register of the same subscriber from throwing in
        // EventBus.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        if (intent.hasExtra("req_for_result")) {
            reqForResult = intent.getBooleanExtra("req_for_result", false)
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")?:""
        }
        if (intent.hasExtra("charge_retain")) {
            chargeRetain = intent.getBooleanExtra("charge_retain", false)
        }
        if (intent.hasExtra("auto_close")) {
            autoClose = intent.getBooleanExtra("auto_close", false)
        }
        if (intent.hasExtra("called_id")) {
            calledId = intent.getStringExtra("called_id")
        }
        if (intent.hasExtra("title")) {
            intent.getStringExtra("title")?.let { title = it }
        }
        if (!TextUtils.isEmpty(from)) {
            EventManager.onEvent("open_invest_money_page", from)
        }
        // Built after all extras are read so the click event carries calledId, from and the final
        // title.
        val data = SpecialChargeData(calledId, from, title)
        FinderEventsManager.onSpecialChargeClick(data)
    }

    /**
     * Releases the WeChat API created by the latest payWithWeixin call and stops receiving
     * EventBus events.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        ActivityConstants.setRechargeShowing(false)
        wxApi?.let { it ->
            it.unregisterApp()
            it.detach()
        }

        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    /**
     * 处理下单成功
     */
    private fun handleOrderResult(orderResult: ChargeOrderResultBean){
        // Payment types other than WeChat and Alipay fall through, and no payment starts.
        when (viewModel.paymentType.value) {
            ChargeType.TYPE_WX.value -> {
                payWithWeixin(orderResult.res)
            }
            ChargeType.TYPE_ALI.value -> {
                //支付宝
                payWithAlipay(orderResult.res)
            }
        }
    }

    /**
     * 支付宝支付
     */
    private fun payWithAlipay(cdo: String?) {
        // Checked before starting the thread: an empty order string shows a failure toast and is
        // logged.
        hideLoading()
        if (TextUtils.isEmpty(cdo)) {
            ToastUtils.showShortToast(AppEnv.getContext(), "支付宝充值失败")
            LogManager.getInstance().log(logTag, "payForAli, cdo is empty")
            return
        }
        // payV2 waits for the Alipay flow to return, so it runs on a new thread. Its result map is
        // sent with what = 1001, which handleMessage matches.
        val payRunnable = Runnable {
                val alipay = PayTask(this@RechargeActivity)
                val result = alipay.payV2(cdo, true)
                LivingLog.e("msp", result.toString())
                val msg = Message()
                msg.what = 1001
                msg.obj = result
                handler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Lets other screens close this page through EventBus; a null event or a page already
     * finishing is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CloseRechargeEvent?) {
        event ?: return
        if (isFinishing) return
        finish()
    }

    /**
     * WeChat results are handled only when their prepayId matches the current payReq, so results
     * from other payment requests are ignored. Every event is still logged below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventBean: WXPayResultBean?) {
        if (isFinishing) {
            return
        }
        if (eventBean != null && payReq != null && TextUtils.equals(eventBean.prepayId, payReq?.prepayId)) {
            val data = SpecialChargeData(calledId, from, title)
            // The amount is null when a custom amount was paid, because no package is selected.
            val amount = getSelectedItem()?.chargePacketBean?.bean
            // Code 0 goes through onRechargeSuccess; -2 shows the cancel text; any other code
            // shows the event's msg, or the generic failure text when msg is empty.
            if (eventBean.code == 0) {
                onRechargeSuccess(true)
                FinderEventsManager.onSpecialChargeSuccess(data, amount, "微信充值", true, null)
            } else if (eventBean.code == -2) {
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.payment_user_cancel_recharge))
                FinderEventsManager.onSpecialChargeSuccess(data, amount, "微信充值", false,
                    StringUtils.getString(R.string.payment_user_cancel_recharge))
            } else {
                val msg = if (TextUtils.isEmpty(eventBean.msg)) StringUtils.getString(R.string.payment_recharge_fail) else eventBean.msg
                ToastUtils.showShortToast(AppEnv.getContext(), msg)
                FinderEventsManager.onSpecialChargeSuccess(data, amount, "微信充值", false, msg)
            }
        }
        LogManager.getInstance().log(logTag, "wx pay result: $eventBean, payId:${payReq?.prepayId}")
    }

    /**
     * Handles only what = 1001, from payWithAlipay; the cast expects the map returned by payV2.
     */
    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            1001 -> {
                val payResult = PayResult(msg!!.obj as Map<String, String>)
                val resultInfo: String = payResult.result
                /**
                 * 支付结果返回码
                 */
                val resultCode: String = payResult.resultStatus
                LogManager.getInstance().log(logTag, "ali pay result: $payResult")
                val data = SpecialChargeData(calledId, from, title)
                // The analytics amount comes from the selected package and is null for a custom
                // amount.
                val amount = getSelectedItem()?.chargePacketBean?.bean
                if (TextUtils.equals(resultCode, "9000")) { // 判断resultStatus 为9000则代表支付成功
                    // Success also refreshes the wallet, so the balance observer confirms it and
                    // sets paySucceeded.
                    onRechargeSuccess(true)
                    FinderEventsManager.onSpecialChargeSuccess(data, amount, "支付宝充值", true, null)
                } else if (TextUtils.equals(resultCode, "8000")) { // resultStatus 为“8000”时支付结果待确认
                    ToastUtils.showShortToast(this, StringUtils.getString(R.string.payment_recharge_make_sure))
                    FinderEventsManager.onSpecialChargeSuccess(data, amount, "支付宝充值", false,
                        StringUtils.getString(R.string.payment_recharge_make_sure))
                } else if (TextUtils.equals(resultCode, "6001")) { // 判断resultStatus 为“6001”则代表用户主动取消支付
                    ToastUtils.showShortToast(this, StringUtils.getString(R.string.payment_user_cancel_recharge))
                    FinderEventsManager.onSpecialChargeSuccess(data, amount, "支付宝充值", false,
                        StringUtils.getString(R.string.payment_user_cancel_recharge))
                    //user cancel recharge
                } else {
                    // 其他值视为支付失败
                    ToastUtils.showShortToast(this, StringUtils.getString(R.string.payment_recharge_fail))
                    FinderEventsManager.onSpecialChargeSuccess(data, amount, "支付宝充值", false,
                        StringUtils.getString(R.string.payment_recharge_fail))
                }
                // Logs the raw status code for every outcome, after the matching toast and
                // analytics event.
                LogManager.getInstance().log(logTag, "ali pay result: $resultCode")
            }
        }
    }

    //充值成功
    private fun onRechargeSuccess(showLoading: Boolean){
        // The showLoading parameter is not read. The balance refresh below confirms success
        // through the balance observer in initData.
        hideLoading()
        ToastUtils.showShortToast(AppEnv.getContext(), "充值成功")
        //充值成功统计
        if (!TextUtils.isEmpty(from)) {
            EventManager.onEvent("invest_money_success", from)
        }
        // walletFetched is set in submitRecharge, so the package list reloads only after an order
        // was placed from this page.
        if (viewModel.walletFetched?:false) {//余额已经获取过后
            //刷新充值包
            viewModel.requestCharge()
        }
        //刷新余额
        viewModel.refreshWallet(!autoClose)
        // In result mode the page finishes right away with code 1, whatever the refreshed balance
        // shows.
        if (reqForResult) {
            finishSucceeded()
        }
    }

    protected fun isAutoClose(): Boolean {
        return autoClose
    }

    /**
     * Closing without a detected payment posts RechargeQuitEvent, but only for auto-close pages,
     * so their opener learns the top-up was abandoned.
     */
    override fun finish() {
        super.finish()
        if (!paySucceeded) {//支付未成功
            if (autoClose) {//自动关闭，通知充值取消
                EventBusManager.getInstance().eventBus.post(RechargeQuitEvent())
            }
        }
    }

    //调起微信小程序
    private fun launchMiniProgram(chargeOrderResult: ChargeOrderResultBean?){
        // The result of the mini program is not tracked here; onResume's delayed wallet refresh
        // and the balance observer pick up a successful payment.
        chargeOrderResult?:return
        val miniAppId = AppConstants.WX_APP_ID
        val api = WXAPIFactory.createWXAPI(this, miniAppId)
        val req = WXLaunchMiniProgram.Req().apply {
            userName = chargeOrderResult.appId
            path = chargeOrderResult.path
            miniprogramType = chargeOrderResult.miniProgramType
        }
        api.sendReq(req)
    }

    //微信充值
    private fun payWithWeixin(orderResult: String?) {
        hideLoading()
        try {
            // A null or malformed orderResult throws here and is only logged by the catch below;
            // no toast is shown.
            val json = JSONObject(orderResult)
            payReq = PayReq().apply {
                appId = json.optString("appid")
                partnerId = json.optString("partnerid")
                prepayId = json.optString("prepayid")
                packageValue = json.optString("package")
                nonceStr = json.optString("noncestr")
                timeStamp = json.optString("timestamp")
                sign = json.optString("sign")
            }
            LogManager.getInstance().log(logTag, "payReq  appid=" + payReq?.appId
                    + " partnerId=" + payReq?.partnerId
                    + " prepayId=" + payReq?.prepayId
                    + " packageValue=" + payReq?.packageValue
                    + " nonceStr=" + payReq?.nonceStr
                    + " timeStamp=" + payReq?.timeStamp
                    + " sign=" + payReq?.sign
                    + ", registerApp=" + AppConstants.WX_APP_ID)
            LogManager.getInstance().log(logTag, "pay req checkArgs : " + payReq?.checkArgs())
            // A new API object is created on every payment and kept in wxApi, so onDestroy
            // releases the latest one.
            wxApi = WXAPIFactory.createWXAPI(this@RechargeActivity, AppConstants.WX_APP_ID, false)
            wxApi?.registerApp(AppConstants.WX_APP_ID)
            if (wxApi != null && !wxApi!!.isWXAppInstalled) {
                ToastUtils.showShortToast(AppEnv.getContext(), getString(R.string.share_wx_app_not_installed))
                LogManager.getInstance().log(logTag, "weixin pay not installed")
                return
            }
            wxApi?.sendReq(payReq)
        } catch (e: Exception) {
            LogManager.getInstance().log(logTag, "weixin pay error:" + e.message)
        }
    }

    /**
     * Later resumes wait 500 ms before refreshing, which gives the balance time to update after a
     * payment app returns.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {//首次显示
            viewModel.refreshWallet(false)
            firstResume = false
        } else {//再次回到页面，延迟刷新余额
            ThreadUtils.postDelayed({viewModel.refreshWallet(false)}, 500)
        }
    }

    /**
     * Returns result code 2, plus a RechargeResultBean marked false when the view model holds a
     * pending order; without one the intent has no extra.
     */
    private fun finishCanceled() {
        val intent = Intent()
        val chargeOrderBean: RechargeOrderBean? = viewModel.pendingOrder
        if (null != chargeOrderBean) {
            val browserCoreStringEntity = RechargeResultBean(
                    false,
                    chargeOrderBean.pack_id,
                    chargeOrderBean.rmb,
                    chargeOrderBean.type
            )
            intent.putExtra("recharge_result", browserCoreStringEntity)
        }
        setResult(2, intent)
        finish()
    }

    /**
     * Same as finishCanceled, but with result code 1 and the bean marked true.
     */
    private fun finishSucceeded() {
        val intent = Intent()
        val chargeOrderBean: RechargeOrderBean? = viewModel.pendingOrder
        if (null != chargeOrderBean) {
            val browserCoreStringEntity = RechargeResultBean(
                    true,
                    chargeOrderBean.pack_id,
                    chargeOrderBean.rmb,
                    chargeOrderBean.type
            )
            intent.putExtra("recharge_result", browserCoreStringEntity)
        }
        setResult(1, intent)
        finish()
    }

    /**
     * Only affects analytics built after this call; onCreate has already used the title once.
     */
    protected fun setPageTitle(title: String) {
        this.title = title
    }

    protected fun getFrom(): String {
        return from
    }

    companion object {
        /**
         * Stores the ids and payment type under fixed preference keys so the choice is kept across
         * launches of this page.
         */
        fun getLastRechargeId() : String {
            return PreferenceManager.getString("last_recharge_id")
        }

        fun getLastHalfRechargeId(): String {
            return PreferenceManager.getString("last_HALF_recharge_id")
        }

        fun saveLastRechargeId(id: String) {
            PreferenceManager.setString("last_recharge_id", id)
        }

        fun saveLastHalfRechargeId(id: String) {
            PreferenceManager.setString("last_HALF_recharge_id", id)
        }

        /**
         * auto_close is added only when not null, so onCreate keeps autoClose false when it is
         * omitted.
         */
        fun start4(context: Context, from: String, autoClose: Boolean? = null) {
            val intent = Intent(context, RechargeActivity::class.java).apply {
                putExtra("from", from)
                if (autoClose != null) {
                    putExtra("auto_close", autoClose)
                }
            }
            context.startActivity(intent)
        }

        /** The full-page recharge from a deep link (type 1). */
        fun startRecharge(context: Context, from: String, autoClose: Boolean) = start4(context, from, autoClose)

        /** The full-page recharge from the H5 bridge, titled with the page's reason. */
        fun start(context: Context, from: String, title: String?) {
            val intent = Intent(context, RechargeActivity::class.java).apply {
                putExtra("from", from)
                putExtra("title", title)
            }
            context.startActivity(intent)
        }

        /**
         * Starts in result mode with request code 2001; the caller gets result code 1 on success
         * or 2 on cancel, as set by finishSucceeded and finishCanceled.
         */
        fun startForResult(context: Activity, from: String, title: String) {
            val intent = Intent(context, RechargeActivity::class.java).apply {
                putExtra("req_for_result", true)
                putExtra("from", from)
                putExtra("title", title)
            }
            context.startActivityForResult(intent, 2001)
        }

        //上次选择的充值类型
        fun getLastRechargeType() : Int{
            // Falls back to WeChat when no type has been saved yet.
            return PreferenceManager.getInt("last_recharge_type",
                    ChargeType.TYPE_WX.value)
        }

        fun saveLastRechargeType(type : Int){
            PreferenceManager.setInt("last_recharge_type", type)
        }
    }
}
