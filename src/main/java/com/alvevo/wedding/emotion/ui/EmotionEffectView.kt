package com.alvevo.wedding.emotion.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alvevo.wedding.databinding.LayoutEmotionEffectBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.lormera.message.msgbean.MsgEmotionBean

/**
 * An emotion played on a seat (dice, finger guess ...): the animation from the bean's url, then its result, whose
 * comma-separated parts (image urls) fill the three result views.
 */
class EmotionEffectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = LayoutEmotionEffectBinding.inflate(LayoutInflater.from(context), this)
    private val results = listOf(binding.emotionResult1, binding.emotionResult2, binding.emotionResult3)
    private var pendingResult: Runnable? = null

    /** Plays the animation once and then shows the result; [loop] keeps it playing, [keepResultHidden] shows no result. */
    fun playEffect(bean: MsgEmotionBean, loop: Boolean, keepResultHidden: Boolean) {
        showResults(null)
        binding.emotionEffect.visibility = View.VISIBLE
        binding.emotionEffect.controller = Fresco.newDraweeControllerBuilder()
            .setUri(bean.url).setAutoPlayAnimations(true).build()
        if (!loop && !keepResultHidden) postDelayed(Runnable { showResult(bean) }.also { pendingResult = it }, 1500)
    }

    fun showResult(bean: MsgEmotionBean) {
        binding.emotionEffect.visibility = View.GONE
        showResults(bean.result)
    }

    fun showPending(bean: MsgEmotionBean) {
        showResults(null)
        binding.emotionEffect.visibility = View.VISIBLE
        binding.emotionEffect.setImageURI(bean.url)
    }

    private fun showResults(result: String?) {
        // a result still pending from an earlier play would show over what this shows
        removeCallbacks(pendingResult)
        val parts = result?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
        results.forEachIndexed { i, view ->
            view.visibility = if (i < parts.size) View.VISIBLE else View.GONE
            if (i < parts.size) view.setImageURI(parts[i].trim())
        }
    }
}
