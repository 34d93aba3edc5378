/*
 * Report dialog that reads the target uid and source from its arguments and fills a content list
 * and a reason list from the service. It also collects a free-text description. The submit
 * button's enabled state is recomputed after each selection or text change; it needs at least one
 * item picked in each list and non-empty text. On submit, text made only of whitespace is rejected
 * with a toast. Otherwise a ViolationBean goes to the service, and the result shows as a toast
 * before the dialog closes.
 */
package com.lormera.user.violation

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.base.BaseDialogFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.extension.showToast
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.databinding.DialogViolationBinding

class DialogViolation : BaseDialogFragment(
    Resource.dpToPx(550)
) {
    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogViolationBinding

    private var uid: String? = null
    /**
     * Stays 0 when no argument is present; it is only forwarded to the content adapter.
     */
    private var from: Int = 0

    private var violationService = ViolationService()

    private var contentAdapter: ViolationAdapter? = null
    private var reasonAdapter: ViolationAdapter? = null

    private var violationTypeList: ViolationTypeList? = null

    companion object {
        private const val ARG_UID = "uid"
        const val ARG_FROM = "from"

        /**
         * 创建举报弹框实例
         * @param uid String
         * @param from Int
         * @return DialogViolation
         */
        @JvmStatic
        fun newInstance(uid: String?, from: Int): DialogViolation {
            // Values go into the arguments bundle rather than fields, so onViewCreated can read
            // them back when the fragment is recreated.
            return DialogViolation().apply {
                val bundle = Bundle()
                bundle.putString(ARG_UID, uid)
                bundle.putInt(ARG_FROM, from)
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogViolationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With null arguments, uid stays null and from stays 0.
        arguments?.let {
            uid = it.getString(ARG_UID)
            from = it.getInt(ARG_FROM)
        }

        // Both adapters start empty, so submit cannot be enabled until getViolationTypeList fills
        // them.
        contentAdapter = ViolationAdapter(emptyList(), contentSelectItemListener, true)
        binding.contentRecycleView.addItemDecoration(ViolationItemDecoration())
        binding.contentRecycleView.adapter = contentAdapter

        reasonAdapter = ViolationAdapter(emptyList(), reasonSelectItemListener, false)
        binding.violationRecycleView.addItemDecoration(ViolationItemDecoration())
        binding.violationRecycleView.adapter = reasonAdapter

        // Called after both adapters exist, because the callback writes into them through safe
        // calls.
        getViolationTypeList()

        binding.violationOtherEt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts raw characters including spaces; for example, 12 typed characters show
                // "12/200".
                binding.violationOtherCount.text = "${s?.length ?: 0}/${200}"
                checkViolationSubmitEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.violationSubmit.setOnClickListener {
            Tracker.onClick(it)
            val text = binding.violationOtherEt.text.toString()
            // Text such as "   " has length 3, so submit is enabled, but it trims to empty and
            // only the toast shows; no request is sent.
            if (TextUtils.isEmpty(text.trim())) {
                StringUtils.getString(R.string.cannot_input_all_space).showToast()
            } else {
                // Selections and text are read at click time, so the request matches what is on
                // screen right then.
                violationService.violation(
                    ViolationBean(
                        uid,
                        contentAdapter?.getSelect(),
                        reasonAdapter?.getSelect(),
                        binding.violationOtherEt.text.toString()
                    )
                ) {
                    onResult(it)
                }
            }
        }
    }

    /**
     * 返回结果
     * @param either Either<FailureCodeMsg, Boolean>
     */
    private fun onResult(either: Either<Failure.FailureCodeMsg, Boolean>) {
        // Left branch carries the failure message; right branch shows the fixed success tip and
        // ignores the Boolean.
        either.either({ failure ->
            ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
        }, { _ ->
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString(R.string.dialog_violation_tip))
        })
        // Runs after either branch, so a failed report also closes the dialog.
        dismiss()
    }

    private val contentSelectItemListener = object :
        SelectItemListener {
        override fun onSelect(position: Int, bean: ReportTypeList, isSelect: Boolean) {
            // The adapter applies the toggle first, so the recheck below counts the new selection.
            contentAdapter?.updateSelect(position, isSelect)
            checkViolationSubmitEnable()
        }
    }

    private val reasonSelectItemListener = object :
        SelectItemListener {
        override fun onSelect(position: Int, bean: ReportTypeList, isSelect: Boolean) {
            reasonAdapter?.updateSelect(position, isSelect)
            checkViolationSubmitEnable()
        }
    }

    /**
     * 检查提交是否可用
     */
    private fun checkViolationSubmitEnable() {
        // Example: 1 reason, 2 content items and 0 characters gives false, so submit stays
        // disabled.
        binding.violationSubmit.isEnabled =
            (getReasonSelectSize() > 0)
                    && (getContentSelectSize() > 0)
                    && (getViolationDescSize() > 0)
    }

    /**
     * 获取选中的数量
     * @return Int
     */
    private fun getContentSelectSize(): Int {
        return contentAdapter?.getSelectSize() ?: 0
    }

    /**
     * 获取选中的数量
     * @return Int
     */
    private fun getReasonSelectSize(): Int {
        return reasonAdapter?.getSelectSize() ?: 0
    }

    /**
     * 获取输入的数量
     * @return Int
     */
    private fun getViolationDescSize(): Int {
        // Untrimmed length, so whitespace alone counts here; the submit handler catches that case.
        return binding.violationOtherEt.text.toString().length
    }

    /**
     * 获取举报类型列表
     */
    private fun getViolationTypeList() {
        violationService.getViolationList {
            // On failure the lists stay empty, which keeps submit disabled.
            it.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
            }, { result ->
                violationTypeList = result
                // Null lists become empty lists; from goes only to the content adapter.
                contentAdapter?.setBeanData(result.content ?: emptyList(), from)
                reasonAdapter?.setBeanData(result.reason ?: emptyList())
            })

        }
    }
}
