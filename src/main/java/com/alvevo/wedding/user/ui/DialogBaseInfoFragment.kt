/*
 * Shows a bottom-anchored dialog that steps through a caller-supplied sequence of profile fields,
 * one wheel picker per field, and reports each pick to a listener. Fields are identified by
 * BaseInfoType ordinals, not enum values, both in the arguments and in the labels map. Each
 * refresh clears the first wheel's change listener, rebuilds the wheels for the current field and
 * rebinds the submit button to that field's save logic. Hometown and work use two linked columns,
 * where moving the first wheel refills the second. Submit only reports a value; moving to the next
 * field happens when the caller invokes showNext.
 */
package com.alvevo.wedding.user.ui

import android.content.res.AssetManager
import android.os.Bundle
import android.text.TextUtils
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
import com.alvevo.wedding.user.model.WorkBean
import javax.xml.parsers.SAXParserFactory

class DialogBaseInfoFragment : DialogFragment() {
    /**
     * Holds a BaseInfoType ordinal and starts at HEIGHT until onCreate reads the arguments. Every
     * picker dispatch and label lookup compares against it.
     */
    private var currentType: Int = BaseInfoType.HEIGHT.ordinal
    /**
     * Without a listener, submit only records the click. The listener is a plain field and is not
     * in the arguments bundle, so a fragment recreated by the system has none until it is set
     * again.
     */
    private var saveListener: BaseInfoSaveListener? = null

    /**
     * Ordered field sequence. showNext moves through it by the position of currentType.
     */
    private val infoList = ArrayList<Int>()
    /**
     * The third wheel is hidden by every picker shown here.
     */
    private var firstWheel: Wheel3DView? = null
    private var secondWheel: Wheel3DView? = null
    private var thirdWheel: Wheel3DView? = null
    private var titleView: TextView? = null
    private var submitView: TextView? = null

    /**
     * Title text keyed by ordinal. An ordinal missing from the map gives a null title.
     */
    private val labels = mapOf(
        BaseInfoType.HEIGHT.ordinal to "身高",
        BaseInfoType.HOMETOWN.ordinal to "家乡",
        BaseInfoType.INTENT.ordinal to "交友目的",
        BaseInfoType.EDUCATION.ordinal to "学历",
        BaseInfoType.WORK.ordinal to "职业",
        BaseInfoType.INCOME.ordinal to "月收入",
        BaseInfoType.MARRIAGE.ordinal to "婚姻状况",
        BaseInfoType.PROPERTY.ordinal to "有无房产",
        BaseInfoType.CAR.ordinal to "是否有车"
    )

