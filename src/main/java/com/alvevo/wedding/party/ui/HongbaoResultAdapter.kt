/*
 * Adapts a mixed list of red packet result items to four row kinds. Each item's type number is its
 * view type. onCreateDataViewHolder maps that number to a holder by comparing it with
 * HongbaoResultType ordinals. onBindDataViewHolder fills a row only when the holder class and the
 * bean class form one of the four expected pairs.
 */
package com.alvevo.wedding.party.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.databinding.ItemHongbaoHadGotBinding
import com.alvevo.wedding.databinding.ItemHongbaoMyResultBinding
import com.alvevo.wedding.databinding.ItemHongbaoNormalBinding
import com.alvevo.wedding.databinding.ItemHongbaoTopuserBinding
import com.alvevo.wedding.party.model.HongbaoBaseBean
import com.alvevo.wedding.party.model.HongbaoGOTBean
import com.alvevo.wedding.party.model.HongbaoMyResultBean
import com.alvevo.wedding.party.model.HongbaoResultType
import com.alvevo.wedding.party.model.HongbaoUserBean
import com.alvevo.wedding.party.model.RedPacketOpenInfoBean

class HongbaoResultAdapter(loadingClickListener: AdapterLoadingView.Listener, context: Context) : ListAdapter<HongbaoBaseBean>(loadingClickListener, context) {
    override fun getDataItemViewType(position: Int): Int {
        // A null item or a null type throws from the !! operator, so every item must carry a type.
        // The type must also equal a HongbaoResultType ordinal to get its own row.
        return list[position]?.type!!
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val bean = list[position]
        // If holder and bean do not pair, no branch runs and the holder keeps whatever it showed
        // before.
        if (holder is HongbaoTopHolder && bean is HongbaoUserBean) {
            holder.bind(bean)
        } else if (holder is HongbaoMyResultHolder && bean is HongbaoMyResultBean) {
            holder.showMyResult(bean)
        } else if (holder is HongbaoGotHolder && bean is HongbaoGOTBean) {
            holder.showGotInfo(bean)
        } else if (holder is HongbaoNormalHolder && bean is RedPacketOpenInfoBean) {
            holder.showOpenInfo(bean)
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var viewHolder: BaseViewHolder
        // Types are matched by enum ordinal, so a type equal to MY_RESULT.ordinal gets the
        // my-result row; reordering HongbaoResultType changes which number selects which row.
        if (viewType == HongbaoResultType.TOP_USER.ordinal) {
            //上方用户列表
            val topBinding = ItemHongbaoTopuserBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            viewHolder = HongbaoTopHolder(topBinding)
        } else if (viewType == HongbaoResultType.MY_RESULT.ordinal) {
            //我手气的金额
            val myResultBinding = ItemHongbaoMyResultBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            viewHolder = HongbaoMyResultHolder(myResultBinding)
        } else if (viewType == HongbaoResultType.HAD_GOT.ordinal) {
            //红包领取个数
            val gotBinding = ItemHongbaoHadGotBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            viewHolder = HongbaoGotHolder(gotBinding)
        } else {
            //插入列表的单个手气值
            val normalBinding = ItemHongbaoNormalBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
            viewHolder = HongbaoNormalHolder(normalBinding)
        }
        return viewHolder
    }
}
