/*
 * Shows seven requirement rows (location, minimum education, age, height, income, house and car)
 * and lets the user edit each one through a dialog. At construction, initData loads the stored
 * values from UserUtils into the view model's req* LiveData, and observers turn each value into
 * row text, so every row update goes through the view model. Tapping a row opens
 * DialogRequireInfoFragment while that field is still 0 or empty, and otherwise opens a wheel
 * dialog preselected from the current value. Confirmed choices go to recordField or
 * validateParams. The account-selection result observer then handles only results whose keys
 * appear in requireKeys: it shows a toast and refreshes the affected rows from UserUtils.
 */
package com.alvevo.wedding.user.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.dialog.DialogWheelSelectOneItemFragment
import com.bralefen.baseui.dialog.WheelBean
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.databinding.LayoutModifyUserRequireInfoBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.ModifyUserViewModel
import com.alvevo.wedding.user.model.UpdateAccountSelectionResult

/**
 * The view is the click listener for all seven rows, and onClick tells the rows apart by view id.
 * The context must be a FragmentActivity, because the constructor, the observers and every dialog
 * cast it to one and would throw ClassCastException otherwise.
 */
class ModifyUserRequireInfoView constructor(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs), View.OnClickListener{

    /**
     * Row views from the inflated layout. Each row shows its value through setValueText.
     */
    private val binding: LayoutModifyUserRequireInfoBinding
    /**
     * View model obtained from the hosting activity. It holds the req* LiveData that the rows
     * render and the entry points recordField and validateParams that the dialogs call.
     */
    private var viewModel: ModifyUserViewModel

    init {
        // The layout is inflated into this NestedScrollView itself, so the rows become its
        // content.
        binding = LayoutModifyUserRequireInfoBinding.inflate(LayoutInflater.from(context as Activity), this)
        viewModel = ViewModelProviders.of(context as FragmentActivity).get(ModifyUserViewModel::class.java)
        
        // All seven rows route their clicks to onClick.
        binding.location.setOnClickListener(this)
        binding.minEdu.setOnClickListener(this)
        binding.age.setOnClickListener(this)
        binding.height.setOnClickListener(this)
        binding.income.setOnClickListener(this)
        binding.house.setOnClickListener(this)
        binding.car.setOnClickListener(this)

        // A location string is shown as it is, so an empty value gives an empty row.
        viewModel.reqLocation.observe(context, Observer {
            binding.location.setValueText(it)
        })
        // A value of 0 means not set and blanks the row. Any other value is mapped to a wheel
        // index through educationIndexes, and a value missing from that map falls back to index 2.
        viewModel.reqMinEducation.observe(context as LifecycleOwner, Observer {
            if(it == 0){
                binding.minEdu.setValueText("")
            }else{
                binding.minEdu.setValueText(UserManager.educationNames()[UserManager.educationIndexes()[it] ?: 2])
            }
        })
        // Age and height arrive as ready-made text, built by updateAgeText and updateHeightText.
        viewModel.reqAge.observe(context, Observer {
            binding.age.setValueText(it)
        })
        viewModel.reqHeight.observe(context, Observer {
            binding.height.setValueText(it)
        })
        // Income, house and car follow the same rule as education: 0 blanks the row, and an
        // unknown value falls back to index 0.
        viewModel.reqIncome.observe(context, Observer {
            if(it == 0){
                binding.income.setValueText("")
            }else{
                binding.income.setValueText(UserManager.incomeNames()[UserManager.incomeIndexes()[it] ?: 0])
            }
        })
        viewModel.reqHouse.observe(context, Observer {
            if(it == 0){
                binding.house.setValueText("")
            }else{
                binding.house.setValueText(UserManager.houseNames()[UserManager.houseIndexes()[it] ?: 0])
            }
        })
        viewModel.reqCar.observe(context, Observer {
            if(it == 0){
                binding.car.setValueText("")
            }else{
                binding.car.setValueText(UserManager.carNames()[UserManager.carIndexes()[it] ?: 0])
            }
        })

        // initData fills the LiveData that the observers above render, so the rows show the stored
        // values as soon as the view is built.
        initData()
        observeHttpResult()
    }