    companion object {
        // Values go into the arguments bundle rather than fields so they survive fragment
        // recreation. The keys must match those read in onCreate.
        fun newInstance(current: Int, infoList: java.util.ArrayList<Int>): DialogBaseInfoFragment {
            val fragment = DialogBaseInfoFragment()
            val bundle = Bundle()
            bundle.putInt("arg_current", current)
            bundle.putIntegerArrayList("arg_list", infoList)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setSaveListener(listener: BaseInfoSaveListener) {
        this.saveListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set before the dialog is built, which is why it is set here
        // and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog)
        val args = arguments
        if (args != null) {
            currentType = args.getInt("arg_current")
            val list = args.getIntegerArrayList("arg_list")
            // With no list, infoList stays empty and the first showNext dismisses, because the
            // index -1 + 1 = 0 is not below size 0.
            if (list != null) {
                infoList.clear()
                infoList.addAll(list)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_base_info, container, false)
    }

    /**
     * The dialog window exists by onStart, so its layout is adjusted here: full width, content
     * height, pinned to the bottom edge.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            val wlp = window.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.y = 0
            wlp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(wlp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        firstWheel = rootView.findViewById(R.id.wheel3d)
        secondWheel = rootView.findViewById(R.id.wheel3d2)
        thirdWheel = rootView.findViewById(R.id.wheel3d3)
        rootView.findViewById<View>(R.id.dialog_wheel_cancel).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        titleView = rootView.findViewById(R.id.dialog_wheel_title)
        submitView = rootView.findViewById(R.id.dialog_wheel_submit)
        // Needs the wheels, title and submit views found above, because each picker writes into
        // them.
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * For example, with infoList [0, 3, 5]: a currentType of 3 sits at index 1 and moves to 5,
     * while a currentType of 5 sits at index 2, and since 3 < 3 fails the dialog dismisses. A
     * currentType not in the list gives -1 and jumps to the first entry.
     */
    fun showNext() {
        val index = infoList.indexOf(currentType)
        if (index + 1 < infoList.size) {
            currentType = infoList[index + 1]
            refresh()
        } else {
            dismiss()
        }
    }

    private fun refresh() {
        // Drops the cascade handler left by a hometown or work step, so the second column is no
        // longer refilled once the first wheel is reused for a single-column field.
        firstWheel?.setOnWheelChangedListener(null)
        showCurrentPicker()
        val count = infoList.size
        val index = infoList.indexOf(currentType)
        titleView?.text = labels[currentType]
    }

    private fun showCurrentPicker() {
        // An ordinal with no branch changes nothing, leaving the previous items and submit handler
        // in place.
        when (currentType) {
            BaseInfoType.HEIGHT.ordinal -> showHeightPicker()
            BaseInfoType.HOMETOWN.ordinal -> showHometownPicker()
            BaseInfoType.INTENT.ordinal -> showIntentPicker()
            BaseInfoType.EDUCATION.ordinal -> showEducationPicker()
            BaseInfoType.WORK.ordinal -> showWorkPicker()
            BaseInfoType.INCOME.ordinal -> showIncomePicker()
            BaseInfoType.MARRIAGE.ordinal -> showMarriagePicker()
            BaseInfoType.PROPERTY.ordinal -> showPropertyPicker()
            BaseInfoType.CAR.ordinal -> showCarPicker()
        }
    }

    private fun showHeightPicker() {
        // Wheel positions map to 140 + position cm, so position 35 opens at 175cm and 20 opens at
        // 160cm.
        val index = if (UserManager.hasVip) 35 else 20
        val array = ArrayList<String>()
        val values = ArrayList<Int>()
        // The range 0..70 is inclusive, giving 71 rows from 140cm to 210cm.
        for (i in 0 .. 70) {
            val value = i + 140
            array.add("${value}cm")
            values.add(value)
        }
        firstWheel?.setItems(array)
        firstWheel?.setCurrentPos(index)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            // The fallback position 30 would save 170cm.
            val i = firstWheel?.getCurrentPos() ?: 30
            saveListener?.onSave(currentType, values[i])
        }
    }

    private fun showHometownPicker() {
        val assetManager: AssetManager = activity!!.assets
        try {
            val inputStream = assetManager.open("province_citys.xml")
            val spf = SAXParserFactory.newInstance()
            val sp = spf.newSAXParser()
            val handler = XmlParserHandler()
            // The handler collects provinces, each with its city list, from the bundled XML asset.
            sp.parse(inputStream, handler)
            inputStream.close()
            val provinceList = handler.provinceList
            val firstList = ArrayList<String>()
            val secondMap = HashMap<String, ArrayList<String>>()
            var count = provinceList.size

            var i = 0
            while (i < count) {
                firstList.add(provinceList[i].name)
                val cityList = provinceList[i].cityList
                val secondList = ArrayList<String>()
                for (j in cityList.indices)
                    secondList.add(cityList[j].name)

                // Keyed by province name, so a repeated name keeps only the last city list.
                secondMap[provinceList[i].name] = secondList
                i++
            }

            firstWheel?.setItems(firstList)
            secondWheel?.visibility = View.VISIBLE
            thirdWheel?.visibility = View.GONE
            // Fills the second column for the first wheel's current position before the change
            // listener exists. After that, each move of the first wheel refills it.
            refreshCityColumn(firstList, secondMap)
            firstWheel?.setOnWheelChangedListener { wheel, oldValue, newValue ->
                refreshCityColumn(firstList, secondMap)
            }

            submitView?.setOnClickListener {
                Tracker.onClick(it)
                val firstText = firstWheel?.getSelectedItem()?.toString() ?: ""
                val secondText = if (secondWheel?.getSelectedItem() != null) secondWheel?.getSelectedItem().toString() else ""
                // An empty city, such as the single blank row from refreshCityColumn, saves an
                // empty string rather than the province alone.
                if (TextUtils.isEmpty(secondText)) {
                    saveListener?.onSave(currentType, "")
                } else {
                    saveListener?.onSave(currentType, firstText + " " + secondText)
                }
            }
        } catch (e: Throwable) {
            // Any failure here, such as a missing asset or a parse error, is only logged. The
            // wheels then keep whatever the previous field left in them.
            e.printStackTrace()
        }
    }

    private fun refreshCityColumn(firstList: ArrayList<String>, secondMap: HashMap<String, ArrayList<String>>) {
        val s = firstList[firstWheel?.getCurrentPos() ?: 0]
        // A province without an entry gets one blank row, which submit turns into an empty save.
        val arrayList = secondMap[s] ?: arrayListOf<String>("")
        secondWheel?.setItems(arrayList)
    }

    private fun showEducationPicker() {
        val educations = ArrayList<String>()
        educations.addAll(UserManager.getUserEducations())
        firstWheel?.setItems(educations)
        // Opens on the third entry. Submit saves the wheel position, not the label.
        firstWheel?.setCurrentPos(2)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            val i = firstWheel?.getCurrentPos() ?: 2
            saveListener?.onSave(currentType, i)
        }
    }

    private fun showWorkPicker() {
        try {
            // work.json is read from assets into a WorkBean whose entries each carry a category
            // and its sub-items.
            val workBean = JSONUtils.fromJson(WorkBean::class.java, FileUtils.readAssetText(AppEnv.getContext(), "work.json"))
            val workList = workBean.work
            val firstList = ArrayList<String>()
            var count = workList.size

            val secondMap = HashMap<String, ArrayList<String>>()
            for (i in 0 until count) {
                firstList.add(workList[i].cate)
                val cityList = workList[i].sub
                val secondList = ArrayList<String>()
                for (j in cityList.indices)
                    secondList.add(cityList[j])

                // Keyed by category name, so a repeated category keeps only the last sub-list.
                secondMap[firstList[i]] = secondList
            }

            firstWheel?.setItems(firstList)
            secondWheel?.visibility = View.VISIBLE
            thirdWheel?.visibility = View.GONE
            // Same linkage as hometown: the second column is filled now and refilled whenever the
            // first wheel changes.
            refreshWorkColumn(firstList, secondMap)
            firstWheel?.setOnWheelChangedListener { wheel, oldValue, newValue ->
                refreshWorkColumn(firstList, secondMap)
            }
            submitView?.setOnClickListener {
                Tracker.onClick(it)
                val firstText = firstWheel?.getSelectedItem()?.toString() ?: ""
                val secondText = if (secondWheel?.getSelectedItem() != null) secondWheel?.getSelectedItem().toString() else ""
                if (TextUtils.isEmpty(secondText)) {
                    // Like hometown, an empty sub-item saves an empty string instead of the
                    // category alone.
                    saveListener?.onSave(currentType, "")
                } else {
                    saveListener?.onSave(currentType, firstText + " " + secondText)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Given the first wheel's position, returns nothing but refills the second column with that
     * category's sub-items, or with one blank row when the category is absent.
     */
    private fun refreshWorkColumn(firstList: ArrayList<String>, secondMap: HashMap<String, ArrayList<String>>) {
        val s = firstList[firstWheel?.getCurrentPos() ?: 0]
        val arrayList = secondMap[s] ?: arrayListOf<String>("")
        secondWheel?.setItems(arrayList)
    }

    private fun showIncomePicker() {
        // Starts at position 2 or 1 depending on hasVip. Submit saves the position itself, not the
        // label.
        val pos = if (UserManager.hasVip) 2 else 1
        val incomes = ArrayList<String>()
        incomes.addAll(UserManager.getUserIncomes())
        firstWheel?.setItems(incomes)
        firstWheel?.setCurrentPos(pos)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            val i = firstWheel?.getCurrentPos() ?: 2
            saveListener?.onSave(currentType, i)
        }
    }

    private fun showMarriagePicker() {
        val educations = ArrayList<String>()
        educations.addAll(UserManager.getUserMarriages())
        firstWheel?.setItems(educations)
        // Starts at the first entry. Unlike education and income, submit saves the value found at
        // the wheel position rather than the position.
        firstWheel?.setCurrentPos(0)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            val i = firstWheel?.getCurrentPos()
            // The value at the wheel position is saved, or 0 when that lookup yields null.
            saveListener?.onSave(currentType, UserManager.getUserMarriageValues()[i] ?: 0)
        }
    }

    private fun showPropertyPicker() {
        val educations = ArrayList<String>()
        educations.addAll(UserManager.getUserProperties())
        firstWheel?.setItems(educations)
        firstWheel?.setCurrentPos(0)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            val i = firstWheel?.getCurrentPos()
            // Same lookup as marriage, using the property values, with 0 when the lookup yields
            // null.
            saveListener?.onSave(currentType, UserManager.getUserPropertyValues()[i] ?: 0)
        }
    }

    private fun showCarPicker() {
        val educations = ArrayList<String>()
        educations.addAll(UserManager.getUserHasCars())
        firstWheel?.setItems(educations)
        firstWheel?.setCurrentPos(0)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            val i = firstWheel?.getCurrentPos()
            // Same lookup as marriage, using the car values, with 0 when the lookup yields null.
            saveListener?.onSave(currentType, UserManager.getUserHasCarValues()[i] ?: 0)
        }
    }

    private fun showIntentPicker() {
        val educations = ArrayList<String>()
        educations.addAll(UserManager.getUserIntents())
        firstWheel?.setItems(educations)
        firstWheel?.setCurrentPos(0)
        secondWheel?.visibility = View.GONE
        thirdWheel?.visibility = View.GONE
        submitView?.setOnClickListener {
            Tracker.onClick(it)
            // intent values are the 1-based wheel position
            val i = (firstWheel?.getCurrentPos() ?: 0) + 1
            // Without a first wheel the position falls back to 0, so 1 is saved.
            saveListener?.onSave(currentType, i)
        }
    }
}
