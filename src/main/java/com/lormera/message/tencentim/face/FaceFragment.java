/*
 * Shows emojis in an eight-column grid with delete and send buttons and forwards taps to an
 * OnEmojiClickListener. The listener comes from the host activity when it implements the
 * interface, or from setListener, which replaces it. onCreate loads the emoji list, and
 * onCreateView copies it into FaceGridAdapter, spaces the cells with EmojiGridItemDecoration and
 * wires the buttons. Grid taps reach the listener through the adapter and button taps through
 * onClick. Every forwarding path checks the listener for null, so the fragment runs with none set.
 */
package com.lormera.message.tencentim.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.message.ui.BaseFragment;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FaceFragment extends BaseFragment implements View.OnClickListener {

    private static final int SPAN_COUNT = 8;

    /**
     * Attaches an empty argument bundle so getArguments returns a Bundle for this fragment.
     */
    public static FaceFragment Instance() {
        FaceFragment view = new FaceFragment();
        view.setArguments(new Bundle());
        return view;
    }

    /**
     * Filled in onCreate and read in onCreateView, so it must be set by the time the view is
     * created.
     */
    ArrayList<Emoji> emojiList;
    FaceGridAdapter faceGridAdapter;
    RecyclerView faceRecyclerview;
    View deleteView;
    View sendView;

    private OnEmojiClickListener listener;

    /**
     * Must run after deleteView and sendView are found in onCreateView; before that both are null.
     */
    private void initViews() {
        deleteView.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // Set before super.onAttach; an activity that does not implement the interface leaves any
        // listener given through setListener as it is.
        if (activity instanceof OnEmojiClickListener) {
            listener = (OnEmojiClickListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the two buttons register this fragment as their click listener, so any other id
        // falls through with no effect.
        int id = v.getId();
        if (id == R.id.face_delete) {
            if (listener != null) {
                listener.onEmojiDelete();
            }
        } else if (id == R.id.face_send) {
            if (listener != null) {
                listener.onMessageSend();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If loading fails, emojiList falls back to an empty list. The adapter in onCreateView
        // copies it with addAll, which needs a non-null list.
        try {
            emojiList = FaceManager.getEmojiList();
        } catch (Exception e) {
            e.printStackTrace();
            emojiList = new ArrayList<Emoji>();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_face, container, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Forces the panel height to 200 dp whatever the layout file says.
        layoutParams.height = DisplayUtils.dip2px(200);
        inflate.setLayoutParams(layoutParams);
        faceRecyclerview = inflate.findViewById(R.id.face_recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        faceRecyclerview.setLayoutManager(gridLayoutManager);
        // The spacing assumes each emoji cell is 32 dp wide, the same as the default Emoji size.
        faceRecyclerview.addItemDecoration(new EmojiGridItemDecoration(DisplayUtils.dip2px(32), SPAN_COUNT));
        // The adapter only calls onEmojiClick on this wrapper. The wrapper reads the listener
        // field at tap time, so a later setListener still takes effect.
        faceGridAdapter = new FaceGridAdapter(getContext(), emojiList, new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                if (listener != null) {
                    listener.onEmojiClick(emoji);
                }
            }

            @Override
            public void onEmojiDelete() {
                if (listener != null) {
                    listener.onEmojiDelete();
                }
            }

            @Override
            public void onCustomFaceClick(int page, Emoji emoji) {

            }

            @Override
            public void onMessageSend() {

            }

        });
        faceRecyclerview.setAdapter(faceGridAdapter);
        deleteView = inflate.findViewById(R.id.face_delete);
        sendView = inflate.findViewById(R.id.face_send);
        initViews();
        return inflate;
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {

        /**
         * 点击图片回调
         *
         * @param emoji
         */
        void onEmojiClick(Emoji emoji);

        /**
         * 删除按钮回调
         */
        void onEmojiDelete();

        /**
         * 点击自定义表情
         *
         * @param libFaceId
         * @param emoji
         */
        void onCustomFaceClick(int libFaceId, Emoji emoji);

        /**
         * 发送消息
         */
        void onMessageSend();
    }

    class FaceGridAdapter extends RecyclerView.Adapter<FaceGridAdapter.MyViewHolder> {

        private List<Emoji> mList = new ArrayList<Emoji>();
        private Context context;
        private OnEmojiClickListener onEmojiClickListener;

        public FaceGridAdapter(Context context, List<Emoji> list, OnEmojiClickListener onEmojiClickListener) {
            this.context = context;
            // Copies the list, so later changes to the caller's list do not show in the grid; a
            // null list would throw here.
            mList.addAll(list);
            this.onEmojiClickListener = onEmojiClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull FaceGridAdapter.MyViewHolder holder, int position) {
            Emoji emoji = mList.get(position);
            holder.iv.setImageBitmap(emoji.getIcon());
            // A fresh click listener is made on each bind so a recycled holder reports the emoji
            // now at its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClick(emoji);
                    }
                }
            });
        }


        @NonNull
        @NotNull
        @Override
        public FaceGridAdapter.MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face, parent, false));
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView iv;

            public MyViewHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face_image);
            }
        }
    }

    class EmojiGridItemDecoration extends RecyclerView.ItemDecoration {

        private int column;
        private int viewSize;

        public EmojiGridItemDecoration(int viewSize,int column) {
            this.viewSize = viewSize;
            this.column = column;
        }

        /**
         * Counts the items in the last row. With 20 items in 8 columns, 20 % 8 = 4, so positions
         * 16 to 19 are last. With 16 items the remainder 0 means a full row of 8, so positions 8
         * to 15 are last.
         */
        private boolean isLastRow(int pos, int column, int itemCount) {
            int rows = itemCount % column;
            rows = rows != 0 ? rows : column;
            return pos >= itemCount - rows;
        }

        @Override
        public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view); // item position
            int itemCount = parent.getAdapter().getItemCount(); // item count
            int row = itemCount / column + itemCount % column;
            int itemRow = pos / column; // item row
            // Spreads the screen width the cells leave free evenly between columns. With a 1080 px
            // screen, 96 px cells and 8 columns: 1080 - 768 = 312, and 312 / 8 = 39 per column,
            // which gives 19 px on each side after integer division.
            int totalMargin = ScreenUtil.getScreenWidth(AppEnv.getContext()) - viewSize * column;
            outRect.left = outRect.right = (totalMargin / column) / 2;
            // Every cell gets 12 dp below it; the first row adds 17 dp above, and the last row
            // raises the bottom to 60 dp, leaving room under the grid.
            outRect.bottom = DisplayUtils.dip2px(12);
            if (itemRow == 0) {
                outRect.top = DisplayUtils.dip2px(17 );
            }
            if (isLastRow(pos, column, itemCount)) {
                outRect.bottom = DisplayUtils.dip2px(60);
            }
        }
    }

}
