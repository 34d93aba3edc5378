package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.widget.wheel.age.Wheel3DView
import com.bralefen.env.AppEnv
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.alvevo.wedding.user.UserManager

/**
 * Bottom dialog that asks for one partner requirement (a RequireInfoType ordinal) that has no value yet.
 * Single values go to saveListener.onSave(type, value); the age and height ranges to onSaveMap.
 */
class DialogRequireInfoFragment : DialogFragment() {
    private var currentType: Int = RequireInfoType.LOCATION.ordinal
    private var saveListener: RequireInfoSaveListener? = null
    private var firstWheel: Wheel3DView? = null
    private var secondWheel: Wheel3DView? = null

    private val labels = mapOf(
        RequireInfoType.LOCATION.ordinal to "所在地",
        RequireInfoType.MIN_EDUCATION.ordinal to "最低学历",
        RequireInfoType.AGE.ordinal to "年龄",
        RequireInfoType.HEIGHT.ordinal to "身高",
        RequireInfoType.INCOME.ordinal to "月收入",
        RequireInfoType.PROPERTY.ordinal to "住房",
        RequireInfoType.CAR.ordinal to "购车"
    )

    companion object {
        fun newInstance(current: Int, infoList: java.util.ArrayList<Int>): DialogRequireInfoFragment {
            val fragment = DialogRequireInfoFragment()
            val bundle = Bundle()
            bundle.putInt("arg_current", current)
            bundle.putIntegerArrayList("arg_list", infoList)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setSaveListener(listener: RequireInfoSaveListener) {
        this.saveListener = listener
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog)
        currentType = arguments?.getInt("arg_current") ?: currentType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_base_info, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val wlp = window.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.BOTTOM
            window.attributes = wlp
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        firstWheel = rootView.findViewById(R.id.wheel3d)
        secondWheel = rootView.findViewById(R.id.wheel3d2)
        rootView.findViewById<View>(R.id.dialog_wheel_cancel).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.dialog_wheel_title).text = labels[currentType]
        val submit = rootView.findViewById<View>(R.id.dialog_wheel_submit)
        when (currentType) {
            RequireInfoType.LOCATION.ordinal -> {
                val provinces = JSONUtils.fromJsonList(Array<String>::class.java, FileUtils.readAssetText(AppEnv.context, "province.json"))
                firstWheel?.setItems(provinces)
                submit.setOnClickListener { onPicked(provinces[firstWheel?.getCurrentPos() ?: 0]) }
            }
            RequireInfoType.MIN_EDUCATION.ordinal -> single(submit, UserManager.educationNames(), UserManager.educationValues())
            RequireInfoType.INCOME.ordinal -> single(submit, UserManager.incomeNames(), UserManager.incomeValues())
            RequireInfoType.PROPERTY.ordinal -> single(submit, UserManager.houseNames(), UserManager.houseValues())
            RequireInfoType.CAR.ordinal -> single(submit, UserManager.carNames(), UserManager.carValues())
            RequireInfoType.AGE.ordinal -> range(submit, 18..70, "岁", "age_from", "age_to")
            RequireInfoType.HEIGHT.ordinal -> range(submit, 140..210, "cm", "height_from", "height_to")
        }
    }

    private fun onPicked(value: Any) {
        saveListener?.onSave(currentType, value)
    }

    /** One wheel of names; the saved value is the name's code from values (position -> code). */
    private fun single(submit: View, names: Array<String>, values: Map<Int, Int>) {
        firstWheel?.setItems(names)
        submit.setOnClickListener {
            Tracker.onClick(it)
            onPicked(values[firstWheel?.getCurrentPos() ?: 0] ?: 0)
        }
    }

    /** Two wheels (from, to) over the range plus 不限 (-1); a reversed pick is swapped. */
    private fun range(submit: View, span: IntRange, unit: String, fromKey: String, toKey: String) {
        val values = span.toList() + (-1)
        val names = span.map { "$it$unit" } + "不限"
        firstWheel?.setItems(names)
        secondWheel?.setItems(names)
        secondWheel?.visibility = View.VISIBLE
        submit.setOnClickListener {
            Tracker.onClick(it)
            var from = values[firstWheel?.getCurrentPos() ?: 0]
            var to = values[secondWheel?.getCurrentPos() ?: 0]
            if (from > 0 && to > 0 && to < from) from = to.also { to = from }
            saveListener?.onSaveMap(mapOf(fromKey to from, toKey to to))
        }
    }
}
