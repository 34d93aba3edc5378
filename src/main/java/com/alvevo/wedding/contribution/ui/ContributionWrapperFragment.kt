/*
 * Shows a bottom-sheet dialog that holds a ContributionFragment for one user. The user's values
 * are kept in the arguments and read back through getters. onStart sizes the window to full width,
 * 409dp tall, at the bottom of the screen. initView chooses the title from the matchmaker flag and
 * the gender, wires the close button and puts a ContributionFragment for the uid and title into
 * fl_container.
 */
package com.alvevo.wedding.contribution.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.databinding.FragmentContributeWrapperBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

class ContributionWrapperFragment() : DialogFragment() {
    /** The values travel in the arguments, so the sheet the system recreates keeps them. */
    constructor(uid: String, nickname: String?, gender: Int?, title: String?, isMatchmaker: Boolean) : this() {
        arguments = Bundle().apply {
            putString("uid", uid)
            putString("nickname", nickname)
            // A null gender is not stored at all; the getter below then reads it back as null
            // rather than as a number.
            gender?.let { putInt("gender", it) }
            putString("title", title)
            putBoolean("is_matchmaker", isMatchmaker)
        }
    }

    private val uid: String get() = arguments?.getString("uid") ?: ""
    private val nickname: String? get() = arguments?.getString("nickname")
    /**
     * The key check is needed because getInt returns 0 for a missing key, and 0 could match a
     * gender ordinal.
     */
    private val gender: Int? get() = arguments?.takeIf { it.containsKey("gender") }?.getInt("gender")
    private val title: String? get() = arguments?.getString("title")
    private val isMatchmaker: Boolean get() = arguments?.getBoolean("is_matchmaker") ?: false
    private var binding: FragmentContributeWrapperBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so R.style.UserMiniDialog alone sets the look.
        setStyle(0, R.style.UserMiniDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContributeWrapperBinding.inflate(inflater, container, false)
        return binding?.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its size and gravity are set here rather than in
        // onCreateView.
        val window = dialog?.window
        if (window != null) {
            val lp = window.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = DisplayUtils.dip2px(409f)
            lp.y = 0
            lp.gravity = Gravity.BOTTOM
            dialog?.onWindowAttributesChanged(lp)
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }



    private fun initView() {
        // In the matchmaker title, the gender name depends only on whether gender equals the MALE
        // ordinal, so a null gender counts as not male.
        if (isMatchmaker) {
            binding?.titleText?.let {
                it.text = StringUtils.getString(
                    R.string.contribution_title_matchmaker,
                    UserManager.getGenderName(gender == Gender.MALE.ordinal),
                    nickname
                )
            }
        } else {
            binding?.titleText?.let {
                // Only the FEMALE ordinal gets the female title; a null or any other gender gets
                // the male one.
                it.text = if (gender == Gender.FEMALE.ordinal) {
                    StringUtils.getString(
                        R.string.contribution_title_female,
                        nickname
                    )
                } else {
                    StringUtils.getString(R.string.contribution_title_male, nickname)
                }
            }
        }

        binding?.closeButton?.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
        }



        // replace keeps at most one child in fl_container, even when the view is created again.
        // commitAllowingStateLoss lets the commit go ahead after the state has been saved, and the
        // change may then be lost on restore.
        childFragmentManager.beginTransaction().replace(R.id.fl_container, ContributionFragment(uid,title)).commitAllowingStateLoss()
    }
}
