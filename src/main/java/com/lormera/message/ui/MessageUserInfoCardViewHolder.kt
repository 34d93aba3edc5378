/*
 * Binds a profile card for the chat peer: up to four photos, intro, age, job, location and
 * interest labels. update stores the bean, and the photo listeners set once in init read it later
 * to open a preview of the first four photo URLs. A tap on the card opens the peer's profile. The
 * holder is recycled, so update resets the photo state first and sets every text field on each
 * call.
 */
package com.lormera.message.ui

import android.app.Activity
import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.banyutj.tj.R
import com.lormera.image.MultiImagePreviewActivity
import com.lormera.user.UserProfileActivity
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.CYUserInfoBean
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.extension.gone
import com.bralefen.utils.BirthdayToAgeUtil
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.SpannableStringUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.ChatMsgUserInfoCardBinding
import com.alvevo.wedding.user.UserManager

class MessageUserInfoCardViewHolder(val binding: ChatMsgUserInfoCardBinding): BaseViewHolder(binding.root) {

    /**
     * Stays null until update runs, so photo taps before binding do nothing.
     */
    private var userBean: CYUserAllInfoBean? = null
    /**
     * The order of this list gives each slot the index passed to the preview, and its four entries
     * set the four-photo cap used below.
     */
    private val photoViews = listOf(binding.photoView1, binding.photoView2, binding.photoView3, binding.photoView4)
    init {
        val layoutParams =binding.userCardContainer.layoutParams
        layoutParams?.apply  {
            val margin = DisplayUtils.dip2px(16f)
            // The card fills the screen width less 16dp on each side. On a 1080px screen at
            // density 3 that is 1080 - 2 * 48 = 984px. If the layout params are null, the width is
            // left unchanged.
            width = DisplayUtils.getScreenWidth() - margin * 2
        }
        photoViews.forEachIndexed { index, simpleDraweeView ->
            simpleDraweeView.setOnClickListener {
                // 预览图片
                showImagePreview(itemView.context, index)
            }
        }
    }

    private fun showImagePreview(context: Context, pos: Int) {
        // Each missing level (bean, extend info, photo wall) ends the preview silently.
        val userBean = userBean ?: return
        val userExtendInfoBean = userBean.userExtendInfoBean ?: return
        val photoWall = userExtendInfoBean.photoWall ?: return
        val photoUrlList: ArrayList<String> = ArrayList()
        for (i in photoWall.indices) {
            // Only the first four wall entries are taken, matching the four photo views. Entries
            // with a null URL are left out.
            if (i >= 4) break
            photoWall[i]?.url?.let {
                photoUrlList.add(it)
            }
        }
        MultiImagePreviewActivity.startActivity(context, pos, photoUrlList)
    }

    fun update(bean: CYUserAllInfoBean) {
        userBean = bean
        val peerInfo: CYUserInfoBean? = bean.userBaseInfo
        val userExtendInfoBean = bean.userExtendInfoBean
        binding.photoContainer.visibility = View.VISIBLE
        // Start from the empty state so nothing from a previously bound user remains.
        binding.tvPhotoEmptyTip.visibility = View.VISIBLE
        // All slots are hidden first, so a user with fewer photos shows none left over from the
        // previous bind.
        for (photoView in photoViews) {
            photoView.visibility = View.GONE
        }
        userExtendInfoBean?.photoWall?.let {
            if (it.isNotEmpty()) {
                binding.tvPhotoEmptyTip.gone()
                // Shows min(size, 4) slots. For six photos, slots 0 to 3 are filled. For two
                // photos, slots 0 and 1 are filled and slots 2 and 3 stay hidden.
                for (i in 0 until if (it.size > 4) 4 else it.size) {
                    photoViews[i].visibility = View.VISIBLE
                    // The placeholder is the gender-based default avatar, and it falls back to the
                    // female default when isMale is unknown.
                    FrescoImageLoader.getInstance().loadImage(photoViews[i], it[i]?.url,
                            UserManager.getDefaultAvatar(peerInfo?.isMale ?: false), "")
                }
            }
        }
        //自介
        if (!TextUtils.isEmpty(userExtendInfoBean?.intro)) {
            binding.tvDesc.text = userExtendInfoBean?.intro
            binding.tvDescLayout.visibility = View.VISIBLE
        } else {
            binding.tvDesc.text = StringUtils.getString2(R.string.show_info_empty)
            binding.tvDescLayout.visibility = View.VISIBLE
        }

        // 年龄
        val ageString = String.format(
            AppEnv.getContext().getString(R.string.baseui_im_age),
            BirthdayToAgeUtil.calculateAge(userExtendInfoBean?.birthday).toString()
        )
        binding.tvAge.text = ageString

        // 职业
        val occupationString = userExtendInfoBean?.job?.takeIf { it.isNotEmpty() } ?: StringUtils.getString2(R.string.user_profile_unkown)
        val spannableOccuString = String.format(
            AppEnv.getContext().getString(R.string.baseui_im_occupation),
            occupationString)
        binding.tvOccupation.text = spannableOccuString

        // 地区
        val locationString = userExtendInfoBean?.location
        // The global hidden setting wins. Otherwise the row shows only for a non-empty location,
        // though its text is set either way.
        if (UserManager.isLocationHidden()) {
            binding.tvLocation.visibility = View.GONE
        } else {
            binding.tvLocation.visibility = if (!locationString.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.tvLocation.text = "IP属地：$locationString"
        }

        // 聊聊
        val builder = StringBuffer()
        // Each label is quoted and joined with 、, so ["a","b"] becomes "a"、"b". A null or empty
        // list leaves the string empty, which shows the placeholder.
        userExtendInfoBean?.labelList?.let {
            for (i in it.indices) {
                builder.append("\"${it[i]}\"")
                if (i < it.size - 1) {
                    builder.append("、")
                }
            }
        }
        val chatString = builder.toString()
        when {
            chatString.isEmpty() -> {
                binding.tvLiaoliaoLayout.visibility = View.VISIBLE
                binding.tvLiaoliao.text = StringUtils.getString2(R.string.show_info_empty)
            }
            else -> {
                binding.tvLiaoliaoLayout.visibility = View.VISIBLE
                binding.tvLiaoliao.text =
                    SpannableStringUtils.of(
                        AppEnv.getContext().getString(R.string.baseui_im_liaoliao)
                    ).append(" ")
                        .append(chatString)
                        .setBold().setClickSpan(object : ClickableSpan() {
                            // This override only recolors the span text. It does not call super,
                            // so no link styling is added, and onClick does nothing.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = ContextCompat.getColor(
                                    AppEnv.getContext(),
                                    R.color.color_yellow_ff9346
                                )
                            }

                            override fun onClick(widget: View) {
                            }
                        }).build()

            }
        }

        // The listener is replaced on each update, so it captures the current peerInfo.
        binding.root.setOnClickListener(object : NoDoubleClickListener(500) {
            override fun onNoDoubleClick(v: View?) {
                val context = itemView.context
                // Navigation happens only from an Activity context with a known uid; otherwise the
                // tap is ignored.
                if (context is Activity) {
                    if (peerInfo?.uid != null)
                        UserProfileActivity.startProfileActivity(
                            context,
                            peerInfo?.uid!!,
                            EnumUserProfileFrom.Conversation
                        )
                }
            }
        })
    }
}
