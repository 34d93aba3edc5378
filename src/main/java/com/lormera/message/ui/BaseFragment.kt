package com.lormera.message.ui

import androidx.fragment.app.Fragment

/**
 * Common superclass of the message screens' fragments.
 */
open class BaseFragment : Fragment()
