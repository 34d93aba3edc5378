/*
 * Holds the state behind a user profile screen for the user whose id is stored in uid, and calls
 * the services that load details, block, report and edit the photo gallery. Setting uid recomputes
 * isSelf. Block and revoke-report results come back through LiveData that the observe methods
 * return, while checkIsReportStatus reports through a callback. Most actions do nothing while uid
 * is null, but loadOtherProfileData needs uid to be set before it is called. Gallery edits update
 * photoWall and also the photo wall in CYUserManager's extend info.
 */
package com.alvevo.wedding.user.model

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.finder.FinderEventsManager
import com.lormera.setting.blacklist.BlockService
import com.lormera.user.CYUserManager
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.ColorRing
import com.lormera.user.bean.PhotoWall
import com.lormera.user.modify.gallery.PhotoWallResponse
import com.lormera.user.modify.gallery.UserGalleryService
import com.lormera.user.other.ProfileOtherResponse
import com.lormera.user.violation.ViolationService
import com.lormera.user.violation.ViolationStatusResponse
import com.lormera.user.violation.revoke.RevokeViolationResponse
import com.privelor.report.EnumEventAction
import com.privelor.report.EventReportService
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.friends.model.FriendLikeService
import com.alvevo.wedding.gift.GetGiftPanelListener
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackService
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.user.ui.UserGalleryItemBean
import com.alvevo.wedding.wallet.model.BalanceService

class UserProfileViewModel : ViewModel() {
    /**
     * The setter recomputes isSelf each time uid is assigned. For example, if UserUtils.getUid()
     * returns "42", setting "42" gives true and "43" gives false. TextUtils.equals also treats two
     * nulls as equal.
     */
    var uid: String? = null
        set(value) {
            field = value
            // 初始化isSelf字段
            isSelf = TextUtils.equals(UserUtils.getUid(), value)
        }
    var from: String? = null
    var index: Int = 0
    var isFriend = false
    var isVerified = false
    var isPublic = false
    /**
     * The private setter means this value changes only when uid is assigned.
     */
    var isSelf = false
        private set
    var isBlocked = false
    var isReported = false
    var isReportRevoked = false
    var isRewardReason = false
    var isRewardSent = false
    /**
     * Either profile load sets this to true when it fails. The code here never sets it back to
     * false.
     */
    val detailFailed = MutableLiveData<Boolean>()
    val userDetailData = MutableLiveData<CYUserAllInfoBean>()
    val galleryUrls = MutableLiveData<List<String>>()
    val colorRings = MutableLiveData<List<ColorRing?>>()
    val giftCategory = MutableLiveData<GiftCategory>()
    private val backpack = MutableLiveData<BackpackBean>()
    private val balance = MutableLiveData<Long>()
    val galleryItems = MutableLiveData<List<UserGalleryItemBean>>()
    val avatar = MutableLiveData<String>()
    val photoWall = MutableLiveData<List<PhotoWall>>()
    private val galleryService = UserGalleryService()
    val message = MutableLiveData<String>()
    private var firstLoad = true
    private val userDetailService = UserDetailService()
    private val friendLikeService = FriendLikeService()
    private val blockService = BlockService()
    private val balanceService = BalanceService()
    private val backpackService = BackpackService()
    private val violationService = ViolationService()

    /**
     * 黑名单
     */
    fun block() {
        // Reports the block click before it sends the block request. The result arrives through
        // observeBlockResult.
        uid?.let {
            FinderEventsManager.onClickBlack(it, "个人资料页")
            blockService.block(it)
        }
    }

    /**
     * 取消黑名单
     */
    fun cancelBlock() {
        uid?.let {
            blockService.cancelBlock(it)
        }
    }

    /**
     * 检查黑名单
     */
    fun checkBlocked() {
        uid?.let {
            // The service takes a list, so the single uid is wrapped in one. The result map
            // arrives through observeCheckBlockRequest and can be passed to updateBlocked.
            blockService.checkBlock(arrayListOf(it))
        }
    }

