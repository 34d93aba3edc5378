/*
 * Holds the gift panel and the wallet balance for a gift UI as LiveData, and sends gifts. The
 * panel is loaded through GiftDataSource, the balance through BalanceService, and gifts through
 * GiftSendImService. Each send is recorded as a gift-click analytics event labelled with its
 * scene.
 */
package com.lormera.message.im.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.finder.FinderEventsManager
import com.lormera.message.im.ui.Scene
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.wallet.model.BalanceService
import com.alvevo.wedding.wallet.model.WalletBalanceBean

class GiftViewModel : ViewModel() {

    val giftCategory : MutableLiveData<GiftCategory> = MutableLiveData()

    val balanceData : MutableLiveData<Long> = MutableLiveData()

    private val balanceService = BalanceService()

    private val giftSendService = GiftSendImService()

    private val myUid = UserUtils.getUserUid()

    /**
     * Pushes the loaded panel into giftCategory. Because it assigns value, this callback has to
     * run on the main thread.
     */
    private val getGiftListener = object : GetGiftPanelListener {
        override fun onGetGiftPanel(giftPanelData: GiftCategory) {
            giftCategory.value = giftPanelData
        }
    }

    /**
     * 从GiftDataSource获取礼物列表
     */
    fun loadGiftData() {
        // Loads the panel only while giftCategory is still empty, so calls made after a successful
        // load send no request.
        if (giftCategory.value == null) {
            GiftDataSource.loadGiftPanel(getGiftListener)
        }
    }

    /**
     * 获取我的余额
     */
    fun loadMyBalance() {
        balanceService.getMyBalance { either ->
            getMyBalanceResult(either)
        }
    }

    /**
     * 获取我的余额返回结果 这里可处理异常
     */
    private fun getMyBalanceResult(either: Either<Failure.FailureCodeMsg, WalletBalanceBean>) {
        // A failure leaves balanceData unchanged, and so does a null amount. Otherwise the amount
        // is converted to Long and published.
        either.either({
            // 失败时不做处理
        }, {
            it.amount?.toLong()?.let {
                balanceData.value = it
            }
        } )
    }



    fun sendGift(
        uid : String,
        giftBean: GiftBean,
        giftNumber: Int,
        sendScene : Int,  //礼物发送场景
        linkId: String?,  //礼物发送场景的连接id
        onResult: (GiftSendResultBean, GiftBean) -> Unit
    ) {
        // Maps the scene to the label reported to FinderEventsManager. Any value other than the
        // three Scene values is reported as 其他.
        val sceneVal = when(sendScene) {
            Scene.IM.value -> {
                "私信"
            }
            Scene.CP_VIDEO.value -> {
                "视频通话"
            }
            Scene.CP_AUDIO.value -> {
                "语音通话"
            }
            else -> {
                "其他"
            }
        }

        giftSendService.sendGift(uid, giftBean.giftid, giftNumber, sendScene, linkId){
            // On failure the server message is shown as a toast and the click is logged with false
            // as its third argument. On success onResult receives the result together with the
            // sent GiftBean, and then the click is logged with true.
            it.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                FinderEventsManager.onGiftClick(sceneVal, true, false)
            },
                { giftBeanList ->
                    onResult.invoke(giftBeanList, giftBean)
                    FinderEventsManager.onGiftClick(sceneVal, true, true)
                })
            }

    }
}
