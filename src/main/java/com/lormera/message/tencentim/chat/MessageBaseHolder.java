/*
 * Base RecyclerView holder for chat rows. Subclasses fill a row in layoutViews, and Factory
 * chooses the holder and layout from the view type.
 */
package com.lormera.message.tencentim.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.lormera.message.model.MessageInfo2;
import com.lormera.message.tencentim.chat.holder.MessageCustomHolder;
import com.lormera.message.tencentim.chat.holder.MessageHeaderHolder;
import com.bralefen.env.AppEnv;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

  public MessageListAdapter mAdapter;
  public View rootView;

  public MessageBaseHolder(View itemView) {
    super(itemView);
    rootView = itemView;
  }

  public abstract void layoutViews(MessageInfo2 msg, int position);

  public void setAdapter(RecyclerView.Adapter adapter) {
    // The adapter must be a MessageListAdapter, or this cast throws ClassCastException.
    mAdapter = (MessageListAdapter) adapter;
  }

  public static class Factory {

    public static RecyclerView.ViewHolder getInstance(ViewGroup parent, RecyclerView.Adapter adapter,
        int type) {
      LayoutInflater inflater = LayoutInflater.from(AppEnv.getContext());
      // Type -99 gets the header layout and a MessageHeaderHolder, returned without an adapter.
      if (type == -99) {
        View itemRoot = inflater.inflate(R.layout.message_adapter_content_header, parent, false);
        return new MessageHeaderHolder(itemRoot);
      }
      View itemRoot = inflater.inflate(R.layout.message_adapter_item, parent, false);
      MessageBaseHolder holder = null;
      // Type 128 yields a MessageCustomHolder, and any other type returns null.
      switch (type) {
        case 128:
          holder = new MessageCustomHolder(itemRoot);
          break;
      }
      if (holder != null) {
        holder.setAdapter(adapter);
      }
      return holder;
    }
  }
}
