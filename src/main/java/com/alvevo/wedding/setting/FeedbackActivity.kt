/*
 * Collects a feedback text, an optional contact and one picked picture into FeedbackViewModel,
 * then submits them. Text watchers write trimmed input into the model's suggestion and contact
 * LiveData. Each change calls refreshSubmitEnabled, and the resulting submitEnabled value turns
 * the submit button on or off. Tapping the picture area asks for storage permission, opens a
 * picker with request code 10001, and onActivityResult puts the first returned URI into pictureUri
 * so it is shown. The result LiveData either toasts an error or toasts, closes the screen and logs
 * an event.
 */
package com.alvevo.wedding.setting

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.album.beans.PhotoItem
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityFeedbackBinding
import com.alvevo.wedding.setting.model.FeedbackViewModel
import com.alvevo.wedding.statistics.EventManager

open class FeedbackActivity : SnackBarActivity() {
    private lateinit var binding: ActivityFeedbackBinding
    private lateinit var viewModel: FeedbackViewModel

    private fun observeData() {
        viewModel.observe(this)
        viewModel.suggestion.observe(this, Observer {
            viewModel.refreshSubmitEnabled()
        })
        viewModel.contact.observe(this, Observer {
            viewModel.refreshSubmitEnabled()
        })
        viewModel.submitEnabled.observe(this, Observer {
            binding.feedbackBtn.isEnabled = it
        })
        viewModel.pictureUri.observe(this, Observer {
            // The image view only becomes visible once a URI arrives, and nothing here hides it
            // again.
            binding.feedbackImage.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadImage(binding.feedbackImage, it.toString(), "feedback")
        })
        viewModel.result.observe(this, Observer {
            // either takes the failure handler first; its message is toasted and the screen stays
            // open so the user can submit again.
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, { _ ->
                ToastUtils.showShortToast(AppEnv.getContext(), "反馈已提交")
                finish()
                EventManager.onEvent("feedback_submit")
            })
        })
    }

    private fun initView() {
        binding.feedbackTopbar.setTitle(StringUtils.getString2(R.string.mine_feedback))
        binding.feedbackContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable returns without touching the model. Whitespace-only text such as
                // "  " trims to "" and sets the field to null, so blank input counts as empty.
                val content = s?.toString()?.trim() ?: return
                if (content.isEmpty()) {
                    viewModel.suggestion.value = null
                } else {
                    viewModel.suggestion.value = content
                }
            }
        })
        binding.feedbackContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Applies the same trimming and blank-to-null rule to the contact field.
                val content = s?.toString()?.trim() ?: return
                if (content.isEmpty()) {
                    viewModel.contact.value = null
                } else {
                    viewModel.contact.value = content
                }
            }
        })
        // The empty picture slot and the shown image open the same picker, so tapping the image
        // replaces the current picture.
        binding.feedbackPicture.setOnClickListener {
            Tracker.onClick(it)
            onPickImageClick()
        }
        binding.feedbackImage.setOnClickListener {
            Tracker.onClick(it)
            onPickImageClick()
        }
        binding.feedbackBtn.setOnClickListener {
            Tracker.onClick(it)
            viewModel.submit()
        }
    }

    private fun onPickImageClick() {
        // The picker opens only after READ_EXTERNAL_STORAGE is granted; if it is denied, only a
        // toast appears.
        PermissionManager().requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                object : PermissionManager.PermissionRequstCallBack() {
                    override fun onFail() {
                        ToastUtils.showShortToast(AppEnv.getContext(), "允许访问外置存储才能选择图片")
                    }

                    override fun onSuccess() {
                        // The request code 10001 passed below must match the check in
                        // onActivityResult.
                        ARouter.getInstance().build("/localvideo/PhotoPickActivity")
                                .withString("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC")
                                .withInt("INTENT_LIMIT_PHOTO_NUM", PHOTO_NUM)
                                .navigation(this@FeedbackActivity, 10001)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked. Handling depends only on the request code, a non-null
        // intent and a from_type of "from_album".
        if (requestCode == 10001 && data != null) {
            val fromType = data.getStringExtra("from_type")
            if ("from_album" == fromType) {
                val pendingPublish = data.getParcelableArrayListExtra<PhotoItem>("pending_publish")
                if (pendingPublish != null && pendingPublish.isNotEmpty()) {
                    try {
                        // Only the first item is used, which matches the picker limit of PHOTO_NUM
                        // (1).
                        val photoItem = pendingPublish[0]
                        if (photoItem.imageUri != null) {
                            viewModel.pictureUri.value = photoItem.imageUri
                        } else {
                            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.get_picture_from_album_fail))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.get_picture_from_album_fail))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)
        setContentView(binding.root)
        // binding and viewModel must be assigned before this point, because initView and
        // observeData read both lateinit fields.
        initView()
        observeData()
    }

    companion object {
        /**
         * The largest number of pictures the picker lets the user select.
         */
        const val PHOTO_NUM = 1
    }
}
