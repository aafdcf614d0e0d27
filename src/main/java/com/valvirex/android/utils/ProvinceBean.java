/*
 * Holds a province name and its cities, each city a name with a list of district names, and
 * carries them through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order: the name, the city count, then each city's name and district list.
 */
package com.valvirex.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the region picker (RegionPickerDialogFragment): its name and its cities, each
 * with the names of its districts. Parcelable, as the picker gets the list in its arguments.
 */
public class ProvinceBean implements Parcelable {

    private String name;
    private List<CityBean> cityList;

    protected ProvinceBean(Parcel in) {
        name = in.readString();
        int count = in.readInt();
        // A count of -1 marks a null list, so a null list comes back null and an empty one comes
        // back empty.
        if (count >= 0) {
            cityList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                cityList.add(new CityBean(in.readString(), in.createStringArrayList()));
            }
        }
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(cityList == null ? -1 : cityList.size());
        if (cityList != null) {
            for (CityBean city : cityList) {
                dest.writeString(city.getName());
                // CityBean is not Parcelable, so each city is written as its two fields and
                // rebuilt by the constructor above.
                dest.writeStringList(city.getArea());
            }
        }
    }

    /**
     * Parcel uses CREATOR to rebuild a ProvinceBean and arrays of them.
     */
    public static final Creator<ProvinceBean> CREATOR = new Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel in) {
            return new ProvinceBean(in);
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };

    public static class CityBean {

        private String name;
        private List<String> area;

        public CityBean(String name, List<String> area) {
            this.name = name;
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
