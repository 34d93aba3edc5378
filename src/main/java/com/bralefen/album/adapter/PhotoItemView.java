/*
 * A grid cell view for one PhotoItem: a thumbnail, a numbered select badge for images, and a
 * duration label with a check icon for videos. bindItem stores the item and switches on media type
 * 1 (image) or 2 (video) to choose which parts show and how the thumbnail loads; other types
 * change nothing. Badge and thumbnail clicks go to the ViewClickListener along with the bound
 * item. The badge number is read from the PhotoSelectManager singleton on each refresh, and image
 * thumbnails are requested at the size last given to setThumbSize.
 */
package com.bralefen.album.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.album.AlbumUtils;
import com.bralefen.album.R;
import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.FrescoImageLoader;

public class PhotoItemView extends RecyclerViewController implements View.OnClickListener{
    private SimpleDraweeView thumbnailView;
    public ImageView checkIcon;
    private TextView durationText;
    private View durationContainer;
    private TextView selectView;

    private ViewClickListener clickListener;
    public PhotoItem item;

    private int thumbSize;
    long shortDurationMs = 5000;
    long longDurationMs = 60000;

    private final ContentResolver contentResolver = AppEnv.getContext().getContentResolver();

    public PhotoItemView(Context context) {
        super(context);
        initViews();
    }

    public PhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates into this view itself, so the layout's children become this view's children. Both
     * constructors run it.
     */
    private void initViews(){
        shortDurationMs = 5000;
        LayoutInflater.from(getContext()).inflate(R.layout.item_photo_pick, this, true);
        thumbnailView = findViewById(R.id.iv_thumbnail);
        durationContainer = findViewById(R.id.layout_video);
        durationText = findViewById(R.id.tv_duration);
        selectView = (TextView) findViewById(R.id.tv_select);
        thumbnailView.setOnClickListener(this);
        selectView.setOnClickListener(this);
        checkIcon = findViewById(R.id.iv_check);
        checkIcon.setOnClickListener(this);
    }

    /**
     * Tags the view with the bound item's imageId and loads the full uri, passing the placeholder
     * drawable for each of the loader's drawable arguments.
     */
    private void loadImage(String id, Uri uri, SimpleDraweeView simpleDraweeView) {
        simpleDraweeView.setTag(item.imageId);
        int defaultPicRes = R.drawable.photo_placeholder;
        FrescoImageLoader.getInstance().loadImage(simpleDraweeView, defaultPicRes, defaultPicRes, defaultPicRes, uri, true, "OTHER");
    }

    /**
     * A null view is ignored; otherwise the image is requested as a thumbSize by thumbSize square.
     */
    private void loadThumbnail(SimpleDraweeView simpleDraweeView, Uri uri) {
        if (simpleDraweeView == null){
            return;
        }
        FrescoImageLoader.getInstance().loadResizedImage(simpleDraweeView, uri, thumbSize, thumbSize, "other");
    }



    @Override
    public void bindItem(PhotoItem item,String showMode) {
        if (item == null){
            return;
        }
        this.item = item;
        int type = this.item.getMediaType();
        switch (type){
            case 1: // image
                loadThumbnail(thumbnailView, this.item.imageUri);
                selectView.setVisibility(View.VISIBLE);
                updateCheckState(item);

                durationContainer.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
                break;
            case 2: // video
                durationContainer.setVisibility(View.VISIBLE);
                // Divides the duration by 1000 before formatting, e.g. 65000 becomes 65.
                durationText.setText(AlbumUtils.formatDuration(this.item.duration / 1000L));
                selectView.setVisibility(View.GONE);
                loadImage(this.item.imageId, this.item.imageUri, thumbnailView);
                // Videos show the check icon only in the "INTENT_SHOW_PIC" mode.
                if (TextUtils.equals(showMode, "INTENT_SHOW_PIC")) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
                break;
            default:
        }
    }

    /**
     * Needs bindItem to have run, since it reads the item's type. In the "INTENT_SHOW_PIC" mode
     * every type other than image shows the icon; images always hide it.
     */
    public void updateCheckIconVisibility(String showMode){
        if (TextUtils.equals(showMode , "INTENT_SHOW_PIC")&&
                (item.getMediaType()!=1)) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            checkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the size for later thumbnail loads and squares the existing layout params; when there
     * are none yet, only the stored size changes.
     */
    public void setThumbSize(int size){
        thumbSize = size;
        if (thumbnailView != null){
            ViewGroup.LayoutParams lp = thumbnailView.getLayoutParams();
            if (lp == null) return;
            lp.width = size;
            lp.height = size;
            thumbnailView.setLayoutParams(lp);
        }
    }

    public void setClickListener(ViewClickListener listener){
        clickListener = listener;
    }

    public void refreshCheckState(){
        updateCheckState(item);
    }

    /**
     * A selected item gets the numbered background with its index from the manager; otherwise the
     * empty badge with no text.
     */
    public void updateCheckState(PhotoItem item){
        if(PhotoSelectManager.getInstance().isSelected(item)){
            selectView.setBackgroundResource(R.drawable.bg_select_number);
            selectView.setText(String.valueOf(PhotoSelectManager.getInstance().getSelectedIndex(item)));
        }else{
            selectView.setBackgroundResource(R.drawable.bg_select_empty);
            selectView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_select) {
            if (clickListener != null){
                clickListener.onSelectClick(selectView, item);
            }
        } else if (id == R.id.iv_thumbnail) {
            switch (item.getMediaType()){
                case 1: // image
                    if (clickListener != null){
                        clickListener.onPhotoClick(thumbnailView, item);
                    }
                    break;
                case 2: // video
                    if (clickListener != null){
                        clickListener.onVideoClick(thumbnailView, item);
                    }
                    break;
                default:
            }
        }
    }

}
