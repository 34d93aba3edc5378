/*
 * Shows a dialog with a user's avatar, nickname, age and up to three photos, plus cancel and
 * confirm buttons. The binding is inflated lazily on first use in init, which also sets the
 * content and wires the buttons. Each button reports to the optional dialogListener and then
 * dismisses. The caller fills the views by passing a UserCardBean to setData.
 */
package com.lormera.message.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.model.UserCardBean
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.databinding.DialogRechargeRetainBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

class DialogRechargeRetain(context: Context, dialogListener: ConfirmDialogListener?) :
    Dialog(context, R.style.CustomDialog) {

    /**
     * This is a var, so the listener can be replaced after construction; when it is null the
     * buttons only dismiss.
     */
    var dialogListener: ConfirmDialogListener? = dialogListener
    private val binding by lazy {
        DialogRechargeRetainBinding.inflate(LayoutInflater.from(context))
    }

    private val photoViews by lazy {
        listOf(binding.rechargeRetainPhoto1, binding.rechargeRetainPhoto2, binding.rechargeRetainPhoto3)
    }

    init {
        setContentView(binding.root)
        // Outside taps and the back key do nothing, so only the two buttons close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        initView()
    }

    private fun initView() {
        binding.dialogRechargeRetainCancel.setOnClickListener {
            Tracker.onClick(it)
            dialogListener?.onClickCancel()
            dismiss()
        }
        binding.dialogRechargeRetainConfirm.setOnClickListener {
            Tracker.onClick(it)
            dialogListener?.onClickOk()
            dismiss()
        }
    }

    fun setData(cardBean: UserCardBean) {
        cardBean.info?.let { user ->
            val sex = user.gender == Gender.MALE.ordinal
            FrescoImageLoader.getInstance().loadImageWithPlaceholder(
                binding.dialogRechargeRetainAvatar, user.avatar,
                UserManager.getDefaultAvatarResByFlag(sex), ""
            )
            binding.dialogRechargeRetainNickname.text = user.nickname
            val age = user.age
            if (age != null) {
                // Age gets the 岁 suffix, for example 25 becomes "25岁". A null age leaves the text
                // untouched.
                binding.dialogRechargeRetainDesc.text = "${age}岁"
            }
        }
        val photos = cardBean.photos
        val size = photos?.size ?: 0
        if (size > 0) {
            binding.rechargeRetainPhotoContainer.visibility = View.VISIBLE
            // With more than three photos only the first three are shown; for 5 photos, indices 0
            // to 2 fill the three views.
            if (size > 3) {
                photoViews.forEachIndexed { index, view ->
                    view.visibility = View.VISIBLE
                    FrescoImageLoader.getInstance()
                        .loadImage(view, identityImageUrl(cardBean.photos?.get(index)), "")
                }
            } else {
                // With one to three photos each fills the view at its own index. The next loop
                // then hides the unused slots: for 2 photos, views 0 and 1 are shown and view 2 is
                // gone. For exactly 3 photos that loop runs zero times.
                cardBean.photos?.forEachIndexed { index, s ->
                    photoViews[index].visibility = View.VISIBLE
                    FrescoImageLoader.getInstance().loadImage(photoViews[index], identityImageUrl(s), "")
                }
                for (i in size until 3) {
                    photoViews[i].visibility = View.GONE
                }
            }
        } else {
            // A null or empty photo list hides the whole photo row.
            binding.rechargeRetainPhotoContainer.visibility = View.GONE
        }
    }
}
