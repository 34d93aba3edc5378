package com.lormera.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alvevo.wedding.base.SnackBarActivity
import com.banyutj.tj.R
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Full-screen pager over a list of images, opened at the tapped one; a tap closes it.
 */
class MultiImagePreviewActivity : SnackBarActivity() {

    companion object {
        private const val KEY_POSITION = "key_position"
        private const val KEY_URLS = "key_urls"

        @JvmStatic
        fun startActivity(context: Context, pos: Int, urls: ArrayList<String>) {
            val intent = Intent(context, MultiImagePreviewActivity::class.java)
            intent.putExtra(KEY_POSITION, pos)
            intent.putStringArrayListExtra(KEY_URLS, urls)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_image_preview)
        val items: List<PreviewBean> = (intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf()).map { PreviewImageBean(it) }
        val indexView = findViewById<TextView>(R.id.multi_preview_index)
        val pager = findViewById<ViewPager2>(R.id.multi_preview_pager)
        pager.adapter = PreviewAdapter(items)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indexView.text = "${position + 1}/${items.size}"
            }
        })
        pager.setCurrentItem(intent.getIntExtra(KEY_POSITION, 0).coerceIn(0, (items.size - 1).coerceAtLeast(0)), false)
    }

    private inner class PreviewAdapter(val items: List<PreviewBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = SimpleDraweeView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            view.setOnClickListener { finish() }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (item is PreviewImageBean) {
                (holder.itemView as SimpleDraweeView).setImageURI(item.url)
            }
        }

        override fun getItemViewType(position: Int): Int = items[position].type

        override fun getItemCount(): Int = items.size
    }
}
