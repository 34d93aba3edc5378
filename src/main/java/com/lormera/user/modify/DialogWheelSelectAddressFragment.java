/*
 * A dialog fragment that lets the user pick a province and then a city on two linked wheels, both
 * filled from the XML asset province_citys.xml. onCreate takes the preselected province and city
 * names from the arguments. onViewCreated binds the wheels and calls setUpData, which parses the
 * asset into a province list and a province-to-cities map and records the positions of the
 * preselected names. It then moves both wheels to those positions. Turning the province wheel
 * refills the city wheel. Submit passes both selected texts to the registered listener and
 * dismisses the dialog.
 */
package com.lormera.user.modify;

import android.content.res.AssetManager;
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
import com.alvevo.wedding.user.ui.CityModel;
import com.alvevo.wedding.user.ui.ProvinceModel;
import com.alvevo.wedding.user.ui.XmlParserHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DialogWheelSelectAddressFragment extends DialogWheelSelectFragment {

    /**
     * SHOW_CITY is written only by the four-argument factory, so with the three-argument factory
     * onCreate falls back to its default of true.
     */
    private static final String  PROVINCE_VALUES = "province_values";
    private static final String  CITY_VALUES = "city_values";
    private static final String  SHOW_CITY = "show_city";

    /**
     * Province names in asset order, so an index here equals a position on the province wheel; the
     * map gives each of these names its array of city names, and both are filled by
     * initProvinceDatas.
     */
    protected String[] mProvinceDatas;
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    WheelView   wvProvince;
    WheelView   wvCity;

     /**
      * Both indices stay at 0 unless initProvinceDatas finds the preselected names, and they are
      * applied to the wheels only once, in onViewCreated.
      */
     int   mCurrentProvinceIndex;
     int mCurrentCityIndex;
    /**
     * Set true only at the end of onViewCreated; until then updateCities uses the stored province
     * name instead of reading the wheel.
     */
    boolean   hasInit = false;
    private OnOkClickListener   mOkClickListener;

    private boolean showCity = true;
    /**
     * 当前省的名称
     */
    String mCurrentProvinceName;
    /**
     * 当前市的名称
     */
    String mCurrentCityName;

    public DialogWheelSelectAddressFragment() {

    }

    /**
     * The title is stored under a literal key rather than a constant of this class; null or empty
     * names are later ignored by onCreate.
     */
    public static DialogWheelSelectAddressFragment newInstance(String title, String currentProvinceName, String currentCityName) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString(PROVINCE_VALUES, currentProvinceName);
        args.putString(CITY_VALUES, currentCityName);
        DialogWheelSelectAddressFragment fragment = new DialogWheelSelectAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpData() {
        initProvinceDatas();
        wvProvince.setItems(mProvinceDatas);
        updateCities();
    }

    /**
     * Example: after setup, if the wheel moves to position 3, the name becomes mProvinceDatas[3]
     * and that province's cities are shown; during setup the name from the arguments, or the first
     * province as fallback, is used instead.
     */
    private void updateCities() {
        if(hasInit) {
            int pCurrent = wvProvince.getCurrentItem();
            mCurrentProvinceName = mProvinceDatas[pCurrent];
        }
        // An unknown province gets one empty entry, so the city wheel is never set to an empty
        // list.
        String[] cities = mCitisDatasMap.get(mCurrentProvinceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        if(getActivity() == null || getActivity().isFinishing()) {// 宿主页面已关闭时不再更新
            return;
        }
        wvCity.setItems(cities);
    }

    /**
     * 解析省市的XML数据
     */

    protected void initProvinceDatas() {
        // Needs an attached activity; it is reached only through setUpData from onViewCreated.
        AssetManager asset = getActivity().getAssets();
        try {
            InputStream input = asset.open("province_citys.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();

            mProvinceDatas = new String[provinceList.size()];
            boolean findProvince = false;
            boolean findCity = false;
            // Example: for provinces [A, B], preselected B and city y, with B's cities [x, y],
            // this sets province index 1 and city index 1.
            for (int i = 0; i < provinceList.size(); i++) {
                mProvinceDatas[i] = provinceList.get(i).getName();

                if(!findProvince && TextUtils.equals(mProvinceDatas[i], mCurrentProvinceName)) {
                    findProvince = true;
                    mCurrentProvinceIndex = i;
                }

                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    // findProvince stays true for every later province, so the first city with the
                    // preselected name in the matched province or in any later province sets the
                    // index.
                    if(findProvince && !findCity && TextUtils.equals(cityNames[j], mCurrentCityName)) {
                        findCity = true;
                        mCurrentCityIndex = j;
                    }
                }
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }

            // An unmatched or absent province name falls back to the first province, while the
            // city index keeps its earlier value, 0 by default.
            if(!findProvince && !provinceList.isEmpty()) {
                mCurrentProvinceName = provinceList.get(0).getName();
                mCurrentProvinceIndex = 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            String provinceName = getArguments().getString(PROVINCE_VALUES);
            if(!TextUtils.isEmpty(provinceName)) {
                mCurrentProvinceName = provinceName;
            }
            String cityName = getArguments().getString(CITY_VALUES);
            if(!TextUtils.isEmpty(cityName)) {
                mCurrentCityName = cityName;
            }

            // Read here, before onViewCreated, so that the city wheel's visibility can be set when
            // the view is bound.
            showCity = getArguments().getBoolean(SHOW_CITY, true);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wvProvince = view.findViewById(R.id.wheel3d);
        wvCity = view.findViewById(R.id.wheel3d2);

        // A hidden city wheel is still filled, and its selection is still passed to the listener
        // on submit.
        if(showCity) {
            wvCity.setVisibility(View.VISIBLE);
        } else {
            wvCity.setVisibility(View.GONE);
        }

        // The data must be loaded before setCurrentItem, so that the stored indices point into the
        // wheels' item lists.
        setUpData();
        wvProvince.setCurrentItem(mCurrentProvinceIndex);
        wvCity.setCurrentItem(mCurrentCityIndex);
        // Registered after the initial positioning, so moving the wheels to their starting items
        // does not reach updateCities through this listener.
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCities();
            }
        });


        TextView   tvSubmit = view.findViewById(R.id.dialog_wheel_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if(mOkClickListener != null && wvProvince != null) {
                    mOkClickListener.onOkClick(wvProvince.getSelectedItem().toString(), wvCity.getSelectedItem().toString());
                }
                // The dialog is dismissed whether or not a listener is set.
                dismiss();
            }
        });

        hasInit = true;
    }

    public void setOkClickListener(OnOkClickListener okClickListener) {
        mOkClickListener = okClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick(String province, String city);
    }

    public static DialogWheelSelectAddressFragment newInstance(String title, String currentProvinceName, String currentCityName, boolean showCity) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString(PROVINCE_VALUES, currentProvinceName);
        args.putString(CITY_VALUES, currentCityName);
        args.putBoolean(SHOW_CITY, showCity);
        DialogWheelSelectAddressFragment fragment = new DialogWheelSelectAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