    /**
     * Listens for results of account-selection updates. The result's params map decides whether
     * this view cares about the result and which rows to refresh. Results with an empty params map
     * match neither branch and are ignored.
     */
    private fun observeHttpResult(){
        viewModel.getAccountSelectionResult().observe(context as FragmentActivity, Observer {
            // Multi-key results, such as the age or height pairs from the interval dialogs, are
            // handled when any one of their keys is in requireKeys.
            if(it.params.size > 1){
                var requirePro = false
                var key = ""
                for(entry in it.params){
                    key = entry.key
                    if(key in requireKeys){
                        requirePro = true
                        break
                    }
                }
                if(!requirePro){
                    return@Observer
                }
                // A null either does nothing. The failure branch shows the server's message for
                // FailureCodeMsg and a generic retry message for any other failure.
                it.either?.either({failure ->
                    if (failure is Failure.FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.context, failure.message)
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.context,
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                }, {res ->
                    if(it.params.containsKey("age_from")){
                        // age_from is checked first, so a result carrying both age and height keys
                        // refreshes only the age text. Both refresh methods re-read the stored
                        // values through UserUtils.
                        updateAgeText()
                    } else if(it.params.containsKey("height_from")){
                        updateHeightText()
                    }
                    ToastUtils.showResToast(AppEnv.context, R.string.save_success)
                })
            } else if(it.params.size == 1){
                // A single-key result comes from recordField-style edits. Only its one key is
                // read.
                var key = ""
                for(entry in it.params){
                    key = entry.key
                    break
                }
                // Keys outside requireKeys belong to other views sharing this view model and are
                // skipped without a toast.
                if(key !in requireKeys){
                    return@Observer
                }
                // On success, the matching LiveData is reloaded from its UserUtils getter, which
                // redraws the row. A single key with no branch in the when, such as age_from, only
                // gets the success toast.
                it.either?.either({failure ->
                    if (failure is Failure.FailureCodeMsg) {
                        ToastUtils.showShortToast(AppEnv.context, failure.message)
                    } else {
                        ToastUtils.showShortToast(
                            AppEnv.context,
                            StringUtils.getString2(R.string.network_request_failure_later_retry)
                        )
                    }
                }, {res ->
                    when(key){
                        "minimum_education" -> viewModel.reqMinEducation.value = UserUtils.getSeMinEducation()
                        "property" -> viewModel.reqHouse.value = UserUtils.getSeProperty()
                        "car" -> viewModel.reqCar.value = UserUtils.getSeCar()
                        "income" -> viewModel.reqIncome.value = UserUtils.getSeIncome()
                        "location" -> viewModel.reqLocation.value = UserUtils.getSeLocation()
                    }
                    ToastUtils.showResToast(AppEnv.context, R.string.save_success)
                })
            }
        })
    }
    
