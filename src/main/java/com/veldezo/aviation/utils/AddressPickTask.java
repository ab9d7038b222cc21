/*
 * Builds a province, city and county tree from the address.json asset on a background thread, then
 * shows a three-column picker dialog on the main thread and passes the choice to the callback.
 * doInBackground parses three code-to-name maps and links each city to a province, and each county
 * to a city, by rounding its numeric code down. onPostExecute fills the province column first.
 * fillCities then fills the city column, and fillCounties the county column, so preselected names
 * flow down the columns. Each column's change listener refills only the columns to its right. The
 * dialog reads all three picker positions when OK is tapped.
 */
package com.veldezo.aviation.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Loads the province / city / county tree from assets/address.json (provinceList, cityList and
 * distList maps keyed by area code) off the main thread, then shows a picker preselected on the
 * names given to execute(province, city, county) and reports the choice to the callback.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    /**
     * Both methods run on the main thread, called from onPostExecute or from the OK button, and
     * only when a callback has been set.
     */
    public interface Callback {
        void onAddressInitFailed();

        /** county is null when the county column is hidden or the city has none. */
        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * Used in the background to read the asset and on the main thread to build the views and the
     * dialog.
     */
    private final Activity mActivity;
    private Callback mCallback;
    private boolean mHideProvince;
    private boolean mHideCounty;
    /**
     * Names to preselect, taken from execute's arguments; an empty name selects the first entry of
     * its column.
     */
    private String mSelectedProvince = "";
    private String mSelectedCity = "";
    private String mSelectedCounty = "";

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // A missing or null argument leaves the empty default in place, and indexOf turns that
        // into position 0.
        if (params.length > 0 && params[0] != null) mSelectedProvince = params[0];
        if (params.length > 1 && params[1] != null) mSelectedCity = params[1];
        if (params.length > 2 && params[2] != null) mSelectedCounty = params[2];
        String json = StringUtils.readFileFromAssets(mActivity, "address.json");
        List<Province> provinces = new ArrayList<>();
        Map<String, Map<String, String>> data;
        try {
            // Any parse error returns the empty list, which onPostExecute reports through
            // onAddressInitFailed.
            data = new Gson().fromJson(json, new TypeToken<Map<String, Map<String, String>>>() {
            }.getType());
        } catch (RuntimeException e) {
            return provinces;
        }
        // Gson returns null for empty input. distList may be absent; cities then simply have no
        // counties.
        if (data == null || data.get("provinceList") == null || data.get("cityList") == null) {
            return provinces;
        }
        Map<String, Province> byProvinceCode = new TreeMap<>();
        // The TreeMap copy sorts entries by their code string, so provinces appear in code order
        // when the codes share a length.
        for (Map.Entry<String, String> e : new TreeMap<>(data.get("provinceList")).entrySet()) {
            Province province = new Province(e.getKey(), e.getValue());
            byProvinceCode.put(e.getKey(), province);
            provinces.add(province);
        }
        // A city's province code is its code rounded down to 10000, a county's city code its code
        // rounded down to 100.
        Map<String, City> byCityCode = new TreeMap<>();
        for (Map.Entry<String, String> e : new TreeMap<>(data.get("cityList")).entrySet()) {
            // For example, city 330100 gives 330100 / 10000 * 10000 = 330000, the key of its
            // province. A city whose province is not listed is skipped.
            Province province = byProvinceCode.get(String.valueOf(Integer.parseInt(e.getKey()) / 10000 * 10000));
            if (province == null) continue;
            City city = new City(e.getKey(), e.getValue());
            province.getCities().add(city);
            byCityCode.put(e.getKey(), city);
        }
        Map<String, String> dists = data.get("distList");
        if (dists != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(dists).entrySet()) {
                // County 330102 gives 330102 / 100 * 100 = 330100, the key of its city; counties
                // with no matching city are skipped.
                City city = byCityCode.get(String.valueOf(Integer.parseInt(e.getKey()) / 100 * 100));
                if (city == null) continue;
                city.getCounties().add(new County(e.getKey(), e.getValue()));
            }
        }
        // Provinces with no city (none in a complete file) cannot be picked.
        List<Province> usable = new ArrayList<>();
        // Only provinces with at least one city are kept, so fillCities can always index position
        // 0.
        for (Province p : provinces) {
            if (!p.getCities().isEmpty()) usable.add(p);
        }
        return usable;
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // Both a failed parse and a file without usable provinces end here.
        if (provinces == null || provinces.isEmpty()) {
            if (mCallback != null) mCallback.onAddressInitFailed();
            return;
        }
        // If the screen is already closing, no dialog is shown and no callback is made.
        if (mActivity.isFinishing()) {
            return;
        }
        NumberPicker provincePicker = new NumberPicker(mActivity);
        NumberPicker cityPicker = new NumberPicker(mActivity);
        NumberPicker countyPicker = new NumberPicker(mActivity);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 gives the visible columns equal shares. Each column gets its
        // own copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, lp);
        layout.addView(cityPicker, new LinearLayout.LayoutParams(lp));
        layout.addView(countyPicker, new LinearLayout.LayoutParams(lp));
        // Hiding the province column only hides the view; the preselected province still decides
        // which cities are offered.
        provincePicker.setVisibility(mHideProvince ? View.GONE : View.VISIBLE);
        countyPicker.setVisibility(mHideCounty ? View.GONE : View.VISIBLE);

        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) provinceNames[i] = provinces.get(i).getAreaName();
        setValues(provincePicker, provinceNames, indexOf(provinceNames, mSelectedProvince));
        // A manual province change refills the cities with no preselection, so the first city and
        // its first county get selected.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillCities(provinces.get(newVal), cityPicker, countyPicker, "", ""));
        // Reads the province picker's value after setValues, so the preselected province decides
        // which city list gets searched for mSelectedCity.
        fillCities(provinces.get(provincePicker.getValue()), cityPicker, countyPicker, mSelectedCity, mSelectedCounty);

        new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Positions are read when OK is tapped and map straight to list indexes,
                    // because every column lists its items in list order.
                    Province province = provinces.get(provincePicker.getValue());
                    City city = province.getCities().get(cityPicker.getValue());
                    County county = null;
                    // A hidden column or a city without counties gives a null county, even though
                    // the county picker still shows a blank row.
                    if (!mHideCounty && !city.getCounties().isEmpty()) {
                        county = city.getCounties().get(countyPicker.getValue());
                    }
                    if (mCallback != null) mCallback.onAddressPicked(province, city, county);
                })
                .show();
    }

    private void fillCities(Province province, NumberPicker cityPicker, NumberPicker countyPicker,
                            String selectedCity, String selectedCounty) {
        List<City> cities = province.getCities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) names[i] = cities.get(i).getAreaName();
        setValues(cityPicker, names, indexOf(names, selectedCity));
        // Setting the listener again on each refill replaces the old one, so it always indexes the
        // current province's city list.
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillCounties(cities.get(newVal), countyPicker, ""));
        fillCounties(cities.get(cityPicker.getValue()), countyPicker, selectedCounty);
    }

    private void fillCounties(City city, NumberPicker countyPicker, String selectedCounty) {
        List<County> counties = city.getCounties();
        // There is always at least one row, because NumberPicker cannot have a max value below 0.
        // A city without counties shows a single blank row, which the loop overwrites whenever
        // counties exist.
        String[] names = new String[Math.max(counties.size(), 1)];
        names[0] = "";
        for (int i = 0; i < counties.size(); i++) names[i] = counties.get(i).getAreaName();
        setValues(countyPicker, names, indexOf(names, selectedCounty));
    }

    /** Swaps a picker's values; the old range must shrink before the new labels go in. */
    private static void setValues(NumberPicker picker, String[] values, int selected) {
        // Clearing the labels first keeps the label array from ever being shorter than the range
        // while the range changes. NumberPicker requires the labels to cover every value from min
        // to max.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setWrapSelectorWheel(false);
        picker.setValue(selected);
    }

    /** The entry that names matches or starts with (so "浙江" finds "浙江省"), else 0. */
    private static int indexOf(String[] names, String wanted) {
        // A null or empty name selects the first entry.
        if (wanted == null || wanted.isEmpty()) return 0;
        for (int i = 0; i < names.length; i++) {
            // The first match in list order wins, so a short prefix picks the earliest entry that
            // starts with it.
            if (names[i] != null && (names[i].equals(wanted) || names[i].startsWith(wanted))) return i;
        }
        return 0;
    }
}
