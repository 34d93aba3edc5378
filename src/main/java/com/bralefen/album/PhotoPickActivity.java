package com.bralefen.album;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralefen.album.adapter.PhotoPickAdapter;
import com.bralefen.album.adapter.ViewClickListener;
import com.bralefen.album.beans.PhotoBucket;
import com.bralefen.album.beans.PhotoItem;
import com.bralefen.album.manager.PhotoSelectManager;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The photo/video picker grid of the device's media store. Extras: INTENT_TYPE_SHOW
 * (INTENT_SHOW_PIC, INTENT_SHOW_VIDEO or INTENT_SHOW_BOTH) and INTENT_LIMIT_PHOTO_NUM. Returns
 * RESULT_OK with from_type = "from_album" and the picked items under pending_publish.
 */
@Route(path = "/localvideo/PhotoPickActivity")
public class PhotoPickActivity extends BaseActivity implements ViewClickListener {

    private static final String BUCKET_ALL = "all";
    private static final int REQUEST_BUCKET = 1;
    private static final int REQUEST_PREVIEW = 2;
    private static final int REQUEST_VIDEO = 3;

    private final PhotoSelectManager selectManager = PhotoSelectManager.getInstance();
    private final Map<String, PhotoBucket> buckets = new LinkedHashMap<>();
    private TopBar topBar;
    private PhotoPickAdapter adapter;
    private String showMode = "INTENT_SHOW_BOTH";
    private int maxCount = 9;
    private String bucketId = BUCKET_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        if (getIntent().hasExtra("INTENT_TYPE_SHOW")) {
            showMode = getIntent().getStringExtra("INTENT_TYPE_SHOW");
        }
        maxCount = getIntent().getIntExtra("INTENT_LIMIT_PHOTO_NUM", 9);
        selectManager.reset();