    /**
     * The result is delivered to onResult rather than to LiveData. If uid is null, onResult is
     * never called.
     */
    fun checkIsReportStatus(onResult:(Either<Failure.FailureCodeMsg, ViolationStatusResponse>) -> Unit){
        uid?.let {
            violationService.getReportStatus(it,onResult)
        }
    }
    /**
     * 获取黑名单监听
     */
    fun observeBlockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        // Returns the service's own LiveData, so observers see each result the service posts.
        return blockService.observerBlockResult
    }

    /**
     * 取消黑名单监听
     */
    fun observeCancelBlockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return blockService.observerCancelBlockResult
    }

    /**
     * 黑名单检查监听
     */
    fun observeCheckBlockRequest(): MutableLiveData<Either<Failure.FailureCodeMsg, Map<String, Boolean>>> {
        return blockService.observerCheckBlockResult
    }

    /**
     * 撤销举报监听
     */
    fun observerRevokeReportResult(): MutableLiveData<Either<Failure.FailureCodeMsg, RevokeViolationResponse>> {
        return violationService.observerRevokeReportResult
    }

    private val getGiftListener =
        object : GetGiftPanelListener {
            override fun onGetGiftPanel(giftPanelData: GiftCategory) {
                giftCategory.value = giftPanelData
            }
        }

    /**
     * 获取其他人详细资料数据
     */
    fun loadOtherProfileData() {
        // The !! throws if uid is unset. On success, the response is converted into userDetailData
        // and a profile view event is reported, with gender defaulting to 0 when it is null.
        userDetailService.getOtherDetail(uid!!) { either: Either<Failure.FailureCodeMsg, ProfileOtherResponse> ->
            either.either({
                detailFailed.value = true
            }, { response: ProfileOtherResponse ->
                userDetailData.value = response.toCYUserAllInfoBean()
                //埋点
                EventReportService.reportEvent(
                    EnumEventAction.TYPE_VIEW_PROFILE,
                    response.baseInfo.uid,
                    response.baseInfo.gender ?: 0
                )
            })
        }
    }

    /**
     * 获取我的详细资料数据
     */
    fun loadMyProfileData() {
        // Needs no uid and fills the same userDetailData and detailFailed as loadOtherProfileData.
        userDetailService.getMyDetail { either ->
            either.either({
                detailFailed.value = true
            }, { response ->
                userDetailData.value = response.toCYUserAllInfoBean()
            })
        }
    }

    /**
     * 撤销举报
     */
    fun revokeReport() {
        uid?.let {
            // The result arrives through observerRevokeReportResult.
            violationService.revokeReportReq(it, emptyList(), "")
        }
    }

    fun updateBlocked(blocked: Map<String, Boolean?>) {
        this.uid?.let {
            // A missing key or a null value counts as not blocked. For example, with {"7": true},
            // uid "7" gives true and uid "8" gives false.
            val isBlocked = blocked[it]
            this.isBlocked = isBlocked?:false
        }
    }


    fun updateGallery(galleryList: List<String>, failureResult: (Boolean) -> Unit) {
        // On failure, the error message is shown as a toast and failureResult is called with true.
        // On success, failureResult is not called, and the new photo wall goes through
        // handlePhotoWall.
        galleryService.update(galleryList) { either ->
            either.either({ error ->
                ToastUtils.showShortToast(AppEnv.getContext(),error.message)
                failureResult.invoke(true)
            },{ infoBean ->
                handlePhotoWall(infoBean)
            })
        }
    }

    private fun handlePhotoWall(infoBean: PhotoWallResponse) {
        val photoList = infoBean.photoWall
        // A null photo wall is published to observers as an empty list, but the null itself is
        // stored in CYUserManager. That store is skipped when mExtendInfoBean is null.
        photoWall.value = photoList ?: emptyList()
        CYUserManager.mExtendInfoBean?.photoWall = photoList
    }

    fun deleteGallery(photoList: List<String>) {
        // Unlike updateGallery, a failure here only shows a toast and tells the caller nothing.
        galleryService.delete(photoList) { either ->
            either.either({ error ->
                ToastUtils.showShortToast(AppEnv.getContext(),error.message)
            },{ infoBean ->
                handlePhotoWall(infoBean)
            })
        }
    }
}