    /**
     * Builds two parallel wheels for the age range. For each wheel, the string list shown to the
     * user and the Int list sent to the server share indexes.
     */
    private fun showAgeDialog(){
        val minAgeInd : Int
        val maxAgeInd : Int
        val minAge : Int
        val maxAge : Int
        val minAgeList = ArrayList<String>()
        val maxAgeList = ArrayList<String>()

        var minAgeDefault = 0
        var maxAgeDefault = 0

        // The preselection comes from the stored values, not from reqAge, which holds only display
        // text.
        minAge = UserUtils.getSeAgeFrom()
        maxAge = UserUtils.getSeAgeTo()

        val minAgePair = ArrayList<Int>()
        val maxAgePair = ArrayList<Int>()
        // The age 18 sits at index 0, so index = age − 18. For example, a stored 25 preselects
        // index 7. A stored value outside 18..75 that is not -1 leaves the default at index 0.
        for (ageValue in 18..75) {
            minAgePair.add(ageValue)
            maxAgePair.add(ageValue)
            minAgeList.add(ageValue.toString())
            maxAgeList.add(ageValue.toString())
            if(ageValue == minAge){
                minAgeDefault = ageValue - 18
            }
            if(ageValue == maxAge){
                maxAgeDefault = ageValue - 18
            }
        }
        // 不限 is appended with value -1 at index 58, after the 58 concrete ages.
        minAgePair.add(-1)
        minAgeList.add("不限")
        // A stored -1 preselects 不限 on the min wheel.
        if(minAge == -1){
            minAgeDefault = minAgePair.size - 1
        }
        maxAgePair.add(-1)
        maxAgeList.add("不限")
        // The max wheel preselects 不限 only when minAge is not 0 and maxAge is -1.
        if(minAge != 0 && maxAge == -1){
            maxAgeDefault = maxAgePair.size - 1
        }
        // Both are 58, the 不限 index, and are used to keep 不限 picks out of the swap below.
        minAgeInd = minAgePair.size - 1
        maxAgeInd = maxAgePair.size - 1
        val newInstance = DialogWheelSelectIntervalFragment.newInstance("年龄",
            WheelBean(minAgeList.toTypedArray(), minAgeDefault),
            WheelBean(maxAgeList.toTypedArray(), maxAgeDefault))
        // Any dialog still registered under this tag is removed in the same transaction that shows
        // the new one, so repeated taps do not stack copies.
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_se_age")
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectIntervalFragment.OnOkClickListener{
            override fun onOk(index1: Int, index2: Int) {
                var innerMinInd = index1
                var innerMaxInd = index2
                // Swap when both ends are concrete ages picked in reverse order
                if(index1 != minAgeInd && index2 != maxAgeInd){
                    // For example, picking 28 (index 10) as min and 23 (index 5) as max sends 23
                    // to 28. With 不限 as min (index 58) and 48 as max, no swap happens, and
                    // age_from -1 with age_to 48 is sent.
                    if(index2 < index1){
                        innerMinInd = innerMaxInd.also {
                            innerMaxInd = innerMinInd
                        }
                    }
                }
                // Both ends are always sent together under age_from and age_to, which the result
                // observer recognises as a multi-key result.
                val updateValue: MutableMap<String, Any> = HashMap()
                updateValue["age_from"] = minAgePair[innerMinInd]
                updateValue["age_to"] = maxAgePair[innerMaxInd]

                // validateParams is called only when at least one end differs from the stored
                // value. Re-confirming the current range sends nothing.
                if(UserUtils.getSeAgeFrom() != minAgePair[innerMinInd] ||
                    UserUtils.getSeAgeTo() != maxAgePair[innerMaxInd]){
                    viewModel.validateParams(updateValue)
                }
            }

        })
        newInstance.show(transaction, "select_se_age")
    }

    /**
     * Edits an education value held in reqEdu and records it under paramKey. A null value
     * preselects the index mapped from 3, or index 2 if 3 is unmapped.
     */
    private fun showEducationDialog(reqEdu : MutableLiveData<Int>, paramKey: String) {
        val defaultNum = reqEdu.value ?: 3
        val defaultSelect =
            UserManager.educationIndexes()[defaultNum] ?: 2
        val newInstance = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_edu),
            WheelBean(UserManager.educationNames(), defaultSelect)
        )
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_edu"
        )
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener{
            override fun onOkClick(index: Int, data: String) {
                // The current value is compared with the picked value (null counts as 0 on both
                // sides), so choosing the same level records nothing.
                val num = reqEdu.value ?: 0
                if (num != UserManager.educationValues()[index] ?: 0) {
                    viewModel.recordField(
                        paramKey,
                        UserManager.educationValues()[index] ?: 3
                    )
                }
            }

        })
        newInstance.show(
            transaction, "select_edu"
        )
    }

    /**
     * Edits location with a single province wheel. The current location string is split on a
     * space, and its first part is the province to preselect.
     */
    private fun showLocationDialog(){
        val defaultKeys: String?
        var defaultKey = ""
        var defaultValue2 = ""
        defaultKeys = viewModel.reqLocation.value
        if(!TextUtils.isEmpty(defaultKeys)){
            val defaultKeyArr = defaultKeys?.split(" ")
            if(defaultKeyArr?.size == 2){
                defaultKey = defaultKeyArr[0]
                defaultValue2 = defaultKeyArr[1]
            } else if(defaultKeyArr?.size == 1){
                defaultKey = defaultKeyArr[0]
            }
        }

        // The province names come from the province.json asset, read as a JSON string array.
        val provinceList: MutableList<String> =
            JSONUtils.fromJsonList(
                Array<String>::class.java,
                FileUtils.readAssetText(AppEnv.context, "province.json")
            )

        var defalutInd = 0
        // The last matching province wins. With no match, for example for an empty string, the
        // wheel starts at index 0.
        provinceList.forEachIndexed { index, s ->
            if(s == defaultKey){
                defalutInd = index
            }
        }

        val newInstance = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_location),
            WheelBean(provinceList.toTypedArray(), defalutInd)
        )

        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag("select_req_city")
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener{
            override fun onOkClick(index: Int, value: String) {
                // The chosen province string is recorded even when it equals the current one.
                viewModel.recordField("location", value)
            }
        })
        newInstance.show(transaction, "select_req_city")
    }

    /**
     * Opens the first-time requirement dialog for one RequireInfoType, which is passed as its
     * ordinal. The selectable list holds only that same position.
     */
    private fun showRequireInfoDialog(selectPos: Int) {
        val canSelectList = ArrayList<Int>()
        canSelectList.add(selectPos)
        val newInstance = DialogRequireInfoFragment.newInstance(selectPos, canSelectList)
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_require")
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setSaveListener(object : RequireInfoSaveListener{
            override fun onSave(pos: Int, value: Any) {
                // Positions are compared with RequireInfoType ordinals. Only location, minimum
                // education, income, property and car map to a field here, so any other position
                // records nothing through onSave but still closes the dialog.
                if (pos == RequireInfoType.LOCATION.ordinal) {
                    viewModel.recordField(
                        "location",
                        value
                    )
                }
                if (pos == RequireInfoType.MIN_EDUCATION.ordinal) {
                    viewModel.recordField(
                        "minimum_education",
                        value
                    )
                }
                if (pos == RequireInfoType.INCOME.ordinal) {
                    viewModel.recordField(
                        "income",
                        value
                    )
                }
                if (pos == RequireInfoType.PROPERTY.ordinal) {
                    viewModel.recordField(
                        "property",
                        value
                    )
                }
                if (pos == RequireInfoType.CAR.ordinal) {
                    viewModel.recordField(
                        "car",
                        value
                    )
                }
                newInstance.dismissDialog()
            }

            // Multi-field saves go through validateParams as one map, like the interval dialogs,
            // and the dialog closes right after the call returns.
            override fun onSaveMap(params: Map<String, Any>) {
                viewModel.validateParams(params)
                newInstance.dismissDialog()
            }

        })
        newInstance.show(transaction, "select_require")
    }

    /**
     * Loads every row from UserUtils. Age and height get text built from their two stored ends,
     * and the other rows get the raw stored value.
     */
    private fun initData() {
        viewModel.reqLocation.value = UserUtils.getSeLocation()
        viewModel.reqMinEducation.value = UserUtils.getSeMinEducation()
        updateAgeText()
        updateHeightText()
        viewModel.reqIncome.value = UserUtils.getSeIncome()
        viewModel.reqHouse.value = UserUtils.getSeProperty()
        viewModel.reqCar.value = UserUtils.getSeCar()
    }

    /**
     * Turns the stored age pair into row text. A min of 0 means not set. A non-positive end is
     * shown as 不限.
     */
    private fun updateAgeText() {
        val minAge: Int = UserUtils.getSeAgeFrom()
        val maxAge: Int = UserUtils.getSeAgeTo()
        // For example, (0, any) gives an empty row and (25, 25) gives "25岁".
        if (minAge == 0) {
            viewModel.reqAge.value = ""
        } else if (minAge > 0 && minAge == maxAge){
            viewModel.reqAge.value = minAge.toString() + "岁"
        } else {
            val minAgeStr: String = if (minAge > 0) minAge.toString() else "不限"
            val maxAgeStr: String = if (maxAge > 0) maxAge.toString() else "不限"
            // For example, (20, 30) gives "20-30岁" and (-1, 30) gives "不限-30岁".
            if (maxAge > 0) {
                viewModel.reqAge.value = "${minAgeStr}-${maxAgeStr}岁"
            } else {
                // For example, (20, -1) gives "20岁-不限", a max of 0 is treated the same way, and
                // (-1, -1) gives just "不限".
                if (minAge > 0) {
                    viewModel.reqAge.value = "${minAgeStr}岁-${maxAgeStr}"
                } else {
                    viewModel.reqAge.value = "不限"
                }
            }
        }
    }

    /**
     * Same rules as updateAgeText with a cm suffix. For example, (160, 175) gives "160-175cm",
     * (170, 170) gives "170cm" and (160, -1) gives "160cm-不限".
     */
    private fun updateHeightText() {
        val minHeight: Int = UserUtils.getSeHeightFrom()
        val maxHeight: Int = UserUtils.getSeHeightTo()
        if (minHeight == 0) {
            viewModel.reqHeight.value = ""
        } else if (minHeight > 0 && minHeight == maxHeight){
            viewModel.reqHeight.value = minHeight.toString() + "cm"
        } else {
            val minHeightStr: String = if (minHeight > 0) minHeight.toString() else "不限"
            val maxHeightStr: String = if (maxHeight > 0) maxHeight.toString() else "不限"
            if (maxHeight > 0) {
                viewModel.reqHeight.value = "$minHeightStr-${maxHeightStr}cm"
            } else {
                if (minHeight > 0) {
                    viewModel.reqHeight.value = "${minHeightStr}cm-$maxHeightStr"
                } else {
                    viewModel.reqHeight.value = "不限"
                }
            }
        }
    }

    /**
     * Edits the car value with one wheel. A null value preselects the index mapped from 1, and an
     * unmapped value starts at index 0.
     */
    private fun showCarDialog() {
        val defaultNum = viewModel.reqCar.value ?: 1
        val defaultSelect =
            UserManager.carIndexes()[defaultNum] ?: 0
        val newInstance = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_require_car),
            WheelBean(UserManager.carNames(), defaultSelect)
        )
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_car"
        )
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener{
            override fun onOkClick(index: Int, data: String) {
                val num = viewModel.reqCar.value ?: 0
                // Records only when the picked value differs from the current one, with null
                // counting as 0 on both sides.
                if (num != UserManager.carValues()[index] ?: 0) {
                    viewModel.recordField(
                        "car",
                        UserManager.carValues()[index] ?: 0
                    )
                }
            }

        })
        newInstance.show(
            transaction, "select_car"
        )
    }

    /**
     * Height counterpart of showAgeDialog. The two wheels hold 140 to 210 cm plus 不限, shown with a
     * cm suffix and sent as plain Ints.
     */
    private fun showHeightDialog() {
        val minHeight: Int = UserUtils.getSeHeightFrom()
        val maxHeight: Int = UserUtils.getSeHeightTo()
        val minHeightList = java.util.ArrayList<String>()
        var minHeightDefault = 0
        val maxHeightList = java.util.ArrayList<String>()
        var maxHeightDefault = 0

        val minHeightPair = java.util.ArrayList<Int>()
        val maxHeightPair = java.util.ArrayList<Int>()
        // The height 140 sits at index 0, so index = height − 140. For example, a stored 170
        // preselects index 30.
        for (heightValue in 140..210) {
            minHeightPair.add(heightValue)
            minHeightList.add("${heightValue}cm")
            maxHeightPair.add(heightValue)
            maxHeightList.add("${heightValue}cm")
            if(heightValue == minHeight){
                minHeightDefault = heightValue - 140
            }
            if(heightValue == maxHeight){
                maxHeightDefault = heightValue - 140
            }
        }
        // 不限 is appended with value -1 at index 71, after the 71 concrete heights.
        minHeightPair.add(-1)
        minHeightList.add("不限")
        if(minHeight == -1){
            minHeightDefault = minHeightPair.size - 1
        }
        maxHeightPair.add(-1)
        maxHeightList.add("不限")
        // The max wheel preselects 不限 only when the stored min is not 0 and the stored max is -1.
        if(minHeight != 0 && maxHeight == -1){
            maxHeightDefault = maxHeightPair.size - 1
        }
        // Both are 71. Picks at this index are never swapped.
        val minHeightInd = minHeightPair.size - 1
        val maxHeightInd = maxHeightPair.size - 1

        val newInstance = DialogWheelSelectIntervalFragment.newInstance("身高",
            WheelBean(minHeightList.toTypedArray(), minHeightDefault),
            WheelBean(maxHeightList.toTypedArray(), maxHeightDefault))
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_se_height")
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectIntervalFragment.OnOkClickListener{

            override fun onOk(index1: Int, index2: Int) {
                var innerMinInd = index1
                var innerMaxInd = index2
                // Swap when both ends are concrete heights picked in reverse order
                if(index1 != minHeightInd && index2 != maxHeightInd){
                    // For example, picking 180 cm (index 40) as min and 165 cm (index 25) as max
                    // sends height_from 165 and height_to 180.
                    if(index2 < index1){
                        innerMinInd = innerMaxInd.also {
                            innerMaxInd = innerMinInd
                        }
                    }
                }
                // The map is built and sent only when either end differs from the stored value.
                if((UserUtils.getSeHeightFrom() != minHeightPair[innerMinInd]) ||
                    (UserUtils.getSeHeightTo() != maxHeightPair[innerMaxInd])){
                    val updateValue: MutableMap<String, Any> = HashMap()
                    updateValue["height_from"] = minHeightPair[innerMinInd]
                    updateValue["height_to"] = maxHeightPair[innerMaxInd]
                    viewModel.validateParams(updateValue)
                }
            }

        })
        newInstance.show(transaction, "select_se_height")
    }

    /**
     * House counterpart of showCarDialog. The result is recorded under property.
     */
    private fun showHouseDialog() {
        val defaultNum = viewModel.reqHouse.value ?: 1
        val defaultSelect =
            UserManager.houseIndexes()[defaultNum] ?: 0
        val newInstance = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_require_house),
            WheelBean(UserManager.houseNames(), defaultSelect)
        )
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_se_house")
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener{
            override fun onOkClick(index: Int, data: String) {
                // Null counts as 0 here, while the preselection above treats null as 1.
                val num = viewModel.reqHouse.value ?: 0
                if (num != UserManager.houseValues()[index] ?: 0) {
                    viewModel.recordField(
                        "property",
                        UserManager.houseValues()[index] ?: 0
                    )
                }
            }
        })
        newInstance.show(
            transaction, "select_se_house")
    }

    /**
     * Income counterpart of showCarDialog, with the same fallbacks and the same only-when-changed
     * rule.
     */
    private fun showIncomeDialog() {
        val defaultNum = viewModel.reqIncome.value ?: 1
        val defaultSelect =
            UserManager.incomeIndexes()[defaultNum] ?: 0
        val newInstance = DialogWheelSelectOneItemFragment.newInstance(
            StringUtils.getString2(R.string.user_modify_income),
            WheelBean(UserManager.incomeNames(), defaultSelect)
        )
        val transaction =
            (context as FragmentActivity).supportFragmentManager.beginTransaction()
        val prev = (context as FragmentActivity).supportFragmentManager.findFragmentByTag(
            "select_income"
        )
        if (prev != null) {
            transaction.remove(prev)
        }
        newInstance.setOnOkClickListener(object : DialogWheelSelectOneItemFragment.OnOkClickListener{
            override fun onOkClick(index: Int, data: String) {
                val num = viewModel.reqIncome.value ?: 0
                if (num != UserManager.incomeValues()[index] ?: 0) {
                    viewModel.recordField(
                        "income",
                        UserManager.incomeValues()[index] ?: 0
                    )
                }
            }

        })
        newInstance.show(
            transaction, "select_income"
        )
    }

    /**
     * Each row opens the first-time dialog while its value is unset, and otherwise opens its edit
     * dialog.
     */
    override fun onClick(v: View?) {
        // Every click is reported to the applog tracker before dispatch.
        Tracker.onClick(v)
        when(v?.id){
            R.id.modify_user_require_item_location ->{
                // An empty or null location counts as unset.
                if(TextUtils.isEmpty(viewModel.reqLocation.value)){
                    showRequireInfoDialog(RequireInfoType.LOCATION.ordinal)
                }else{
                    showLocationDialog()
                }
            }
            R.id.modify_user_require_item_min_edu ->{
                // Elvis binds tighter than !=, so a null or 0 education both open the first-time
                // dialog.
                if(viewModel.reqMinEducation.value ?: 0 != 0){
                    showEducationDialog(viewModel.reqMinEducation, "minimum_education")
                }else{
                    showRequireInfoDialog(RequireInfoType.MIN_EDUCATION.ordinal)
                }
            }
            R.id.modify_user_require_item_age ->{
                // Age and height test the stored min end from UserUtils, not the LiveData text, so
                // 0 there means unset.
                if(UserUtils.getSeAgeFrom() == 0){
                    showRequireInfoDialog(RequireInfoType.AGE.ordinal)
                }else{
                    showAgeDialog()
                }
            }
            // Height is matched by a base-item id, unlike the other rows, which use require-item
            // ids.
            R.id.modify_user_base_item_height ->{
                if(UserUtils.getSeHeightFrom() == 0){
                    showRequireInfoDialog(RequireInfoType.HEIGHT.ordinal)
                }else{
                    showHeightDialog()
                }
            }
            R.id.modify_user_require_item_income ->{
                if(viewModel.reqIncome.value ?: 0 != 0){
                    showIncomeDialog()
                }else{
                    showRequireInfoDialog(RequireInfoType.INCOME.ordinal)
                }
            }
            R.id.modify_user_require_item_house ->{
                if(viewModel.reqHouse.value ?: 0 != 0){
                    showHouseDialog()
                }else{
                    showRequireInfoDialog(RequireInfoType.PROPERTY.ordinal)
                }
            }
            R.id.modify_user_require_item_car ->{
                if(viewModel.reqCar.value ?: 0 != 0){
                    showCarDialog()
                }else{
                    showRequireInfoDialog(RequireInfoType.CAR.ordinal)
                }
            }
        }
    }

    /**
     * requireKeys lists every key sent from this view, including both ends of the age and height
     * pairs.
     */
    companion object{
        // Update results carrying none of these keys are ignored by this view
        val requireKeys : List<String> = listOf("location", "minimum_education",
            "age_from", "age_to", "height_from", "height_to", "income", "property", "car")
    }

}
