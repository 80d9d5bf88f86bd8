/*
 * Shows a titled list of provinces in a dialog sized to 80 percent of the screen. Tapping a row
 * hands its position and Province to the ProvincePickListener given at construction, then
 * dismisses the dialog. The adapter and the item click listener read provinces, listener and
 * inflater directly from this class.
 */
package com.sytevio.commune.region;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.NetworkUtils;

import java.util.List;

public class ProvinceDialog extends Dialog {

	List<Province> provinces;
	ProvincePickListener listener;
	LayoutInflater inflater;
    private String title;

	public ProvinceDialog(Context context, List<Province> provinces, String title, ProvincePickListener listener){
		super(context, R.style.dialog);
		this.provinces = provinces;
		this.title = title;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

    private TextView titleView;
    private ListView listView;
    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer math multiplies before dividing, so a 720 by 1280 display gives a window of 576
        // by 1024 pixels.
        params.width = NetworkUtils.getDisplayMetrics(getContext()).widthPixels*8/10;
        params.height = NetworkUtils.getDisplayMetrics(getContext()).heightPixels*8/10;
        getWindow().setAttributes(params);

        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listview);
        // A null or empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        adapter = new ProvinceAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }


}
