/*
 * Shows an editable list of the current user's profile fields inside a scroll view. Each row click
 * opens a picker or text dialog pre-set from the matching ModifyUserViewModel LiveData, and
 * confirming a choice calls viewModel.updateUserInfoMap with a string key and the new value. The
 * view then observes observableUserUpdate and handles only keys in infoKeys: a failure shows a
 * toast, while a success writes the value back into its LiveData so the row observers redraw it.
 * The LiveData values come from UserUtils in initData, which runs once during construction. The
 * hosting context must be a FragmentActivity, because every dialog and observer casts to it.
 */
package com.lormera.user.modify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.user.CYUserManager
import com.lormera.user.modify.tag.UserTagSelectActivity
import com.bralefen.baseui.dialog.DialogWheelSelectOneItemFragment
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.LayoutModifyUserBaseInfoBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.ui.BaseInfoSaveListener
import com.alvevo.wedding.user.ui.BaseInfoType
import com.alvevo.wedding.user.ui.DialogBaseInfoFragment

class ModifyUserBaseInfoView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs),
    View.OnClickListener {

    /**
     * Inflates the row layout with this view as parent. The cast to Activity throws
     * ClassCastException if the view is built with a non-Activity context.
     */
    private var binding: LayoutModifyUserBaseInfoBinding =
        LayoutModifyUserBaseInfoBinding.inflate(LayoutInflater.from(context as Activity), this)
    /**
     * Both text dialogs are created on first use and kept, so the success branch of the update
     * observer can dismiss the one that sent the change.
     */
    private var dialogNickName: DialogModifyNickname? = null
    private var dialogSignature: DialogModifySignature? = null

    private lateinit var viewModel: ModifyUserViewModel

    init {
        // After this cast, the constructor parameter context is smart-cast to FragmentActivity.
        // That is why the observe(context) calls below can pass it as the LifecycleOwner.
        viewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)

        binding.nickname.setOnClickListener(this)
        binding.age.setOnClickListener(this)
        binding.hometown.setOnClickListener(this)
        binding.jiaoyou.setOnClickListener(this)
        binding.height.setOnClickListener(this)
        binding.edu.setOnClickListener(this)
        binding.income.setOnClickListener(this)
        binding.work.setOnClickListener(this)
        binding.tag.setOnClickListener(this)
        // Only the tag row gets this red value colour; the other rows keep their layout default.
        binding.tag.setValueTextColor(AppEnv.getContext().resources.getColor(R.color.color_red_ff4388))


        // Each observer copies one LiveData into the value text of its row. Because initData runs
        // after these are registered, the first values reach the rows through them as well.
        viewModel.nickname.observe(context) {
            binding.nickname.setValueText(it)
        }

        viewModel.birthday.observe(context) {
            binding.age.setValueText(it)
        }
        viewModel.height.observe(context) {
            binding.height.setValueText(it)
        }
        viewModel.education.observe(context) {
            // An empty education, for example after a successful clear, falls back to whatever
            // UserUtils.getEducation() returns. That fallback can itself be empty.
            if (!TextUtils.isEmpty(it)) {
                binding.edu.setValueText(it)
            } else {
                binding.edu.setValueText(UserUtils.getEducation())
            }
        }
        viewModel.job.observe(context) {
            // Same fallback as education. A job cleared with "" by showWorkDialog is shown as
            // UserUtils.getJob() rather than as blank text.
            if (!TextUtils.isEmpty(it)) {
                binding.work.setValueText(it)
            } else {
                binding.work.setValueText(UserUtils.getJob())
            }
        }
        viewModel.incomeYear.observe(context) {
            binding.income.setValueText(it)
        }
        viewModel.hometown.observe(context) {
            binding.hometown.setValueText(it)
        }
        viewModel.signature.observe(context) {
            // An empty signature is ignored, so the row keeps its previous text.
            if (!TextUtils.isEmpty(it)) {
                binding.jiaoyou.setValueText(it)
            }
        }
        viewModel.signatureUpdated.observe(context) {
            // The audit flags mark the signature and nickname rows as under review. They are
            // re-read from CYUserManager after each successful save of those two fields.
            binding.jiaoyou.setIsAudit(it)
        }
        viewModel.nicknameUpdated.observe(context) {
            binding.nickname.setIsAudit(it)
        }
        viewModel.tagLabels.observe(context) {
            binding.tag.setValueText(it)
        }

        // Seeds every LiveData from the stored user data. It must come after the observers above
        // so the rows show the seeded values.
        initData()
        viewModel.observableUserUpdate.observe(context) { result ->
            if (!infoKeys.contains(result.key)) return@observe
            // The first lambda handles a failure: a FailureCodeMsg shows its own message, and any
            // other failure shows the generic retry text. The second lambda handles a success.
            result.either?.either({ fail ->
                when (fail) {
                    is Failure.FailureCodeMsg ->
                        ToastUtils.showShortToast(AppEnv.getContext(), fail.message)
                    else -> ToastUtils.showShortToast(AppEnv.getContext(),  StringUtils.getString2(R.string.network_request_failure_later_retry))
                }
            }, {
                // Each branch casts result.value to the type that its LiveData holds. A value of
                // another type would throw ClassCastException here.
                when (result.key) {
                    "intro" -> {
                        // The order matters: the value and the audit flag are written first, then
                        // the dialog is dismissed. On failure the dialog stays open so the user
                        // can retry.
                        viewModel.signature.value = result.value as String
                        viewModel.signatureUpdated.value = CYUserManager.isUserIntroAuditing
                        dialogSignature?.dismiss()
                    }
                    "nickname" -> {
                        viewModel.nickname.value = result.value as String
                        viewModel.nicknameUpdated.value = CYUserManager.isUserNicknameAuditing
                        dialogNickName?.dismiss()
                    }
                    "birthday" -> {
                        viewModel.birthday.value = result.value as String
                    }
                    "education" -> {
                        viewModel.education.value = result.value as String
                    }
                    "job" -> {
                        viewModel.job.value = result.value as String
                    }
                    "height" -> {
                        viewModel.height.value = result.value as String
                    }
                    "incomeYear" -> {
                        viewModel.incomeYear.value = result.value as String
                    }
                    "hometown" -> {
                        viewModel.hometown.value = result.value as String
                    }
                    "marriage" -> {
                        // The marriage, property, car and intent fields hold Int codes, not
                        // display text. The wheel dialogs map these codes to positions through the
                        // UserManager tables.
                        viewModel.marriage.value = result.value as Int
                    }
                    "property" -> {
                        viewModel.house.value = result.value as Int
                    }
                    "car" -> {
                        viewModel.car.value = result.value as Int
                    }
                    "intent" -> {
                        viewModel.intent.value = result.value as Int
                    }
                }
                // This success toast follows every handled key, including avatar and labelList,
                // which match no branch above.
                ToastUtils.showResToast(AppEnv.getContext(), R.string.save_success)
            })
        }
    }

    private fun initData() {
        // Empty stored text is replaced by the modify_user_item_none placeholder.
        // isDefalutUnSetting treats that placeholder as unset, and the dialogs check it before
        // pre-filling or clearing.
        viewModel.nickname.value = if (!TextUtils.isEmpty(UserUtils.getNickname())) UserUtils.getNickname() else StringUtils.getString2(R.string.modify_user_item_none)
        viewModel.nicknameUpdated.value = CYUserManager.isUserNicknameAuditing

        var birthday: String? = UserUtils.getBirthday()
        // Birthday never gets the placeholder. An empty value becomes
        // UserManager.DEFAULT_BIRTHDAY, so both the age row and the date picker start from a date.
        if (TextUtils.isEmpty(birthday)) {
            birthday = UserManager.DEFAULT_BIRTHDAY
        }
        viewModel.birthday.value = birthday

        viewModel.education.value = if (!TextUtils.isEmpty(UserUtils.getEducation())) UserUtils.getEducation() else StringUtils.getString2(R.string.modify_user_item_none)
        viewModel.hometown.value = if (!TextUtils.isEmpty(UserUtils.getHometown())) UserUtils.getHometown() else StringUtils.getString2(R.string.modify_user_item_none)

        viewModel.job.value = if (!TextUtils.isEmpty(UserUtils.getJob())) UserUtils.getJob() else StringUtils.getString2(R.string.modify_user_item_none)
        viewModel.height.value = if (!TextUtils.isEmpty(UserUtils.getHeight())) UserUtils.getHeight() else StringUtils.getString2(R.string.modify_user_item_none)
        viewModel.incomeYear.value = if (!TextUtils.isEmpty(UserUtils.getIncomeYear())) UserUtils.getIncomeYear() else StringUtils.getString2(R.string.modify_user_item_none)

        // The Int-coded fields are copied as they are, with no placeholder. A null from UserUtils
        // is handled later by the `?: 1` defaults in the dialogs.
        viewModel.marriage.value = UserUtils.getMarriage()
        viewModel.house.value = UserUtils.getProperty()

        viewModel.car.value = UserUtils.getCar()

        viewModel.signature.value = if (!TextUtils.isEmpty(UserUtils.getIntro())) UserUtils.getIntro() else StringUtils.getString2(R.string.modify_user_item_none)
        viewModel.signatureUpdated.value = CYUserManager.isUserIntroAuditing
        viewModel.tagLabels.value =  if (!TextUtils.isEmpty(UserUtils.getLabelStrings())) UserUtils.getLabelStrings() else StringUtils.getString2(R.string.modify_user_item_none)
    }

    /**
     * Returns true for null, for "" and for the exact placeholder string. Any other text, even
     * blank spaces, counts as set.
     */
    private fun isDefalutUnSetting(content: String?): Boolean {
        return TextUtils.isEmpty(content) || TextUtils.equals(
            content,
            StringUtils.getString2(R.string.modify_user_item_none)
        )
    }

    /**
     * Opens the generic base-info dialog for a single type. It maps the type ordinal back to an
     * update key and then calls dialog.showNext() after every save, whatever the type. Height is
     * sent only when it differs from the current value; all other types are always sent.
     */
    private fun showBaseInfoDialog(type: Int) {
        val typeList = ArrayList<Int>()
        typeList.add(type)
        val dialog = DialogBaseInfoFragment.newInstance(type, typeList)
        dialog.setSaveListener(object : BaseInfoSaveListener {
            override fun onSave(type: Int, value: Any) {
                if (type == BaseInfoType.HEIGHT.ordinal) {
                    // Elvis binds tighter than !=, so value is compared with the current height,
                    // or with 0 when the height is null.
                    if (value != viewModel.height.value ?: 0) {
                        viewModel.updateUserInfoMap("height", value)
                    }
                } else if (type == BaseInfoType.HOMETOWN.ordinal) {
                    viewModel.updateUserInfoMap("hometown", value)
                } else if (type == BaseInfoType.INTENT.ordinal) {
                    viewModel.updateUserInfoMap("intent", value)
                } else if (type == BaseInfoType.EDUCATION.ordinal) {
                    viewModel.updateUserInfoMap("education", value)
                } else if (type == BaseInfoType.WORK.ordinal) {
                    viewModel.updateUserInfoMap("job", value)
                } else if (type == BaseInfoType.INCOME.ordinal) {
                    viewModel.updateUserInfoMap("incomeYear", value)
                } else if (type == BaseInfoType.MARRIAGE.ordinal) {
                    viewModel.updateUserInfoMap("marriage", value)
                } else if (type == BaseInfoType.PROPERTY.ordinal) {
                    viewModel.updateUserInfoMap("property", value)
                } else if (type == BaseInfoType.CAR.ordinal) {
                    viewModel.updateUserInfoMap("car", value)
                }
                dialog.showNext()
            }
        })
        // Any fragment already under the same tag is removed in the same transaction that shows
        // the new dialog. A second tap therefore replaces the picker instead of stacking a second
        // copy. Every dialog method below uses this pattern with its own tag.
        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_base")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.show(transaction, "select_base")
    }

    private fun showBirthdayDialog() {
        var birthday: String? = viewModel.birthday.value
        // Only null falls back to the default date here. initData never stores an empty birthday,
        // so no emptiness check is needed.
        if (birthday == null) {
            birthday = UserManager.DEFAULT_BIRTHDAY
        }
        val dialog = DialogWheelSelectDateFragment.newInstance(
            StringUtils.getString2(R.string.change_your_birthday),
            birthday
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_birthday")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOkClickListener(object : DialogWheelSelectDateFragment.OnOkClickListener {
            override fun onOkClick(s: String) {
                // The picked date string is sent even if it equals the current birthday. The row
                // updates only when the result observer reports success.
                viewModel.updateUserInfoMap("birthday", s)
            }

        })
        dialog.show(transaction, "select_birthday")
    }

    private fun showCarDialog() {
        // A null car code defaults to 1 and is then mapped to a wheel position. A code with no
        // entry in carIndexByValue opens the wheel at position 0.
        var selected = viewModel.car.value ?: 1
        selected = UserManager.carIndexByValue.get(selected) ?: 0

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_car),
            WheelBean(UserManager.carLabels, selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_car")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String) {
                // Maps the wheel position back to a car code; an unmapped position becomes 0. The
                // update is sent only if that code differs from the current one, with null
                // counting as 0.
                val value = UserManager.carValueByIndex.get(position) ?: 0
                if (value != viewModel.car.value ?: 0) {
                    viewModel.updateUserInfoMap("car", UserManager.carValueByIndex.get(position) ?: 0)
                }
            }
        })
        dialog.show(transaction, "select_car")
    }

    private fun showEducationChooseDialog() {
        val education: String? = viewModel.education.value
        // An unset education opens the wheel on educationLabels[4]. A stored label that is not in
        // the list gives indexOf -1, which coerceAtLeast turns into position 0.
        val value = if (isDefalutUnSetting(education)) UserManager.educationLabels[4] else education
        val eduList = UserManager.educationLabels
        val selected = eduList.indexOf(value).coerceAtLeast(0)

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_edu),
            WheelBean(UserManager.educationLabels, selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_edu")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String) {
                // Education is sent as the label text, with no check against the current value.
                viewModel.updateUserInfoMap("education", label)
            }

        })
        dialog.show(transaction, "select_edu")
    }

    private fun showHeightDialog() {
        // The default positions follow the label formula (i + 150): index 25 is "175cm" for male
        // users and index 15 is "165cm" otherwise. A stored height that exactly matches a
        // generated label, end suffixes included, overrides this default.
        var selected = if (UserManager.isMale) 25 else 15
        // labelList keeps the same labels as list, so the callback can look up the chosen text by
        // position. The dialog itself receives list as an array.
        val labelList = ArrayList<String?>()
        val list = ArrayList<String>()
        // wheel items from 150cm up to 190cm
        for (i in 0..40) {
            val label = if (i == 40) {
                (i + 150).toString() + "cm及以上"
            } else {
                if (i == 0) {
                    (i + 150).toString() + "cm及以下"
                } else {
                    (i + 150).toString() + "cm"
                }
            }
            list.add(label)
            labelList.add(label)
            if (label == viewModel.height.value) {
                selected = i
            }
        }

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_height),
            WheelBean(list.toTypedArray(), selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_height")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String?) {
                // When the height is null, the label is compared with the Int 0, which never
                // matches, so the choice is always sent. Otherwise it is sent only when the label
                // text changes.
                if (labelList[position] != viewModel.height.value ?: 0) {
                    viewModel.updateUserInfoMap("height", labelList[position]!!)
                }
            }

        })
        dialog.show(transaction, "select_height")
    }

    private fun showHouseDialog() {
        // Same code-to-position mapping as the car dialog, using the house tables. The update key
        // is "property", but the LiveData is viewModel.house.
        var selected = viewModel.house.value ?: 1
        selected = UserManager.houseIndexByValue[selected] ?: 0

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_house),
            WheelBean(UserManager.houseLabels, selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_house")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String) {

                // Both sides fall back to 0, so an unmapped position and an unset house count as
                // equal and nothing is sent.
                if (viewModel.house.value ?: 0 != UserManager.houseValueByIndex[position] ?: 0) {
                    viewModel.updateUserInfoMap("property", UserManager.houseValueByIndex[position] ?: 0)
                }
            }

        })
        dialog.show(transaction, "select_house")
    }

    private fun showIncomeDialog() {
        val incomeYear: String? = viewModel.incomeYear.value
        // Only null or "" falls back to the first income label. The placeholder text also ends at
        // position 0, because indexOf returns -1 for it and coerceAtLeast raises that to 0.
        val lastReal = if (incomeYear.isNullOrEmpty()) {
            UserManager.incomeLabels[0]
        } else {
            incomeYear
        }
        val incomeList = UserManager.incomeLabels
        val selected = incomeList.indexOf(lastReal).coerceAtLeast(0)

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_income),
            WheelBean(UserManager.incomeLabels, selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_income")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String) {
                // Income, like education, is sent as the label text, with no check against the
                // current value.
                viewModel.updateUserInfoMap("incomeYear", label)
            }

        })
        dialog.show(transaction, "select_income")
    }

    private fun showIntentDialog() {
        // Same null-to-1 default and position lookup as car and house, using the intent tables.
        var selected = viewModel.intent.value ?: 1
        selected = UserManager.intentIndexByValue[selected] ?: 0

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_intent),
            WheelBean(UserManager.intentLabels, selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_intent")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String) {
                // A position missing from intentValueByIndex becomes 0. The value is sent only if
                // it differs from the current intent, with null counting as 0.
                val value: Int = UserManager.intentValueByIndex[position] ?: 0
                if (value != viewModel.intent.value ?: 0) {
                    viewModel.updateUserInfoMap("intent", UserManager.intentValueByIndex[position] ?: 0)
                }
            }

        })
        dialog.show(transaction, "select_intent")
    }

    private fun showJiaoyouDialog() {
        // The signature dialog is built once and reused. It is pre-filled only with a real
        // signature, so the placeholder text never lands in the edit box.
        if (dialogSignature == null) dialogSignature =
            DialogModifySignature(context as Activity)
        val signature = viewModel.signature.value
        if (signature != null) {
            if (!isDefalutUnSetting(signature)) {
                dialogSignature?.setSignature(signature)
            }
        }
        dialogSignature?.show()
    }

    private fun showMarriageDialog() {
        var selected = viewModel.marriage.value ?: 1
        // Marriage uses the same code and position tables as the other Int fields. Its result is
        // handled by the "marriage" branch of the update observer.
        selected = UserManager.marriageIndexByValue[selected] ?: 0

        val dialog = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_marriage),
            WheelBean(UserManager.marriageLabels, selected)
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_marriage")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener {
            override fun onOkClick(position: Int, label: String) {
                // Elvis binds tighter than !=, so this compares (new code or 0) with (current code
                // or 0).
                if (UserManager.marriageValueByIndex[position] ?: 0 != viewModel.marriage.value ?: 0) {
                    viewModel.updateUserInfoMap("marriage", UserManager.marriageValueByIndex[position] ?: 0)
                }
            }

        })
        dialog.show(transaction, "select_marriage")
    }

    private fun showNicknameDialog() {
        // Built once like the signature dialog, but pre-filled with whatever nickname the LiveData
        // holds, which can be the placeholder text.
        if (dialogNickName == null) dialogNickName =
            DialogModifyNickname(context as Activity)
        val nickname = viewModel.nickname.value
        if (nickname != null) {
            dialogNickName?.setNickname(nickname)
        }
        dialogNickName?.show()
    }

    private fun showProvinceCityDialog() {

        val hometown: String? = viewModel.hometown.value
        var province = ""
        var city = ""
        if (hometown != null) {
            // The hometown is split on single spaces, and only exactly two parts pre-select a
            // province and a city. For example, "A B" gives province A and city B, while "A B C"
            // or the placeholder leaves both empty.
            val twinHome = hometown.split(" ")
            if (twinHome.size == 2) {
                province = twinHome[0]
                city = twinHome[1]
            }
        }

        val dialog = DialogWheelSelectAddressFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_hometown),
            province,
            city
        )

        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_city")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOkClickListener(object : DialogWheelSelectAddressFragment.OnOkClickListener {
            override fun onOkClick(selectProvince: String, selectCity: String) {
                // An empty city clears hometown to "", and only if it isn't already unset.
                // Otherwise "province city" is sent when it differs from the current value.
                if (!selectCity.isEmpty()) {
                    // The new value joins the two parts with one space, which is the same format
                    // the split above expects when the dialog is opened again.
                    val home = selectProvince + " " + selectCity
                    if (home != viewModel.hometown.value ?: "") {
                        viewModel.updateUserInfoMap("hometown", selectProvince + " " + selectCity)
                    }
                } else {
                    if (!isDefalutUnSetting(viewModel.hometown.value)) {
                        // An empty string is sent, not the placeholder. On success the row then
                        // shows "" because the hometown observer has no fallback.
                        viewModel.updateUserInfoMap("hometown", "")
                    }
                }
            }

        })
        dialog.show(transaction, "select_city")
    }

    private fun showWorkDialog() {
        val job: String? = viewModel.job.value
        // Same two-part split as hometown, so a job with no space or with extra spaces opens the
        // dialog with nothing pre-selected.
        var first = ""
        var second = ""
        if (job != null) {
            val twinJob = job.split(" ")
            if (twinJob.size == 2) {
                first = twinJob[0]
                second = twinJob[1]
            }
        }

        val dialog = DialogWheelSelectWorkFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_work),
            first,
            second
        )
        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val fragment = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_work")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        dialog.setOkClickListener(object : DialogWheelSelectWorkFragment.OnOkClickListener {
            // The parameter named second shadows the local second above, so inside this callback
            // second always means the dialog's selection.
            override fun onOkClick(selectFirst: String, second: String) {
                // An empty second part clears job to "" when it isn't already unset. Otherwise
                // "first second" is sent only when it differs.
                if (second.isEmpty()) {
                    if (!isDefalutUnSetting(viewModel.job.value)) {
                        viewModel.updateUserInfoMap("job", "")
                    }
                } else {
                    // The joined text is compared with the current job, or with "" when it is
                    // null, and is sent only if they differ.
                    if (selectFirst + " " + second != viewModel.job.value ?: "") {
                        viewModel.updateUserInfoMap("job", "$selectFirst $second")
                    }
                }
            }

        })
        dialog.show(transaction, "select_work")
    }

    override fun onClick(v: View?) {
        // The click is passed to the analytics Tracker before dispatch. A view whose id matches no
        // branch below is tracked but does nothing else.
        Tracker.onClick(v)
        when (v?.id) {
            R.id.modify_user_base_item_nickname -> {
                showNicknameDialog()
            }
            R.id.modify_user_base_item_age -> {
                showBirthdayDialog()
            }
            R.id.modify_user_base_item_height -> {
                showHeightDialog()
            }
            R.id.modify_user_base_item_edu -> {
                showEducationChooseDialog()
            }
            R.id.modify_user_base_item_work -> {
                showWorkDialog()
            }
            R.id.modify_user_base_item_hometown -> {
                showProvinceCityDialog()
            }
            R.id.modify_user_base_item_jiaoyou -> {
                showJiaoyouDialog()
            }
            R.id.modify_user_base_item_income -> {
                showIncomeDialog()
            }
            R.id.modify_user_base_item_tag -> {
                // Tags are edited in a separate activity. This row is refreshed through the
                // tagLabels LiveData, not through a result from that activity.
                context.startActivity(Intent(context, UserTagSelectActivity::class.java))
            }
        }
    }

    companion object {
        /**
         * These are the only update keys the result observer reacts to. For avatar and labelList
         * no branch matches, so a success gives only the toast, while "car" and "property" are not
         * listed and their results are dropped at the filter.
         */
        val infoKeys = listOf(
            "avatar",
            "nickname",
            "birthday",
            "job",
            "height",
            "education",
            "hometown",
            "incomeYear",
            "marriage",
            "intent",
            "intro",
            "labelList"
        )
    }
}
