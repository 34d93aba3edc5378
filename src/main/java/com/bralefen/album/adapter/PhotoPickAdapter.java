/*
 * Feeds a list of PhotoItems into a RecyclerView grid, one PhotoItemView per cell. It keeps its
 * own item list filled by setList, stamps each item with its adapter position while binding, and
 * passes the current showMode to every bind. The two refresh methods walk only on-screen cells,
 * from the first visible position for as many positions as there are child views. Mode and
 * selection changes therefore reach visible cells without a full rebind. The RecyclerView must use
 * a GridLayoutManager, since both refresh methods cast to it.
 */
package com.bralefen.album.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.album.beans.PhotoItem;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickAdapter extends RecyclerView.Adapter<PhotoPickAdapter.PhotoPickViewHolder> {

    private final List<PhotoItem> items = new ArrayList<>();
    private Context context;
    private int itemWidth;
    private RecyclerView recyclerView;
    /**
     * Handed to each view when it is created, so it must be set before the first views are made;
     * later changes do not reach existing cells.
     */
    public ViewClickListener clickListener;
    public String showMode = "INTENT_SHOW_BOTH";

    public PhotoPickAdapter(Context context, RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
        // A quarter of the screen width minus twice a 2dp margin; e.g. 1080 px wide with 2dp as 6
        // px gives 270 - 12 = 258.
        itemWidth = DisplayUtils.getScreenWidth() / 4 - DisplayUtils.dip2px(2.0F) * 2;
    }


    @Override
    public PhotoPickViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type, including unknown ones, gets the same cell view with the shared width
        // and listener.
        PhotoItemView viewController = null;
        switch (viewType){
            case TYPE_PIC:
            case TYPE_VIDEO:
            default:
                viewController = new PhotoItemView(context);
                viewController.setThumbSize(itemWidth);
                viewController.setClickListener(clickListener);
                break;
        }
        return new PhotoPickViewHolder(viewController);
    }

    /**
     * Uses the mode passed in; the stored showMode used by later binds changes only through
     * setShowMode.
     */
    public void updateVisibleCheckIcons(String showMode){
        int first = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final PhotoPickViewHolder holder = (PhotoPickViewHolder) recyclerView.findViewHolderForLayoutPosition(first + i);
            // Positions that are not laid out have no holder and are skipped.
            if (holder == null) {
                continue;
            }
            holder.photoView.updateCheckIconVisibility(showMode);
        }
    }

    public void refreshVisibleSelections(){
        int first = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final PhotoPickViewHolder holder = (PhotoPickViewHolder) recyclerView.findViewHolderForLayoutPosition(first + i);
            if (holder == null) {
                continue;
            }
            holder.photoView.refreshCheckState();
        }
    }

    public void setShowMode(String mode){
        showMode = mode;
    }

    @Override
    public void onBindViewHolder(PhotoPickViewHolder viewHolder, int i) {
        if (items == null || items.size() == 0){
            return;
        }
        RecyclerViewController photoView = (RecyclerViewController) viewHolder.itemView;
        PhotoItem item = items.get(i);
        // Records the adapter position on the item itself; the preview screen later reads it back
        // when returning a result.
        item.setPosition(i);
        switch (getItemViewType(i)){
            case TYPE_PIC:
                photoView.bindItem(item, showMode);
                break;
            case TYPE_VIDEO:
                photoView.bindItem(item, showMode);
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These match the media type codes 1 (image) and 2 (video).
     */
    private final int TYPE_PIC = 1;
    private final int TYPE_VIDEO = 2;

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0){
            return TYPE_PIC;
        }
        switch (items.get(position).getMediaType()){
            case 1: // image
                return TYPE_PIC;
            case 2: // video
                return TYPE_VIDEO;
            default:
        }
        // Other media types fall back to the base adapter's default type, which onCreateViewHolder
        // handles through its default branch.
        return super.getItemViewType(position);
    }

    public List<PhotoItem> getList(){
        return items;
    }


    public void setClickListener(ViewClickListener listener){
        clickListener = listener;
    }


    /**
     * The items are copied into the adapter's list at once on the calling thread, while the change
     * notice is run on the main thread.
     */
    public void setList(List<? extends PhotoItem> list){
        items.clear();
        items.addAll(list);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps a typed reference so the refresh methods can reach the cell without a cast.
     */
    public static class PhotoPickViewHolder extends RecyclerView.ViewHolder {
        private PhotoItemView photoView;
        public PhotoPickViewHolder(PhotoItemView itemView) {
            super(itemView);
            photoView = itemView;
        }
    }

}
