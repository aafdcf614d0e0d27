/*
 * A bottom-anchored dialog with three linked wheels for province, city and district, fed by a
 * ProvinceBean list passed in the "jsonData" argument. onCreateView reads that list, makes this
 * fragment the listener of all three pickers and fills them through initData. Choosing a province
 * refills the city and district wheels, and choosing a city refills the district wheel. On
 * confirm, any wheel that never reported a selection falls back to its first entry, the three
 * names go to the OnRegionChooseListener, and the dialog closes.
 */
package com.valvirex.android.utils.area;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;
import com.valvirex.android.utils.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class RegionPickerDialogFragment extends DialogFragment implements ProvicePicker.OnProviceSelectedListener, CityPicker.OnCitySelectedListener, DistrictPicker.OnDistrictSelectedListener{

    private ProvicePicker mProvicePicker;

    private CityPicker mCityPicker;

    private DistrictPicker mDistrictPicker;

    protected Button mDecideButton;

    protected Button mCancelButton;

    /**
     * 判断省市区滚动是否被选取
     */
    private boolean isWheelProvice, isWheelCity, isWheelDistrict;

    /**
     * 是否显示动画，默认显示
     */
    private boolean mIsShowAnimation = true;

    /**
     * Province names in list order. Their indexes match mProvinceBeanArrayList and so the province
     * wheel's positions.
     */
    private List<String> proviceList = new ArrayList<String>();
    private String proviceName, cityName, districtName;

    /**
     * Filled by initData with every city of every province, as one flat list.
     */
    private List<String> cityList = new ArrayList<String>();
    /**
     * provicePosition is written only by onProviceSelected and cityPosition only by
     * onCitySelected. Each stays 0 until its wheel reports, and keeps its value across confirms.
     */
    private int provicePosition, cityPosition,districtPosition;

    /**
     * Filled by initData with the areas of every city, flattened, with one empty string for each
     * city that has no areas.
     */
    private List<String> districtList = new ArrayList<String>();

    /**
     * Each wheel position indexes into this list: the province position picks the province, and
     * the city position picks a city within that province's city list.
     */
    private ArrayList<ProvinceBean> mProvinceBeanArrayList;

    /**
     * When null, confirming only dismisses the dialog.
     */
    private OnRegionChooseListener mRegionChooseListener;

    /**
     * Reads mProvinceBeanArrayList, so the "jsonData" argument must be set before the view is created.
     * An empty list throws at get(0).
     */
    private void initData(ArrayList<ProvinceBean> provinceBeanArrayList) {
        // Clearing first stops a repeated call, such as one from a recreated view, from appending
        // duplicates.
        proviceList.clear();
        cityList.clear();
        districtList.clear();
        for (int i = 0; i < mProvinceBeanArrayList.size(); i++) {
            proviceList.add(mProvinceBeanArrayList.get(i).getName());
            //添加城市
            if (mProvinceBeanArrayList.get(i) != null && mProvinceBeanArrayList.get(i).getCityList() != null) {
                for (int j = 0; j < mProvinceBeanArrayList.get(i).getCityList().size(); j++) {
                    String cityName = mProvinceBeanArrayList.get(i).getCityList().get(j).getName();
                    cityList.add(cityName);
                    //添加地区
                    if (mProvinceBeanArrayList.get(i).getCityList().get(j).getArea() == null
                            || mProvinceBeanArrayList.get(i).getCityList().get(j).getArea().size() == 0) {
                        // Keeps one entry per city even when it has no areas. For example, city A
                        // with no areas and city B with areas x and y give ["", x, y].
                        districtList.add("");
                    } else {
                        districtList.addAll(mProvinceBeanArrayList.get(i).getCityList().get(j).getArea());
                    }
                }
            }
        }

        mProvicePicker.setDataList(proviceList);

        // This local list shadows the field. The city wheel shows only the first province's
        // cities, and the district wheel only that first city's areas, matching city position 0.
        List<String> cityList = new ArrayList<>();
        List<ProvinceBean.CityBean> cityBeanList = mProvinceBeanArrayList.get(0).getCityList();
        if (cityBeanList != null) {
            for (int i = 0; i < cityBeanList.size(); i++) {
                cityList.add(cityBeanList.get(i).getName());
            }
            mCityPicker.setDataList(cityList);
            mCityPicker.setCurrentPosition(0);
            // The first city's area list is passed on as it is, even when null.
            mDistrictPicker.setDataList( cityBeanList.get(0).getArea());
        }
    }

    @Override
    public void onCitySelected(String city, int position) {
        isWheelCity = true;
        cityName = city;
        cityPosition = position;
        // The province is read from the province wheel's current position rather than from
        // provicePosition, which stays 0 until a province event arrives.
        List<ProvinceBean.CityBean> cityBeanList = mProvinceBeanArrayList.get(mProvicePicker.getCurrentPosition()).getCityList();
        mDistrictPicker.setDataList(cityBeanList.get(position).getArea());
        // Resetting to the first area keeps the district wheel within range of the new list, which
        // may be shorter.
        mDistrictPicker.setCurrentPosition(0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the dialog to the bottom at full width and dims the activity behind it by
            // 35%.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.35f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_region, container);
        final Bundle bd = getArguments();
        if (bd != null) {
            mProvinceBeanArrayList = bd.getParcelableArrayList("jsonData");
        }
        mProvicePicker = view.findViewById(R.id.wheel_province);
        mProvicePicker.setOnProviceSelectedListener(this);
        mCityPicker = view.findViewById(R.id.wheel_city);
        mCityPicker.setOnCitySelectedListener(this);
        mDistrictPicker = view.findViewById(R.id.wheel_area);
        mDistrictPicker.setOnDistrictSelectedListener(this);

        mCancelButton = view.findViewById(R.id.btn_time_cancel);
        mDecideButton = view.findViewById(R.id.btn_time_decide);

        // Must run after the three pickers are looked up, because it fills them.
        initData(mProvinceBeanArrayList);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener and leaves the isWheel
                // flags unchanged.
                dismiss();
            }
        });
        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRegionChooseListener != null) {
                    StringBuilder builder = new StringBuilder();
                    // Any wheel that has not reported since the last confirm falls back to its
                    // first entry. Example: only the province wheel moved, to position 2. The
                    // province name then comes from that event, the city is the first city of
                    // province 2, and the district is the first area of city cityPosition in
                    // province 2, or "" if that city has none.
                    if (isWheelProvice) {
                        builder.append(proviceName);
                    } else {
                        proviceName = proviceList.get(0);
                    }
                    if (isWheelCity) {
                        builder.append(cityName);
                    } else {
                        List<String> cityList = new ArrayList<>();
                        // Uses provicePosition, so with no province event this is province 0. A
                        // null city list throws at size() and an empty one throws at get(0).
                        List<ProvinceBean.CityBean> cityBeanList = mProvinceBeanArrayList.get(provicePosition).getCityList();
                        for (int i = 0; i < cityBeanList.size(); i++) {
                            cityList.add(cityBeanList.get(i).getName());
                        }
                        cityName = cityList.get(0);
                    }
                    if (isWheelDistrict) {
                        builder.append(districtName);
                    } else {
                        List<ProvinceBean.CityBean> cityBeanList = mProvinceBeanArrayList.get(mProvicePicker.getCurrentPosition()).getCityList();
                        // A chosen city without areas reports an empty district name.
                        List<String> areaList = cityBeanList.get(cityPosition).getArea();
                        districtName = areaList == null || areaList.isEmpty() ? "" : areaList.get(0);
                    }
                    mRegionChooseListener.onRegionChoose(proviceName, cityName, districtName);
                    // Flags are cleared only after a report, so the next confirm again uses first
                    // entries for any wheel not moved since. Names and positions are kept.
                    isWheelProvice = false;
                    isWheelCity = false;
                    isWheelDistrict = false;
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        // Gives all three wheels the same selected text size and white curtain, applied after
        // their data is set.
        mProvicePicker.setSelectedItemTextSize(50);
        mProvicePicker.setCurtainColor(Color.WHITE);
        mCityPicker.setSelectedItemTextSize(50);
        mCityPicker.setCurtainColor(Color.WHITE);
        mDistrictPicker.setSelectedItemTextSize(50);
        mDistrictPicker.setCurtainColor(Color.WHITE);

        return view;
    }

    @Override
    public void onDistrictSelected(String district, int position) {
        // Only records the choice; no other wheel depends on the district.
        isWheelDistrict = true;
        districtName = district;
        districtPosition = position;
    }

    @Override
    public void onProviceSelected(String provice, int position) {
        isWheelProvice = true;
        proviceName = provice;
        provicePosition = position;
        // 重置城市
        List<String> cityList = new ArrayList<>();
        // A province with a null city list throws here, and one with an empty list throws at
        // get(0) below.
        List<ProvinceBean.CityBean> cityBeanList = mProvinceBeanArrayList.get(position).getCityList();
        for (int i = 0; i < cityBeanList.size(); i++) {
            cityList.add(cityBeanList.get(i).getName());
        }
        mCityPicker.setDataList(cityList);
        // The city wheel returns to its first entry and the district wheel shows that first city's
        // areas, so both match the new province. cityPosition is not updated here.
        mCityPicker.setCurrentPosition(0);
        // 重置地区
        mDistrictPicker.setDataList(cityBeanList.get(0).getArea());
        mDistrictPicker.setCurrentPosition(0);
    }

    public interface OnRegionChooseListener {
        /**
         * The district is an empty string when it falls back on a city that has no areas.
         */
        void onRegionChoose(String provice, String city, String district);
    }

    public void setOnRegionChooseListener(OnRegionChooseListener mRegionChooseListener) {
        this.mRegionChooseListener = mRegionChooseListener;
    }

    /**
     * Read only in onCreateDialog, so it takes effect only if called before the dialog is created,
     * that is, before it is shown.
     */
    public void showAnimation(boolean showAnimation) {
        mIsShowAnimation = showAnimation;
    }

}
