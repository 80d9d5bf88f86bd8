/*
 * Fills the three flash-sale tabs of SnapupActivity from one response. The first two entries of
 * flash_sale go to tabs 1 and 2, and the first entry of next_flash_sale goes to tab 3. Each entry
 * that is present gets a tab label, its own SnapupAdapter and a started SnapupCountdownTimer. The
 * list then shows tab 1's adapter, and onFinish cancels the loading dialog.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.activity.adapter.SnapupAdapter;
import com.sytevio.commune.model.SnapupModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SnapupCallback extends ResultCallback {

	final SnapupActivity activity;

	SnapupCallback(SnapupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.cancel();
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			List<SnapupModel> flashSales = SnapupModel.getList(json
					.getString("flash_sale"));
			List<SnapupModel> nextFlashSales = SnapupModel.getList(json
					.getString("next_flash_sale"));
			// Each slot is guarded by both a size check and a null check, so a missing entry
			// leaves that tab's label, adapter and timer untouched.
			if (flashSales.size() > 0 && flashSales.get(0) != null) {
				activity.tab1View
						.setText(flashSales.get(0).getActivity_time());
				activity.adapter1 = new SnapupAdapter(activity,
						flashSales.get(0));
				activity.task1 = new SnapupCountdownTimer(activity,
						activity.adapter1);
				activity.task1.start();
			}
			if (flashSales.size() > 1 && flashSales.get(1) != null) {
				activity.tab2View
						.setText(flashSales.get(1).getActivity_time());
				activity.adapter2 = new SnapupAdapter(activity,
						flashSales.get(1));
				activity.task2 = new SnapupCountdownTimer(activity,
						activity.adapter2);
				activity.task2.start();
			}
			if (nextFlashSales.size() > 0 && nextFlashSales.get(0) != null) {
				activity.tab3View.setText(nextFlashSales.get(0)
						.getActivity_time());
				activity.adapter3 = new SnapupAdapter(activity,
						nextFlashSales.get(0));
				activity.task3 = new SnapupCountdownTimer(activity,
						activity.adapter3);
				activity.task3.start();
			}
			// Tab 1's adapter is set even when flash_sale gave no first entry, in which case
			// adapter1 was not assigned here.
			activity.listView.setAdapter(activity.adapter1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
