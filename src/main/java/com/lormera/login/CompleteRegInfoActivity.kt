package com.lormera.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.FinderEventsManager
import com.lormera.login.register.RegisterViewModel
import com.lormera.login.request.TODO_LIST
import com.lormera.user.bean.CYUserInfoBean
import com.lormera.user.modify.DialogWheelSelectDateFragment
import com.bralefen.baseui.base.BaseActivity
import com.bralefen.baseui.dialog.LoadingDialog
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.invisible
import com.bralefen.kotlin.extension.visible
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.ActivityCompleteRegInfoBinding
import com.alvevo.wedding.openinstall.OpenInstallManager
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.ui.DialogUploadAvatarFragment
import com.telletor.base.SimpleTextWatcher
import java.util.ArrayList

class CompleteRegInfoActivity : BaseActivity() {

    /**
     * Tag passed to every LivingLog call in this class.
     */
    val TAG = CompleteRegInfoActivity::class.java.simpleName

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            startActivity(context, null)
        }

        @JvmStatic
        fun startActivity(context: Context, todoList: ArrayList<Int>?) {
            val intent = Intent(context, CompleteRegInfoActivity::class.java)
            if (todoList != null) {
                // The extra is only attached when a list is given; onCreate reads it back and
                // forwards it after a successful submit.
                intent.putIntegerArrayListExtra(TODO_LIST, todoList)
            }
            context.startActivity(intent)
        }
    }

    override fun getImmerseConfig(): ImmerseConfig {
        return ImmerseConfig(false, true, -1)
    }

    /**
     * Created lazily on the first showLoading call, reused afterwards, and dismissed in onDestroy.
     */
    private var mLoadingView: LoadingDialog? = null
    private var todoList: ArrayList<Int>? = null

    private lateinit var viewModel: RegisterViewModel
    private lateinit var binding: ActivityCompleteRegInfoBinding

    /**
     * Does nothing if showLoading has not yet created the dialog.
     */
    fun hideLoading() {
        mLoadingView?.hide()
    }

    private fun initView() {
        binding.regInfoTopbar.setLeftClickListener({
            Tracker.onClick(it)
            goBack()
        })
        binding.regInfoTopbar.title = StringUtils.getString(R.string.complete_info_profile)
        binding.regAvatarViewCamera.setOnClickListener {
            Tracker.onClick(it)
            showUploadAvatarDialog()
        }
        // Each view referenced by the group opens the same avatar dialog as the camera icon, so
        // the whole area is tappable.
        binding.groupUploadAvatar.referencedIds.forEach {
            binding.root.findViewById<View>(it).setOnClickListener { view ->
                Tracker.onClick(view)
                showUploadAvatarDialog()
            }
        }
        // 1 = male, 2 = female
        binding.genderViewMale.let { male ->
            male.setGender(1)
            male.setOnClickListener {
                Tracker.onClick(it)
                // Writes 1 into the view model; the observer from subscribeMale then applies
                // defaults and updates the selection.
                viewModel.male.value = 1
                male.showConfirmTip()
            }
        }
        binding.genderViewFemale.let { female ->
            female.setGender(2)
            female.setOnClickListener {
                Tracker.onClick(it)
                // Writes 2, which showUploadAvatarDialog treats as the only non-male value.
                viewModel.male.value = 2
                female.showConfirmTip()
            }
        }
        binding.tvAgeEdit.setOnClickListener {
            Tracker.onClick(it)
            showBirthdayDialog()
        }
        binding.viewItemInviteCode.let {
            it.setHintInputType(InputType.TYPE_CLASS_NUMBER)
            val et = it.editView
            et?.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    super.onTextChanged(s, start, before, count)
                    // Empty text is not parsed and clears the code. Text that toLongOrNull cannot
                    // read as a long also clears it.
                    if (!TextUtils.isEmpty(s)) {
                        // For example "123" stores 123L, and text too long for a Long stores null.
                        viewModel.inviteCode.value = s.toString().toLongOrNull()
                    } else {
                        viewModel.inviteCode.value = null
                    }
                    viewModel.checkStepOneStatus()
                }
            })
            val inviteCode = OpenInstallManager.getInviteCode()
            // The watcher is attached before this setText, so a prefilled code also reaches
            // viewModel.inviteCode and rechecks the submit state.
            if (inviteCode?.isNotEmpty() == true) et?.setText(inviteCode)
        }
        binding.viewItemNickname.editView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Reads the edit view's current text, so programmatic setText calls from
                // setDefaultNickname also update the view model.
                val nn = binding.viewItemNickname.editView?.text.toString()
                viewModel.nickname.value = nn
                viewModel.checkStepOneStatus()
            }
        })
        binding.regSubmit.setOnClickListener {
            Tracker.onClick(it)
            // Taps are ignored unless the button is selected, and its selected state mirrors
            // stepOneSubmitStatus.
            if (binding.regSubmit.isSelected) {
                showLoading()
                viewModel.completeRegInfo()
            }
        }
        subscribeMale(viewModel.male)
        subscribeBirthday(viewModel.birthday)
        viewModel.stepOneSubmitStatus.observe(this, Observer<Boolean> {
            binding.regSubmit.isSelected = it
        })
        subscribeAvatar(viewModel.avatar)
        // Status 0 hides the camera icon and 1 shows it; any other value leaves it unchanged.
        viewModel.avatarStatus.observe(this, Observer<Int> {
            when (it) {
                0 -> {
                    binding.regAvatarViewCamera.invisible()
                }
                1 -> {
                    binding.regAvatarViewCamera.visible()
                }
                else -> {}
            }
        })
        // Starts with the icon hidden and the button unselected until observers report otherwise.
        viewModel.avatarStatus.value = 0
        binding.regSubmit.isSelected = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request 20 takes the chosen path as is; a null intent leaves the avatar unchanged.
            if (requestCode == 20) {
                if (data == null) return
                val resultPath = data.getStringExtra("avatar_result_choose_path")
                viewModel.avatar.value = resultPath
                return
            }
            if (requestCode == 30) {
                if (resultCode != Activity.RESULT_OK) return
                //拿到该资源在资源桶中对应的的路径
                val imgRemotePath = data?.getStringExtra("upload_bucket_result_path")
                //拿到该相片的路径
                val localUri = data?.getStringExtra("upload_result_file_uri")
                // Only a non-empty bucket path replaces the avatar; either assignment triggers the
                // subscribeAvatar observer.
                if (!TextUtils.isEmpty(imgRemotePath)) {
                    LivingLog.debug(TAG, "upload avatar, path: $imgRemotePath")
                    viewModel.avatar.value = imgRemotePath
                }
                return
            }
        }
    }

    /**
     * Only touches an avatar that is empty or still the default, so a user-chosen avatar survives
     * gender changes. Example: male sets defaultAvatar, and then switching to female finds it
     * still default and clears it to "".
     */
    private fun setDefaultAvatar(isMale: Boolean) {
        if (isMale) {
            if (isDefaultAvatar()) {
                viewModel.avatar.value = LoginTodoListUtils.defaultAvatar
            }
        } else {
            if (isDefaultAvatar()) {
                viewModel.avatar.value = ""
            }
        }
    }

    /**
     * Null and empty values count as default, as does the placeholder itself.
     */
    private fun isDefaultAvatar(): Boolean {
        val avatar = viewModel.avatar.value
        return TextUtils.isEmpty(avatar) || TextUtils.equals(avatar, LoginTodoListUtils.defaultAvatar)
    }

    private fun isDefaultBirthday(): Boolean {
        val birthday = viewModel.birthday.value
        return TextUtils.isEmpty(birthday) || TextUtils.equals(birthday, UserManager.defaultAgeText)
    }

    private fun isDefaultNickname(): Boolean {
        val nickname = viewModel.nickname.value
        return TextUtils.isEmpty(nickname) || TextUtils.equals(nickname, LoginTodoListUtils.randomNickname)
    }

    /**
     * Same rule as setDefaultAvatar, applied to the birthday and UserManager.defaultAgeText.
     */
    private fun setDefaultBirthday(isMale: Boolean) {
        if (isMale) {
            if (isDefaultBirthday()) {
                viewModel.birthday.value = UserManager.defaultAgeText
            }
        } else {
            if (isDefaultBirthday()) {
                viewModel.birthday.value = ""
            }
        }
    }

    private fun setDefaultNickname(isMale: Boolean) {
        if (isMale) {
            if (isDefaultNickname()) {
                // Setting the edit view's text lets the nickname watcher push the value into the
                // view model.
                binding.viewItemNickname.editView?.setText(LoginTodoListUtils.randomNickname)
                // Moves the cursor to the end of the inserted nickname.
                binding.viewItemNickname.editView?.setSelection(LoginTodoListUtils.randomNickname.length)
            }
        } else {
            if (isDefaultNickname()) {
                binding.viewItemNickname.editView?.setText("")
            }
        }
    }

    private fun showBirthdayDialog() {
        // A default or empty birthday opens the wheel at UserManager.defaultAgeText.
        val birthday = if (!isDefaultBirthday()) viewModel.birthday.value else UserManager.defaultAgeText
        val dialog = DialogWheelSelectDateFragment.newInstance(StringUtils.getString(R.string.change_your_birthday), birthday)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A previous dialog with the same tag is removed in the same transaction, so repeated taps
        // do not stack dialogs.
        val prevFragment = fragmentManager.findFragmentByTag("select_birthday")
        if (prevFragment != null) {
            transaction.remove(prevFragment)
        }
        dialog.setOkClickListener { birthday ->
            viewModel.birthday.value = birthday
        }
        dialog.show(transaction, "select_birthday")
    }

    private fun showLoading() {
        if (mLoadingView == null) {
            mLoadingView = LoadingDialog(this).apply {
                setMessage(StringUtils.getString(R.string.album__loading))
            }
        }
        mLoadingView?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoadingView?.dismiss()
    }

    private fun showUploadAvatarDialog() {
        val male = viewModel.male.value
        // Only the value 2 counts as female; null or any other value opens the dialog in male
        // mode.
        val isMale = !(male != null && male == 2)
        val dialog = DialogUploadAvatarFragment.newInstance(isMale)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val prevFragment = fragmentManager.findFragmentByTag("select_gallery")
        if (prevFragment != null) {
            transaction.remove(prevFragment)
        }
        dialog.show(transaction, "select_gallery")
    }

    private fun subscribeAvatar(avatar: LiveData<String>) {
        avatar.observe(this, Observer {
            // A non-empty value loads the image and shows the camera icon; an empty or null one
            // shows the camera drawable and hides the icon.
            if (!TextUtils.isEmpty(it)) {
                viewModel.avatarStatus.value = 1
                FrescoImageLoader.getInstance().loadImage(binding.regAvatarView, it, "avatar")
            } else {
                viewModel.avatarStatus.value = 0
                FrescoImageLoader.getInstance().loadImageRes(binding.regAvatarView, R.drawable.complete_info_camera)
            }
            viewModel.checkStepOneStatus()
        })
    }

    private fun subscribeBirthday(birthday: LiveData<String>) {
        birthday.observe(this, Observer {
            // A set birthday is shown in the darker color, and an empty one shows the hint text in
            // gray.
            if (!TextUtils.isEmpty(it)) {
                binding.tvAgeEdit.text = it
                binding.tvAgeEdit.setTextColor(ContextCompat.getColor(AppEnv.getAppContext(), R.color.color_gray_2e2e2e))
            } else {
                binding.tvAgeEdit.text = StringUtils.getString(R.string.user_birthday_tip)
                binding.tvAgeEdit.setTextColor(ContextCompat.getColor(AppEnv.getAppContext(), R.color.color_gray_9d9d9d))
            }
            viewModel.checkStepOneStatus()
        })
    }

    private fun subscribeCompleteRegInfo(completeRegInfoMb: LiveData<Either<Failure, CYUserInfoBean>>?) {
        completeRegInfoMb?.observe(this, Observer {
            // On failure the server message is shown only for FailureCodeMsg, and a generic retry
            // text otherwise. Both outcomes hide the loading dialog and report the result to
            // FinderEventsManager.
            it?.either({ failure ->
                hideLoading()
                if (failure is Failure.FailureCodeMsg) {
                    LivingLog.error(TAG, "---subscribeCompleteRegInfo--- errcode:${failure.code},errmsg:${failure.message}")
                    ToastUtils.showShortToast(this, failure.message)
                } else {
                    LivingLog.error(TAG, "---subscribeCompleteRegInfo--- errmsg:$failure")
                    ToastUtils.showShortToast(this, StringUtils.getString(R.string.network_request_failure_later_retry))
                }
                FinderEventsManager.onImproveDataClick(false)
            }, { userInfo ->
                LivingLog.debug(TAG, "---subscribeCompleteRegInfo--- either:$it")
                hideLoading()
                LoginTodoListUtils.loginGoNextActivity(this, todoList)
                FinderEventsManager.onImproveDataClick(true)
            })
        })
    }

    private fun subscribeMale(male: LiveData<Int>) {
        male.observe(this, Observer<Int> {
            // Defaults run before the selection flags are set, and checkStepOneStatus runs last so
            // it sees the updated values.
            val isMale = it != null && it == Gender.MALE.ordinal
            setDefaultAvatar(isMale)
            setDefaultBirthday(isMale)
            setDefaultNickname(isMale)
            binding.genderViewMale.isSelected = (it != null && it == Gender.MALE.ordinal)
            binding.genderViewFemale.isSelected = (it != null && it == Gender.FEMALE.ordinal)
            viewModel.checkStepOneStatus()
        })
    }

    /**
     * The system back key and the top bar's left button both just finish the screen.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FinderEventsManager.onImproveDataExposure(true)
        // The result observer is attached as soon as the view model exists, before any submit can
        // happen.
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java).also {
            subscribeCompleteRegInfo(it.observableCompleteRegInfoByAuth())
        }
        todoList = intent?.getIntegerArrayListExtra(TODO_LIST)
        // The binding must exist before initView, which reads its views and registers the
        // observers.
        binding = ActivityCompleteRegInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts the submit state as false so the button stays unselected until checkStepOneStatus
        // reports otherwise.
        viewModel.stepOneSubmitStatus.value = false
        initView()
    }

    private fun goBack() {
        finish()
    }

}
