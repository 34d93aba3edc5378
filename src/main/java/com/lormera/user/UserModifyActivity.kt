/*
 * Shows the screen where a user edits their profile: a tabbed pager with a base-info page and a
 * partner-requirements page, plus the avatar and a photo-wall thumbnail strip. onCreate inflates
 * the binding and gets ModifyUserViewModel, then calls initView to wire the widgets and initData
 * to attach observers. Avatar and gallery uploads go out through dialogs and come back in
 * onActivityResult. There the uploadAvatar flag picks whether the returned path goes to
 * updateAvatar or updateGallery. Observers on the view model and a main-thread EventBus subscriber
 * for label lists push results back into the views and close the shared loading dialog.
 */
package com.lormera.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.astuetz.PagerSlidingTabStripEx
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.bean.PhotoWall
import com.lormera.user.modify.ModifyUserBaseInfoView
import com.lormera.user.modify.avatar.CYUserGallery
import com.lormera.user.modify.avatar.ModifyAvatarView
import com.lormera.user.modify.tag.SealedUserLabel
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.baseui.immerse.applyMarginWindowInsets
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.kotlin.extension.setVisibleOrGone
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityUserModifyBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.alvevo.wedding.user.ui.GalleryThumbClickListener
import com.alvevo.wedding.user.ui.GalleryThumbItemDecoration
import com.alvevo.wedding.user.ui.GalleryThumbScene
import com.alvevo.wedding.user.ui.GalleryType
import com.alvevo.wedding.user.ui.ModifyUserRequireInfoView
import com.alvevo.wedding.user.ui.UploadPicDialog
import com.alvevo.wedding.user.ui.UserGalleryItemBean
import com.alvevo.wedding.user.ui.UserGalleryThumbAdapter

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserModifyActivity : SnackBarActivity(), GalleryThumbClickListener {
    private lateinit var binding: ActivityUserModifyBinding
    private lateinit var viewModel: ModifyUserViewModel
    private var loadingDialog: LoadingDialog? = null
    private var mCYUserGallery: CYUserGallery? = null

    /**
     * Built when the activity is constructed, with the activity as its thumb-click listener;
     * initData later fills it from the photo wall.
     */
    private var galleryThumbAdapter =
        UserGalleryThumbAdapter(this, GalleryThumbScene.SCENE_MODIFY_PROFILE)
    private lateinit var baseInfoView: ModifyUserBaseInfoView

    companion object {
        private const val TAG = "user_modify"
        private const val ARG_TYPE = "arg_type"

        private const val KEY_PERSONAL_UPLOAD_VIDEO = "key_personal_upload_video"

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, UserModifyActivity::class.java))
        }

        @JvmStatic
        fun startActivity(context: Context, type: Int) {
            // A type of 1 opens the second page of the pager; any other value leaves the first
            // page selected.
            context.startActivity(Intent(context, UserModifyActivity::class.java).apply {
                putExtra(ARG_TYPE, type)
            })
        }


        /**
         * Reads a stored preference flag and returns false if it was never set; setUploadVideo
         * writes the same key.
         */
        fun hasUploadVideo(): Boolean {
            return PreferenceManager.getBoolean(KEY_PERSONAL_UPLOAD_VIDEO, false)
        }

        fun setUploadVideo(upload: Boolean) {
            PreferenceManager.setBoolean(KEY_PERSONAL_UPLOAD_VIDEO, upload)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView touches its views, and the view model before
        // initData attaches observers.
        binding = ActivityUserModifyBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(ModifyUserViewModel::class.java)
        setContentView(binding.root)
        initView()
        initData()
        // The isRegistered check keeps a second register call from being made for the same
        // instance.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }

        // The hasExtra check together with the default of 0 means a launch without the extra stays
        // on the base-info page; the false argument switches page without smooth scrolling.
        if (intent.hasExtra(ARG_TYPE) && intent.getIntExtra(ARG_TYPE, 0) == 1) {
            binding.userModifyViewPager.setCurrentItem(1, false)
        }
    }

    override fun onDestroy() {
        // Both dialogs are dismissed before super.onDestroy. The EventBus subscription is removed
        // only after it.
        hideLoading()
        mCYUserGallery?.dismiss()
        super.onDestroy()
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(sealedUserLabel: SealedUserLabel) {
        // Only the UserLabelList case is handled; other SealedUserLabel cases leave the view model
        // untouched.
        when (sealedUserLabel) {
            is SealedUserLabel.UserLabelList -> {
                // joinToString with no arguments uses ", " as the separator, so labels a and b
                // become "a, b" and an empty list becomes an empty string.
                viewModel.tagLabels
                    .setValue(sealedUserLabel.label.joinToString())
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Re-read on every resume rather than once in onCreate; if userDetail is null, both
        // character and hobby are set to null.
        viewModel.character.value = UserManager.userDetail?.character
        val hobby = UserManager.userDetail?.hobby
        viewModel.hobby.value = hobby
    }
    private fun initView() {
        binding.userModifyTopBar.applyMarginWindowInsets()
        binding.userModifyTopBar.setTitle(R.string.user_modify_title)
        baseInfoView = ModifyUserBaseInfoView(this, null)
        // Pages and titles are paired by index, so the first view gets the base-info string and
        // the second gets the requirements title; the two lists must stay the same length and
        // order.
        binding.userModifyViewPager.setAdapter(
            UserModifyPagerAdapter(
                listOf(baseInfoView, ModifyUserRequireInfoView(this, null)),
                listOf(StringUtils.getString(R.string.user_modify_base_info), "择偶要求")
            )
        )
        binding.userModifyTabBar.setViewPager(binding.userModifyViewPager)
        binding.userModifyTabBar.setTextColorStateListResource(R.drawable.home_main_tab_text_color_black_state_list)
        binding.userModifyTabBar.setIndicatorVisible(true)
        binding.userModifyTabBar.setSelectedTabEnlarged(true)
        binding.userModifyTabBar.setTabPaddingLeftRight(DisplayUtils.dip2px(20f))
        binding.userModifyTabBar.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        binding.userModifyTabBar.setOnPagerTabClickListener(object : PagerSlidingTabStripEx.OnPagerTabClickListener {
            override fun onTabClicked(index: Int) {
                // setCurrentItem with one argument scrolls smoothly to the tapped tab's page.
                binding.userModifyViewPager.setCurrentItem(index)
            }
        })
        binding.userModifyViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.modifyUserBaseTitlePhoto.initItemView()
        binding.modifyUserBaseTitlePhoto.setOnClickListener {
            Tracker.onClick(it)
            showUploadGalleryDialog()
        }
        binding.modifyUserAvatar.setOnClickListener {
            Tracker.onClick(it)
            // A pending avatar path is cleared before either upload dialog opens, so a path left
            // from an earlier pick is not reused.
            viewModel.setPendingAvatarPath(null)
            showUploadAvatarDialog()
        }
        binding.modifyUserAvatar.setAvatarVisible(true)

        binding.modifyUserPersonalAvatar.setOnClickListener {
            Tracker.onClick(it)
            viewModel.setPendingAvatarPath(null)
            showUploadGalleryDialog()
        }
        binding.userModifyGalleryThumb.addItemDecoration(
            GalleryThumbItemDecoration(DisplayUtils.dip2px(4f))
        )
        binding.userModifyGalleryThumb.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        binding.userModifyGalleryThumb.setAdapter(galleryThumbAdapter)
        // hideLoading runs after either branch of the result, closing the dialog that
        // onActivityResult opened for an avatar upload whether it succeeded or failed.
        viewModel.getAvatarUploadResult().observe(this) { result ->
            result.either(
                { },
                { }
            )
            hideLoading()
        }
    }

    private fun initData() {
        viewModel.avatar.value = identityImageUrl(UserUtils.getAvatar())
        viewModel.avatarUpdated.value = UserManager.isSpecialRole
        // The photo-wall observer below receives what this loads, so thumbnails appear once its
        // value arrives.
        viewModel.loadPhotoWall() // 加载用户照片

        viewModel.photoWall.observe(this) {
            hideLoading()
            // Loading is hidden before the null check, so a null photo wall still closes the
            // dialog but leaves the thumbnails and the open gallery unchanged.
            it ?: return@observe
            // Each photo becomes an image-type item tagged with the enum ordinal of TYPE_IMAGE.
            galleryThumbAdapter.updateItems(it.map { photo ->
                UserGalleryItemBean(photo, GalleryType.TYPE_IMAGE.ordinal)
            }, 0)

            // 更新弹窗画廊
            mCYUserGallery?.updateGalleryList(it)
            // The add-photo view stays visible for any list size except exactly nine; an empty
            // list keeps it visible.
            binding.modifyUserPersonalAvatar.setVisibleOrGone(it.size != 9)
        }
        viewModel.selectedPhoto.observe(this) {
            hideLoading()
        }
        viewModel.avatar.observe(this) {
            binding.modifyUserAvatar.updateUserAvatar(it)
            // Avatar and audit state are updated together whenever the avatar value changes,
            // including the value set in initData and the one set in onActivityResult.
            binding.modifyUserAvatar.updateAuditState(CYUserManager.isUserAvatarAuditing)
        }
    }


    override fun getImmerseConfig() = ImmerseConfig(true, true, -1)

    /**
     * Shared between the two dialog launchers and onActivityResult: the last dialog opened decides
     * whether a returned upload path is treated as an avatar or as a gallery photo.
     */
    private var uploadAvatar = true
    private fun showUploadAvatarDialog() {
        uploadAvatar = true
        val mThumbBottomDialog = DialogUploadAvatarFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Any fragment already under this tag is removed in the same transaction that shows the
        // new one, so only one dialog with the tag stays attached.
        val prev = fragmentManager.findFragmentByTag("select_gallery")
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        mThumbBottomDialog.show(fragmentTransaction, "select_gallery")
    }
    private fun showUploadGalleryDialog() {
        uploadAvatar = false
        LivingLog.d(TAG, "mUserGalleryLayout: $mCYUserGallery")
        // Created once, with the photo wall as it is at that moment; later changes reach it
        // through updateGalleryList in the photo-wall observer.
        if (mCYUserGallery == null) {
            mCYUserGallery = CYUserGallery.newInstance(this, viewModel.photoWall.value, getModifyGalleryListener())
        }
        mCYUserGallery?.show()
    }

    /**
     * Sets width and height to the same value, making the view square; a view with no layout
     * params is left as it is.
     */
    private fun updateGallerySize(width: Int, view: View) {
        val layoutParams = view.layoutParams
        layoutParams ?: return
        layoutParams.width = width
        layoutParams.height = width
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Reuses one dialog instance and only changes its message, so repeated calls do not stack
     * dialogs.
     */
    private fun showLoading(tips: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.setMessage(tips)
        loadingDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 20 always returns here whether or not data is present, so it never falls
        // through to the code 30 branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            if (data != null) {
                val path = data.getStringExtra("avatar_result_path")
                viewModel.avatar.value = path
                viewModel.avatarUpdated.value = true
                return
            } else {
                return
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            val bucketPath = data?.getStringExtra("upload_bucket_result_path")
            val localPath = data?.getStringExtra("upload_result_file_uri")

            // An empty or missing bucket path starts no upload and shows no loading dialog; only
            // the log line below runs.
            if (!TextUtils.isEmpty(bucketPath)) {
                // The loading dialog opened here is closed by the observers set up in initView and
                // initData, not by this method.
                if (uploadAvatar) {
                    //头像
                    showLoading("上传图片...")
                    LivingLog.d(TAG, "upload avatar, path: $bucketPath")
                    bucketPath?.let { viewModel.updateAvatar(it) }
                } else {
                    showLoading("上传图片...")
                    LivingLog.d(TAG, "upload avatar, path: $bucketPath")
                    bucketPath?.let { viewModel.updateGallery(listOf(it)) { } }
                }
            }
            LivingLog.e(TAG, "upload gallery onSuccess: ${data}, path:$bucketPath, localPath:$localPath")
        }
    }

    override fun onClickThumb(position: Int) {}

    private fun selectVideo() {
        // The picker opens only after the storage permission is granted, limited to one video and
        // started with request code 10004; a refusal finishes the activity.
        PermissionManager().requestWriteStoragePermission(this,
            object : PermissionManager.PermissionRequstCallBack() {
                override fun onSuccess() {
                    ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                        .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_VIDEO")
                        .withInt("INTENT_LIMIT_PHOTO_NUM", 1)
                        .navigation(this@UserModifyActivity, 10004)
                }

                override fun onFail() {
                    finish()
                }
            })
    }

    private fun getModifyGalleryListener(): ModifyAvatarView.ModifyGalleryListener {
        return object : ModifyAvatarView.ModifyGalleryListener {
            override fun onItemClick(photoWall: PhotoWall?) {
                // A null entry opens the picture-upload dialog.
                if (photoWall == null) {
                    UploadPicDialog.show(this@UserModifyActivity)
                    return
                }
            }
            override fun onDeleteClick(photoWall: PhotoWall?) {
                // The id goes to deleteGallery as a one-element list of strings.
                viewModel.deleteGallery(listOf(photoWall?.id?.toString() ?: ""))
            }
        }
    }

}
