/*
 * Full-screen pager showing the still images of one album bucket held by the shared
 * PhotoSelectManager, letting the user select or deselect the image in view. onCreate inflates the
 * layout and runs initView, which reads the bucket name, starting image id and optional limit from
 * the launching intent and drops videos from the bucket list. It then builds the top bar, pager
 * and bottom bar in that order. The fields currentIndex and selectedCount track the visible page
 * and the running selection total, and are read or changed by the select toggle, the page listener
 * and the done and count buttons. Done returns RESULT_OK with the selected list; back returns
 * RESULT_CANCELED with modified_list.
 */
package com.bralefen.album;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.bralefen.album.beans.PhotoBucket;
import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.album.views.HackyViewPager;
import com.bralefen.album.views.PhotoDraweeView;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreViewActivity extends BaseActivity implements View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {

    private TopBar topBar;
    /**
     * Bucket list with videos removed; stays null when the bucket is not found. It also backs the
     * pager adapter.
     */
    private ArrayList<PhotoItem> photoItems;

    /**
     * Selection state lives in this singleton; the activity only mirrors its count in
     * selectedCount.
     */
    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();
    private TextView doneButton;
    private TextView countView;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    /**
     * Index into photoItems of the visible page, first set from the starting id and then by the
     * page listener.
     */
    private int currentIndex;
    private TextView selectedIndexView;
    /**
     * Items whose selection was toggled here: the first toggle adds an item and a second toggle
     * removes it again.
     */
    private final ArrayList<PhotoItem> modifiedList = new ArrayList<PhotoItem>();

    /**
     * Copy of the manager's count taken in initBottomBar, then moved by one per toggle and
     * compared against maxCount.
     */
    private int selectedCount = 0;

    /**
     * Set before finishWithResult so a quick second tap on done or count cannot finish twice.
     */
    private boolean submitted = false;

    /**
     * Defaults to 9 and is replaced only by a positive INTENT_LIMIT_PHOTO_NUM.
     */
    private int maxCount = 9;
    private int fromType = 0;

    /**
     * Collects items of media type 2 first and removes them after the loop, because removing
     * inside the for-each would throw ConcurrentModificationException. The list passed in is
     * changed and returned, so the bucket's own photoList loses its videos; e.g. [image, video,
     * image] becomes [image, image]. A null list is returned as is.
     */
    private ArrayList<PhotoItem> removeVideos(ArrayList<PhotoItem> items){
        if (items == null){
            return items;
        }
        ArrayList<PhotoItem> list = new ArrayList<>();
        for (PhotoItem item : items) {
            // media type 2 is a video
            if (item.getMediaType() == 2) {
                list.add(item);
            }
        }
        items.removeAll(list);
        return items;
    }

    private void initView() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("INTENT_TYPE_COMEFROM", 0);
        // A limit of 0 or less keeps the default, e.g. 0 leaves 9 while 3 gives 3.
        if (getIntent().hasExtra("INTENT_LIMIT_PHOTO_NUM")) {
            int n = getIntent().getIntExtra("INTENT_LIMIT_PHOTO_NUM", 9);
            if (n > 0) {
                maxCount = n;
            }
        }
        // Holds the imageId of the picture to open at.
        String p = intent.getStringExtra("begin_id_position");
        selectedIndexView = findViewById(R.id.tv_select_index);
        selectedIndexView.setVisibility(View.VISIBLE);
        String bucketName = intent.getStringExtra("preview_data");
        PhotoBucket bucket = selectManager.getBucket(bucketName);
        // When no bucket matches, photoItems stays null and the else branch below toasts and
        // finishes.
        if (bucket != null) {
            photoItems = bucket.photoList;
            photoItems = removeVideos(photoItems);
            currentIndex = findPositionById(photoItems, p);
        }
        // Order matters: initTopBar loads unselectedDrawable, which is used further down, and
        // initBottomBar finds the views that updateDoneButton writes to.
        if (photoItems != null && (!photoItems.isEmpty())) {
            initTopBar();
            setupPager(currentIndex);//加载本桶所有数据

            initBottomBar(intent);
            updateDoneButton();
            // Sets the badge for the starting page here because the pager listener is attached
            // only after the first setCurrentItem.
            if (selectManager.isSelected(photoItems.get(currentIndex))) {
                selectedIndexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select_number));
                selectedIndexView.setText(String.valueOf(selectManager.getSelectedIndex(photoItems.get(currentIndex))));
            } else {
                selectedIndexView.setText("");
                selectedIndexView.setBackgroundDrawable(unselectedDrawable);
            }
        } else {
            ToastUtils.showShortToast(this, StringUtils.getString2(R.string.photo_preview_empty));
            finish();
        }
    }

    /**
     * Linear scan by imageId with a null-tolerant equals. It returns the first match, or 0 when
     * nothing matches, so an unknown id opens the first page.
     */
    private int findPositionById(ArrayList<PhotoItem> photoItems, String id) {
        int size = photoItems.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            PhotoItem item = photoItems.get(i);
            if (TextUtils.equals(item.imageId, id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Reuses the launching intent when there is one and adds the selected list, the bucketID of
     * the visible item, a position and the source tag.
     */
    private void finishWithResult() {
        Intent result = getIntent();
        if (result == null) {
            result = new Intent();
        }
        result.putParcelableArrayListExtra("pending_publish", selectManager.getSelectedList());
        result.putExtra("selected_buckets", photoItems.get(currentIndex).bucketID);

        // Writes 0 for each unselected item until the first selected one, then stores that item's
        // getPosition, which PhotoPickAdapter sets while binding. E.g. for [a, b selected with
        // position 5] the result is 5; with nothing selected it stays 0.
        for (PhotoItem p : photoItems) {
            if (selectManager.isSelected(p)) {
                int index = p.getPosition();
                result.putExtra("selected_bucket_position", index);
                break;
            }
            result.putExtra("selected_bucket_position",0);
        }
        result.putExtra("from_type", "from_album");
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Both the done and the count views route to onClick, which checks selectedCount before
     * finishing.
     */
    private void initBottomBar(Intent intent){
        doneButton = findViewById(R.id.tv_done);
        countView = findViewById(R.id.tv_select_count);
        selectedCount = selectManager.getSelectedCount();
        doneButton.setOnClickListener(this);
        countView.setOnClickListener(this);
    }

    /**
     * The drawables are loaded here and reused by the select toggle and the page listener.
     */
    private void initTopBar(){
        Resources res = getResources();
        selectedDrawable = res.getDrawable(R.drawable.icon_selected);
        unselectedDrawable = res.getDrawable(R.drawable.icon_unselected);
        topBar = findViewById(R.id.top_bar);
        topBar.setLeftIcon(R.drawable.icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onBackPressed();
            }
        });
        // Only an initial look; initView overwrites the badge right after the bottom bar is built.
        selectedIndexView.setBackgroundDrawable(selectedDrawable);
        findViewById(R.id.layout_select).setOnClickListener(this);
    }

    /**
     * The first setCurrentItem runs before the listener is attached. From then on the listener
     * keeps currentIndex in step with the visible page and redraws its badge.
     */
    private void setupPager(int begin) {
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.view_pager);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(begin);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
                PhotoItem item = photoItems.get(currentIndex);
                if (selectManager.isSelected(item)) {
                    selectedIndexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select_number));
                    selectedIndexView.setText(String.valueOf(selectManager.getSelectedIndex(item)));
                } else {
                    selectedIndexView.setText("");
                    selectedIndexView.setBackgroundDrawable(unselectedDrawable);
                }
            }

        });

        viewPager.setCurrentItem(currentIndex, true);
    }


    /**
     * At 0 the count is hidden and done is greyed; e.g. 3 shows "3" with the enabled colour. Taps
     * are not blocked here; onClick checks the count itself.
     */
    private void updateDoneButton() {
        if (selectedCount <= 0) {
            countView.setVisibility(View.INVISIBLE);
            countView.setText("");
            doneButton.setTextColor(getResources().getColor(R.color.text_done_disabled));
        } else {
            countView.setText(String.valueOf(selectedCount));
            countView.setVisibility(View.VISIBLE);
            doneButton.setTextColor(getResources().getColor(R.color.text_done_enabled));
        }
    }

    @Override
    public void onBackPressed() {
        modifiedList.addAll(selectManager.getSelectedList());
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("modified_list", modifiedList);
        setResult(RESULT_CANCELED, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        final int id = view.getId();
        // Deselecting is always allowed. Selecting is refused with a toast once selectedCount
        // reaches maxCount, e.g. 9 of 9, and the early return also leaves modifiedList untouched.
        if (id == R.id.layout_select) {
            PhotoItem item = photoItems.get(currentIndex);
            int resultIndex;
            if (selectManager.isSelected(item)) {
                selectManager.removeSelected(item, null);
                selectedIndexView.setBackgroundDrawable(unselectedDrawable);
                selectedIndexView.setText("");
                selectedCount--;
            } else {
                if (selectedCount >= maxCount) {
                    showMaxCountToast();
                    return;
                } else {
                    resultIndex = selectManager.addSelected(item);
                    selectedCount++;
                    selectedIndexView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_select_number));
                    selectedIndexView.setText(String.valueOf(resultIndex));
                }
            }
            if (!modifiedList.contains(item)) {
                modifiedList.add(item);
            } else {
                modifiedList.remove(item);
            }
            updateDoneButton();
        } else if (id == R.id.tv_select_count || id == R.id.tv_done) {
            // Finishing needs at least one selection and no earlier submit.
            if (selectedCount >= 1 && !submitted) {
                submitted = true;
                finishWithResult();
            }
        }
    }

    /**
     * Transitions are turned off and initView runs after setContentView, because it looks up views
     * in that layout; the trace calls bracket the whole method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        overridePendingTransition(0, 0);
        initView();
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onCreate", false);
    }

    public void onOutsidePhotoTap() {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

    }

    /**
     * One page per item of photoItems. instantiateItem returns the page view itself, so
     * isViewFromObject is an identity check.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final PhotoItem item = photoItems.get(position);
            Uri uri = item.imageUri;
            // The page is inflated without attaching and added to the container below.
            View imageLayout = LayoutInflater.from(PhotoPreViewActivity.this).inflate(R.layout.item_photo_preview, container, false);

            final PhotoDraweeView photoView = imageLayout.findViewById(R.id.photo_view);

            // Reuses the view's previous controller; once the final image is set, its decoded
            // width and height are passed to photoView.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setUri(uri);
            controllerBuilder.setOldController(photoView.getController());
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo == null || photoView == null) {
                        return;
                    }
                    photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoView.setController(controllerBuilder.build());

            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);

        }


    }

    /**
     * Formats maxCount into the limit message and uses the application context.
     */
    public void showMaxCountToast(){
        ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.photo_select_limit, maxCount));
    }


    /**
     * These lifecycle overrides wrap the superclass call in start and end trace markers.
     */
    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bralefen.album.PhotoPreViewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);

    }
}
