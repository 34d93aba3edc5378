/*
 * Shows a list of photo buckets that another screen placed in a static store under the key
 * "buckets", lets the user tap one, and returns that bucket's id as the activity result. initView
 * reads the list from FuckTransactionTooLargeExceptionUtils and wires a vertical RecyclerView to
 * InternalAdapter and InternalDecoration, or shows a toast when the key is absent. Each row's
 * holder stores its DisplayItem in the row tag, and onClick reads it back to build the result
 * before finishing. onDestroy removes the stored list, so a caller must put a fresh one before
 * every launch.
 */
package com.bralefen.album;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.views.widget.TopBar;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoBucketSelectionActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout;
     * onCreate calls it in that order.
     */
    private void initView() {
        final TopBar topBar = findViewById(R.id.v);
        topBar.setTitleAndIcon(R.string.e, R.drawable.e);

        // The list is read from the static store, not from Intent extras. Without the "buckets"
        // key the RecyclerView gets no adapter and only the toast appears. The cast is unchecked,
        // so whatever was stored must be an ArrayList of DisplayItem.
        if (getIntent() != null && FuckTransactionTooLargeExceptionUtils.contains("buckets")) {
            final ArrayList<DisplayItem> buckets = (ArrayList<DisplayItem>) FuckTransactionTooLargeExceptionUtils.get("buckets");
            recyclerView = findViewById(R.id.n);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setVerticalScrollBarEnabled(true);
            recyclerView.addItemDecoration(new InternalDecoration());
            recyclerView.setAdapter(new InternalAdapter(buckets));
        } else {
            ToastUtils.showShortToast(this, StringUtils.getString2(R.string.g));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off the closing transition; onCreate does the
        // same for the opening one.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        initView();
        overridePendingTransition(0, 0);
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onCreate", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared entry when this screen goes away, so the list is not held after it is
        // gone.
        FuckTransactionTooLargeExceptionUtils.remove("buckets");
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.bralefen.album.PhotoBucketSelectionActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Equality and hashCode use only bucketName and bucketId, so two items that differ only in
     * photoCount or coverUri count as equal.
     */
    public static class DisplayItem implements Serializable {
        final String bucketId;
        final String bucketName;
        final int photoCount;
        final Uri coverUri;

        DisplayItem(String bucketId, int photoCount, String bucketName, Uri coverUri) {
            this.bucketId = bucketId;
            this.photoCount = photoCount;
            this.bucketName = bucketName;
            this.coverUri = coverUri;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || DisplayItem.class != o.getClass()) return false;

            DisplayItem that = (DisplayItem) o;

            if (bucketName != null ? !bucketName.equals(that.bucketName) : that.bucketName != null)
                return false;
            return bucketId != null ? bucketId.equals(that.bucketId) : that.bucketId == null;

        }

        @Override
        public int hashCode() {
            // Combines the two fields with the usual 31 multiplier; a null field contributes 0,
            // which agrees with equals treating two nulls as equal.
            int result = bucketName != null ? bucketName.hashCode() : 0;
            result = 31 * result + (bucketId != null ? bucketId.hashCode() : 0);
            return result;
        }
    }

    class InternalAdapter extends RecyclerView.Adapter<BucketEntityHolder> {

        private final ArrayList<DisplayItem> items;

        InternalAdapter(ArrayList<DisplayItem> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(BucketEntityHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public BucketEntityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the application context and no parent, so the layout_
            // attributes on the row's root are not applied against the RecyclerView.
            final View itemView = View.inflate(AppEnv.getContext(), R.layout.e, null);
            return new BucketEntityHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return items == null ? 0 : items.size();
        }
    }

    public class BucketEntityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView photoCountView;
        TextView nameView;
        SimpleDraweeView coverView;

        public BucketEntityHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            photoCountView = itemView.findViewById(R.id.b);
            nameView = itemView.findViewById(R.id.c);
            coverView = itemView.findViewById(R.id.o);
        }

        void bind(DisplayItem item) {
            // A null item returns early, so a recycled row keeps the tag and views from its
            // previous binding.
            if (item == null) {
                return;
            }

            // The tag is the only link onClick has to the bound item.
            itemView.setTag(item);

            nameView.setText(item.bucketName);
            // For example, a photoCount of 12 shows "12 photos"; a count of 1 also reads "photos".
            photoCountView.setText(item.photoCount + " photos");

            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverView.getHierarchy().setPlaceholderImage(R.color.a);
            coverView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // Asks the loader for a 100 by 100 cover; the placeholder colour shows until it
            // arrives or if coverUri fails to load.
            FrescoImageLoader.getInstance().loadImage(coverView, item.coverUri, 100, 100, "other");
        }

        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            final Intent intent = new Intent();
            // The extra holds one bucket id string. The caller reads it from onActivityResult with
            // RESULT_OK.
            intent.putExtra("selected_buckets", ((DisplayItem) v.getTag()).bucketId);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private static class InternalDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row gets 16dp of left and top spacing, so the first row is also inset from the
            // top.
            outRect.left = outRect.top = DisplayUtils.dp2px(16f);
            // Extra bottom spacing only after the last item
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                // With five items, only position 4 gets the 8dp bottom; positions 0 to 3 get 0, so
                // their rows are separated only by the next row's top spacing.
                outRect.bottom = DisplayUtils.dp2px(8f);
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