        topBar = findViewById(R.id.top_bar);
        topBar.setLeftIcon(R.drawable.icon_back);
        topBar.setLeftClickListener(v -> finish());
        topBar.setRightText(getString(R.string.album_done));
        topBar.setRightClickListener(v -> finishWithResult(selectManager.getSelectedList()));
        topBar.setOnClickListener(v -> openBuckets());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PhotoPickAdapter(this, recyclerView);
        adapter.setClickListener(this);
        adapter.setShowMode(showMode);
        recyclerView.setAdapter(adapter);
        updateDone();
        ThreadUtils.execute(() -> {
            loadMedia();
            ThreadUtils.runOnMainThread(() -> showBucket(BUCKET_ALL));
        });
    }

    /** Reads images (unless only videos are shown) and videos (unless only pictures are) into buckets, newest first. */
    private void loadMedia() {
        ArrayList<Object[]> rows = new ArrayList<>();
        if (!"INTENT_SHOW_VIDEO".equals(showMode)) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoItem.TYPE_IMAGE, rows);
        }
        if (!"INTENT_SHOW_PIC".equals(showMode)) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PhotoItem.TYPE_VIDEO, rows);
        }
        Collections.sort(rows, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        PhotoBucket all = new PhotoBucket(BUCKET_ALL, getString("INTENT_SHOW_VIDEO".equals(showMode) ? R.string.album_all_video : R.string.album_all));
        Map<String, PhotoBucket> loaded = new LinkedHashMap<>();
        loaded.put(BUCKET_ALL, all);
        for (Object[] row : rows) {
            PhotoItem item = (PhotoItem) row[1];
            PhotoBucket bucket = loaded.get(item.bucketID);
            if (bucket == null) {
                bucket = new PhotoBucket(item.bucketID, (String) row[2]);
                loaded.put(item.bucketID, bucket);
            }
            bucket.photoList.add(item);
            all.photoList.add(item);
        }
        synchronized (buckets) {
            buckets.putAll(loaded);
        }
        for (PhotoBucket bucket : loaded.values()) {
            selectManager.putBucket(bucket.bucketId, bucket);
        }
    }

    private void query(Uri table, int mediaType, ArrayList<Object[]> rows) {
        boolean video = mediaType == PhotoItem.TYPE_VIDEO;
        String[] columns = video
                ? new String[]{"_id", "bucket_id", "bucket_display_name", "date_added", "duration", "width", "height"}
                : new String[]{"_id", "bucket_id", "bucket_display_name", "date_added", "width", "height"};
        try (Cursor cursor = AppEnv.getContext().getContentResolver().query(table, columns, null, null, "date_added DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                PhotoItem item = new PhotoItem(String.valueOf(id), String.valueOf(cursor.getString(1)),
                        ContentUris.withAppendedId(table, id), mediaType);
                if (video) {
                    item.duration = cursor.getLong(4);
                    item.videoWidth = cursor.getInt(5);
                    item.videoHeight = cursor.getInt(6);
                } else {
                    item.width = cursor.getInt(4);
                    item.height = cursor.getInt(5);
                }
                rows.add(new Object[]{cursor.getLong(3), item, cursor.getString(2)});
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void showBucket(String id) {
        PhotoBucket bucket;
        synchronized (buckets) {
            bucket = buckets.get(id);
        }
        if (bucket == null) {
            return;
        }
        bucketId = id;
        topBar.setTitle(bucket.bucketName);
        adapter.setList(bucket.photoList);
    }

    private void openBuckets() {
        ArrayList<PhotoBucketSelectionActivity.DisplayItem> items = new ArrayList<>();
        synchronized (buckets) {
            for (PhotoBucket bucket : buckets.values()) {
                Uri cover = bucket.photoList.isEmpty() ? null : bucket.photoList.get(0).imageUri;
                items.add(new PhotoBucketSelectionActivity.DisplayItem(bucket.bucketId, bucket.photoList.size(), bucket.bucketName, cover));
            }
        }
        FuckTransactionTooLargeExceptionUtils.put("buckets", items);
        startActivityForResult(new Intent(this, PhotoBucketSelectionActivity.class), REQUEST_BUCKET);
    }

    private void updateDone() {
        int count = selectManager.getSelectedCount();
        topBar.setRightEnabled(count > 0);
        // Once a picture is picked in the mixed mode, videos are marked and can no longer be picked.
        if ("INTENT_SHOW_BOTH".equals(showMode)) {
            String mode = count > 0 ? "INTENT_SHOW_PIC" : showMode;
            adapter.setShowMode(mode);
            adapter.updateVisibleCheckIcons(mode);
        }
    }

    private void finishWithResult(ArrayList<PhotoItem> picked) {
        if (picked.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("from_type", "from_album");
        result.putParcelableArrayListExtra("pending_publish", picked);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onSelectClick(View view, PhotoItem item) {
        if (selectManager.isSelected(item)) {
            selectManager.removeSelected(item, null);
        } else if (selectManager.getSelectedCount() >= maxCount) {
            ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.photo_select_limit, maxCount));
            return;
        } else {
            selectManager.addSelected(item);
        }
        adapter.refreshVisibleSelections();
        updateDone();
    }

    @Override
    public void onPhotoClick(View view, PhotoItem item) {
        Intent intent = new Intent(this, PhotoPreViewActivity.class);
        intent.putExtra("preview_data", bucketId);
        intent.putExtra("begin_id_position", item.imageId);
        intent.putExtra("INTENT_LIMIT_PHOTO_NUM", maxCount);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onVideoClick(View view, PhotoItem item) {
        if (TextUtils.equals(adapter.showMode, "INTENT_SHOW_PIC")) {
            return;
        }
        VideoPreviewActivity.Companion.start(this, item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BUCKET && resultCode == RESULT_OK && data != null) {
            showBucket(data.getStringExtra("selected_buckets"));
        } else if (requestCode == REQUEST_PREVIEW) {
            if (resultCode == RESULT_OK) {
                finishWithResult(selectManager.getSelectedList());
                return;
            }
            // The preview dropped the videos from the bucket it showed, so the grid shows that list again.
            showBucket(bucketId);
            updateDone();
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
            PhotoItem video = data.getParcelableExtra("preview_video");
            if (video != null) {
                ArrayList<PhotoItem> picked = new ArrayList<>();
                picked.add(video);
                finishWithResult(picked);
            }
        }
    }
}
