package com.alvevo.wedding.emotion

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.lormera.message.model.MessageActionService
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.LayoutEmotionViewBinding
import com.alvevo.wedding.emotion.request.EmotionListRequest
import com.alvevo.wedding.emotion.ui.EmotionChatBean
import com.alvevo.wedding.statistics.EventManager
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/**
 * Panel of emotions for a room ([targetId] is the live id) or a 1v1 call ([targetId] the link id,
 * [from] names the call kind). The list comes from the server, eight to a page. A tap sends the
 * emotion to the target as a face barrage and shows it at once as the user's own chat line; in a
 * room only a user on a seat may send, anyone else is offered to apply for a seat.
 */
class EmotionDialog @JvmOverloads constructor(
    private val targetId: String,
    private val listener: EmotionDialogListener?,
    private val showEmoji: Boolean = true,
    private val from: String? = null,
    private val peerUid: String? = null
) : DialogFragment() {

    /** Used by the system when it recreates the fragment; such an instance is closed in [onCreate]. */
    constructor() : this("", null)

    /** The listener of 1v1 calls: every emotion may be sent. */
    interface EmotionFragmentListener : EmotionDialogListener

    private var binding: LayoutEmotionViewBinding? = null
    private val messageService = MessageActionService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog)
        // A recreated panel has lost its target and listener, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutEmotionViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.emotionTitleView?.text = if (from.isNullOrEmpty()) "表情" else "表情 · $from"
        binding?.emotionError?.setOnClickListener { loadEmotions() }
        loadEmotions()
    }

    private fun showState(loading: Boolean, empty: Boolean, error: Boolean) {
        val b = binding ?: return
        b.ivLoading.visibility = if (loading) View.VISIBLE else View.GONE
        b.emotionEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        b.emotionError.visibility = if (error) View.VISIBLE else View.GONE
        b.emotionViewpager.visibility = if (loading || empty || error) View.GONE else View.VISIBLE
    }

    private fun loadEmotions() {
        showState(loading = true, empty = false, error = false)
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(EmotionListRequest())
        http.setRequestListener(RequestListener { _, response ->
            if (binding == null) return@RequestListener
            val data = response.data
            if (data is EmotionListBean) {
                val items = data.list?.filter { !it.url.isNullOrEmpty() } ?: emptyList()
                showState(loading = false, empty = items.isEmpty() || !showEmoji, error = false)
                binding?.emotionViewpager?.adapter = EmotionPagerAdapter(items.chunked(PAGE_SIZE))
                binding?.emotionViewIndicator?.visibility = if (items.size > PAGE_SIZE) View.VISIBLE else View.GONE
            } else {
                binding?.errorTv?.text = response.message ?: "加载失败，点击重试"
                showState(loading = false, empty = false, error = true)
            }
        })
        http.release()
    }

    private fun onEmotionClick(emotion: EmotionBean) {
        val l = listener
        if (l != null && !l.isLinked()) {
            dismissAllowingStateLoss()
            l.showLinkDialog()
            return
        }
        messageService.sendFaceBarrage(targetId, emotion.url ?: return)
        val me = UserOperatorPrivilegeBean(UserUtils.getUserId(), UserUtils.getNickname(), UserUtils.getAvatar(), null)
        me.gender = UserUtils.getGender()
        EventBusManager.getInstance().getBus().post(EmotionChatBean(targetId, me, "发送了表情[${emotion.name ?: ""}]"))
        EventManager.onEvent("emotion_send", from ?: "room", peerUid)
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private inner class EmotionPagerAdapter(private val pages: List<List<EmotionBean>>) : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val grid = GridLayout(container.context)
            grid.columnCount = COLUMNS
            val size = DisplayUtils.getScreenWidth() / COLUMNS
            pages[position].forEach { emotion ->
                val cell = layoutInflater.inflate(R.layout.item_emotion, grid, false)
                cell.layoutParams = GridLayout.LayoutParams().apply { width = size }
                FrescoImageLoader.getInstance().loadImage(cell.findViewById<SimpleDraweeView>(R.id.emotion_image), emotion.url, "emotion")
                cell.findViewById<TextView>(R.id.emotion_name).text = emotion.name
                cell.setOnClickListener { onEmotionClick(emotion) }
                grid.addView(cell)
            }
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        private const val COLUMNS = 4
        private const val PAGE_SIZE = 8
    }
}
