/*
 * Checks the checkout form's province and city pickers. A signed-in user submits the cart, fills
 * in the form, and then picks a region from dialogs, and the order request must carry the ids of
 * the last pair picked. shownList reads the list of the latest dialog, and pick taps a row by its
 * text.
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.mall.BuyCarActivity;
import com.sytevio.commune.activity.mall.OrderSubmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The province and city pickers of the checkout form, read from the region database. */
public class RegionTest extends PersonalTestBase {

	private static ListView shownList() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Idling lets the dialog's adapter fill before the list is read.
		idle();
		return (ListView) dialog.findViewById(R.id.listview);
	}

	/** Taps the row showing that name. */
	private static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text)).getText().toString())) {
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		throw new AssertionError(name + " not listed");
	}

	@Test
	public void checkoutPicksProvinceThenItsCityAndSendsTheirIds() {
		loginAs("2", "bob");
		BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class).setup().get();
		waitFor("cart", () -> cart.findViewById(R.id.submit).isShown());
		click(cart, R.id.submit);
		OrderSubmitActivity form = follow(cart, OrderSubmitActivity.class);
		type(form, R.id.edit_name, "Bob");
		type(form, R.id.edit_phone, "13900000002");
		type(form, R.id.edit_address, "科技园2号");

		click(form, R.id.edit_tv1);
		ListView provinces = shownList();
		// 34 provinces are listed. When a province has a single city, picking the province fills
		// the city field too.
		assertEquals(34, provinces.getAdapter().getCount());
		pick(provinces, "北京市");
		assertEquals("北京市", text(form, R.id.edit_tv1));
		assertEquals("a province with one city picks it", "北京市", text(form, R.id.edit_tv2));

		click(form, R.id.edit_tv1);
		pick(shownList(), "广东省");
		// A province with several cities opens a city dialog next, and this one lists three.
		ListView cities = shownList();
		assertEquals(3, cities.getAdapter().getCount());
		pick(cities, "深圳市");
		assertEquals("广东省", text(form, R.id.edit_tv1));
		assertEquals("深圳市", text(form, R.id.edit_tv2));
		click(form, R.id.edit_tv2);
		// Reopening the city field shows the same list, not one rebuilt from the database.
		assertSame("the city field reopens the same province's cities", cities, shownList());
		pick(cities, "广州市");

		click(form, R.id.submit);
		waitFor("order", () -> server.requestsTo("v3/orderlist/add.do").size() == 1);
		Map<String, String> sent = server.requestsTo("v3/orderlist/add.do").get(0);
		// The sent ids come from the second city pick, which replaced the first.
		assertEquals("19", sent.get("province_id"));
		assertEquals("200", sent.get("city_id"));
	}
}
