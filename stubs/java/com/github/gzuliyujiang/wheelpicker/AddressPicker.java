// Stand-in for AndroidPicker's address picker (com.github.gzuliyujiang.wheelpicker.AddressPicker).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/** A dialog with province, city and county wheels, each listing the children of the one before; OK hands back all three. */
public class AddressPicker {
    private final Activity activity;
    private String assetPath;
    private AddressJsonParser parser;
    private OnAddressPickedListener listener;
    private List<ProvinceEntity> provinces;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    /** assetPath names a JSON file in the app's assets; province-city-county is the only mode here. */
    public void setAddressMode(String assetPath, int addressMode, AddressJsonParser parser) {
        this.assetPath = assetPath;
        this.parser = parser;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        try (InputStream in = activity.getAssets().open(assetPath)) {
            provinces = parser.parseData(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read address data " + assetPath, e);
        }
        // The wheels here are the platform's NumberPicker inside an AlertDialog. AndroidPicker
        // draws its own wheel views in its own dialog.
        NumberPicker pw = new NumberPicker(activity), cw = new NumberPicker(activity), aw = new NumberPicker(activity);
        LinearLayout body = new LinearLayout(activity);
        for (NumberPicker w : new NumberPicker[]{pw, cw, aw})
            body.addView(w, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        OptionPicker.fill(pw, provinces);
        pw.setOnValueChangedListener((p, o, n) -> {
            OptionPicker.fill(cw, province(pw).getCityList());
            OptionPicker.fill(aw, city(pw, cw).getCountyList());
        });
        cw.setOnValueChangedListener((p, o, n) -> OptionPicker.fill(aw, city(pw, cw).getCountyList()));
        OptionPicker.fill(cw, province(pw).getCityList());
        OptionPicker.fill(aw, city(pw, cw).getCountyList());
        new AlertDialog.Builder(activity).setView(body)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    CityEntity city = city(pw, cw);
                    if (listener != null) listener.onAddressPicked(province(pw), city, city.getCountyList().get(aw.getValue()));
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private ProvinceEntity province(NumberPicker pw) {
        return provinces.get(pw.getValue());
    }

    private CityEntity city(NumberPicker pw, NumberPicker cw) {
        return province(pw).getCityList().get(cw.getValue());
    }
}
