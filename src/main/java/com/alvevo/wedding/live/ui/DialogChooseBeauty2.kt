/*
 * A bottom dialog that adjusts face beauty values held in one FaceBeautyDataFactory, which both of
 * its paths read. On start it hands the factory to the beautyControl view and registers
 * applyBeauty as a callback; applyBeauty converts the factory's map to floats and passes it to the
 * listener after a delay. On stop, saveBeauty may write the same map out as JSON.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import com.banyutj.tj.R
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.repo.FaceBeautySharedPreferences
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.databinding.DialogChooseBeauty2Binding
import org.json.JSONObject

class DialogChooseBeauty2(context: Activity, val beautyActionListener: ChooseBeauty2Listener) :
    Dialog(context, R.style.UserMiniDialog) {

    private var binding = DialogChooseBeauty2Binding.inflate(LayoutInflater.from(context))
    private val faceBeautyDataFactory: FaceBeautyDataFactory = FaceBeautyDataFactory()

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = MATCH_PARENT
        lp?.height = WRAP_CONTENT
        lp?.gravity = Gravity.BOTTOM
        window?.setDimAmount(0f)
        window?.attributes = lp

        // The callback is registered before the factory is handed over, and both calls repeat on
        // every onStart.
        binding.beautyControl.M { applyBeauty() }
        binding.beautyControl.A(faceBeautyDataFactory)
    }

    override fun onStop() {
        // Saving runs on every stop, before the superclass handler.
        saveBeauty()
        super.onStop()
    }

    private fun applyBeauty() {
        // A new map is built on each call, so the posted Runnable gets the values as they were at
        // this moment; for example, {k: 0.5, j: null} becomes {k: 0.5f, j: 0f}.
        val params = ArrayMap<String, Float>()
        val beauty =  faceBeautyDataFactory.faceBeautyMap
        for ((key, value) in beauty) {
            // Null values become 0.0, and any non-Double value throws a ClassCastException.
            params[key] = (value ?: 0.0).toFloat()
        }
        ThreadUtils.postDelayed(Runnable {
            beautyActionListener.onSetBeauty(params)
        }, 200)
    }

    private fun saveBeauty() {
        // Nothing is stored unless beautyControl.I() returns true, and null values are written as
        // 0.0.
        if (binding.beautyControl.I()) {
            val jsonObject = JSONObject()
            for ((key, value) in faceBeautyDataFactory.faceBeautyMap) {
                jsonObject.putOpt(key, value ?: 0.0)
            }
            FaceBeautySharedPreferences.b(jsonObject.toString())
        }
    }
}
