/*
 * A dialog fragment for picking a work category and a sub-category on two linked wheels, filled
 * from the JSON asset work.json. It follows the same flow as the address picker: onCreate reads
 * the preselected names from the arguments, and onViewCreated loads the data, moves both wheels to
 * the matched positions and then listens to the category wheel. Each category change refills the
 * sub-category wheel through updateSubs. Submit passes both selections to the listener and
 * dismisses the dialog. Unlike the address picker, there is no option to hide the second wheel.
 */
package com.lormera.user.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JSONUtils;
import com.alvevo.wedding.user.model.WorkBean;
import com.alvevo.wedding.user.model.WorkItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogWheelSelectWorkFragment extends DialogWheelSelectFragment {

    /**
     * Argument keys for the preselected category and sub-category names; null or empty values are
     * ignored in onCreate.
     */
    private static final String CATE_VALUES = "cate_values";
    private static final String SUB_VALUES = "sub_values";

    /**
     * Category names in asset order, which match positions on the category wheel, and each
     * category's sub-category names keyed by category name; both are filled by initWorkDatas.
     */
    protected String[] mCateDatas;
    protected Map<String, String[]> mSubCateDatasMap = new HashMap<String, String[]>();

    WheelView wvCate;
    WheelView wvSub;

    /**
     * Both indices stay at 0 unless matches are found, and they are applied only once, in
     * onViewCreated.
     */
    int mCurrentCateIndex;
    int mCurrentSubIndex;
    boolean hasInit = false;
    private OnOkClickListener mOkClickListener;

    /**
     * 当前分类的名称
     */
    String mCurrentCateName;
    /**
     * 当前子分类的名称
     */
    String mCurrentSubName;

    public DialogWheelSelectWorkFragment() {

    }

    public static DialogWheelSelectWorkFragment newInstance(String title, String currentCateName, String currentSubName) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString(CATE_VALUES, currentCateName);
        args.putString(SUB_VALUES, currentSubName);
        DialogWheelSelectWorkFragment fragment = new DialogWheelSelectWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpData() {
        initWorkDatas();
        wvCate.setItems(mCateDatas);
        updateSubs();
    }

    /**
     * Before hasInit is set, the stored name is used, so the preselected or fallback category
     * decides the first list; after that, the current position of the category wheel decides it.
     */
    private void updateSubs() {
        if (hasInit) {
            int pCurrent = wvCate.getCurrentItem();
            mCurrentCateName = mCateDatas[pCurrent];
        }
        // An unknown category gets a single empty entry, so the sub wheel always has at least one
        // item.
        String[] subCates = mSubCateDatasMap.get(mCurrentCateName);
        if (subCates == null) {
            subCates = new String[]{""};
        }
        if (getActivity() == null || getActivity().isFinishing()) {// 宿主页面已关闭时不再更新
            return;
        }
        wvSub.setItems(subCates);
    }


    /**
     * 解析工作JSON数据
     */

    protected void initWorkDatas() {
        try {
            // The asset text is read through the application context, so unlike the address picker
            // this step does not use the activity.
            WorkBean workBean = JSONUtils.fromJson(WorkBean.class, FileUtils.readAssetText(AppEnv.getContext(), "work.json"));
            List<WorkItemBean> workItemBeans = workBean.getWork();
            mCateDatas = new String[workItemBeans.size()];
            boolean findCate = false;
            for (int i = 0; i < workItemBeans.size(); i++) {
                mCateDatas[i] = workItemBeans.get(i).getCate();
                // Only the first category with the preselected name is taken, and its index is
                // kept.
                if (!findCate && TextUtils.equals(mCateDatas[i], mCurrentCateName)) {
                    findCate = true;
                    mCurrentCateIndex = i;
                }

                List<String> subCates = workItemBeans.get(i).getSub();
                String[] subs = new String[subCates.size()];
                for (int j = 0; j < subCates.size(); j++) {
                    subs[j] = subCates.get(j);
                    // Subs have no stop after the first hit. Only names inside the matched
                    // category replace the index.
                    if (findCate && mCurrentCateIndex == i && TextUtils.equals(subs[j], mCurrentSubName)) {
                        // Example: if the matched category has sub-categories [a, b, a] and the
                        // preselected name is a, the index ends at 2.
                        mCurrentSubIndex = j;
                    }
                }
                mSubCateDatasMap.put(mCateDatas[i], subs);
            }

            // With no match, the first category is used for the first sub list; the sub index then
            // stays at its default of 0.
            if (!findCate && !workItemBeans.isEmpty()) {
                mCurrentCateName = workItemBeans.get(0).getCate();
                mCurrentCateIndex = 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String cateName = getArguments().getString(CATE_VALUES);
            if (!TextUtils.isEmpty(cateName)) {
                mCurrentCateName = cateName;
            }
            String subName = getArguments().getString(SUB_VALUES);
            if (!TextUtils.isEmpty(subName)) {
                mCurrentSubName = subName;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvCate = view.findViewById(R.id.wheel3d);
        wvSub = view.findViewById(R.id.wheel3d2);
        // The sub wheel is always shown here, whatever its default visibility in the shared
        // layout.
        wvSub.setVisibility(View.VISIBLE);

        // The data must be loaded before setCurrentItem, so that the indices point into the loaded
        // item lists.
        setUpData();
        wvCate.setCurrentItem(mCurrentCateIndex);
        wvSub.setCurrentItem(mCurrentSubIndex);
        wvCate.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateSubs();
            }
        });


        TextView tvSubmit = view.findViewById(R.id.dialog_wheel_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The sub-category is sent as an empty string when the sub wheel has no selected
                // item.
                if (mOkClickListener != null && wvCate != null && wvSub != null) {
                    String sub = "";
                    if (wvSub.getSelectedItem() != null) {
                        sub = wvSub.getSelectedItem().toString();
                    }
                    mOkClickListener.onOkClick(wvCate.getSelectedItem().toString(), sub);
                }
                dismiss();
            }
        });

        // From this point, updateSubs reads the category wheel's position instead of the stored
        // name.
        hasInit = true;
    }

    public void setOkClickListener(OnOkClickListener okClickListener) {
        mOkClickListener = okClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick(String cate, String sub);
    }


}
