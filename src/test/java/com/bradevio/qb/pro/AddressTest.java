/*
 * Tests the address book of user 100: adding addresses with the region picker, editing one, moving
 * the default and deleting, all checked through the rows the list's adapter builds. The helpers
 * open the list from the Mine tab and read a row by asking the adapter for a new view. They pick
 * districts level by level in the region dialog, waiting each time for the next level to load.
 */
package com.bradevio.qb.pro;

import static com.bradevio.qb.pro.ProfileTest.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.model.DistrictEntity;
import com.bradevio.qb.pro.view.activity.mine.MyAddressActivity;
import com.bradevio.qb.pro.view.activity.mine.MyAddressNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressTest extends AppTestBase {

	/** The address list, opened from the mine tab, loaded. */
	private static MyAddressActivity addresses() {
		// ProfileTest's helper builds the tabs logged in as uid "100".
		TopActivity top = ProfileTest.mineTab("100");
		click(top, R.id.txt_me_address);
		MyAddressActivity addresses = next(top, MyAddressActivity.class);
		// The test waits until an adapter is set, taking that as the list having loaded.
		waitFor(() -> list(addresses).getAdapter() != null);
		return addresses;
	}

	private static ListView list(MyAddressActivity addresses) {
		return addresses.findViewById(R.id.address_list);
	}

	/** The row at position as the list shows it. */
	private static View row(MyAddressActivity addresses, int position) {
		ListView list = list(addresses);
		// A view built without a convertView reflects the adapter's current data, even before the
		// ListView lays out again.
		return list.getAdapter().getView(position, null, list);
	}

	private static String detail(MyAddressActivity addresses, int position) {
		return ((TextView) row(addresses, position).findViewById(R.id.my_address_detail)).getText().toString();
	}

	/** Taps the district called name in the open region picker, once its level has loaded. */
	private static void pick(String name) {
		// Earlier picker dialogs may still be in the shown list, so the last one that is showing
		// and has an area list wins.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		ListView areas = null;
		for (Dialog dialog : dialogs) {
			if (dialog.isShowing() && dialog.findViewById(R.id.area_list) != null) {
				areas = dialog.findViewById(R.id.area_list);
			}
		}
		ListView list = areas;
		// Each level loads asynchronously, so the looper runs until the name appears.
		waitFor(() -> position(list, name) >= 0);
		// With a null view and id 0, performItemClick still hands the position to the list's
		// item-click listener.
		list.performItemClick(null, position(list, name), 0);
	}

	private static int position(ListView list, String name) {
		// A null adapter counts as not yet loaded. -1 means the name is not present.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (((DistrictEntity) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** Adds an address for 小王 in the district picked by names. */
	private static MyAddressNewActivity newAddress(MyAddressActivity addresses, String... names) {
		click(addresses, R.id.address_add);
		MyAddressNewActivity add = next(addresses, MyAddressNewActivity.class);
		type(add, R.id.my_address_new_name, "小王");
		type(add, R.id.my_address_new_phone, "13900000009");
		type(add, R.id.my_address_new_detail, "科技园路1号");
		click(add, R.id.area_layout);
		// Each name picks one level in order, for example province, then city, then district.
		for (String name : names) {
			pick(name);
		}
		return add;
	}

	@Test
	public void addsAnAddressEditsItMakesAnotherTheDefaultAndDeletesOne() {
		MyAddressActivity addresses = addresses();
		// User 100 starts with one address.
		assertEquals(1, list(addresses).getCount());
		MyAddressNewActivity add = newAddress(addresses, "广东省", "深圳市", "南山区");
		assertEquals("广东省 深圳市 南山区", text(add, R.id.my_address_new_area));
		click(add, R.id.save_btn);
		returnTo(addresses, add);
		waitFor(() -> list(addresses).getCount() == 2);
		// The detail is the space-joined region followed directly by the street, with no
		// separator.
		assertEquals("广东省 深圳市 南山区科技园路1号", detail(addresses, 1));

		row(addresses, 1).findViewById(R.id.my_address_edit).performClick();
		MyAddressNewActivity edit = next(addresses, MyAddressNewActivity.class);
		assertEquals("小王", text(edit, R.id.my_address_new_name));
		type(edit, R.id.my_address_new_detail, "科技园路2号");
		click(edit, R.id.save_btn);
		returnTo(addresses, edit);
		waitFor(() -> detail(addresses, 1).equals("广东省 深圳市 南山区科技园路2号"));

		// Row 0 starts as the default. Choosing row 1 moves the check after a confirming toast.
		assertTrue(((RadioButton) row(addresses, 0).findViewById(R.id.my_address_rediobutton)).isChecked());
		row(addresses, 1).findViewById(R.id.my_address_rediobutton).performClick();
		waitFor(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(((RadioButton) row(addresses, 0).findViewById(R.id.my_address_rediobutton)).isChecked());
		assertTrue(((RadioButton) row(addresses, 1).findViewById(R.id.my_address_rediobutton)).isChecked());

		row(addresses, 0).findViewById(R.id.my_address_delete).performClick();
		// Deleting asks for confirmation, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> list(addresses).getCount() == 1);
		// The edited address is now the only row, and it holds the default.
		assertEquals("广东省 深圳市 南山区科技园路2号", detail(addresses, 0));
		// Opened again, the list shows the new default.
		assertTrue(((RadioButton) row(addresses(), 0).findViewById(R.id.my_address_rediobutton)).isChecked());
	}

	@Test
	public void aCityWithNoAreasDropsTheAreaChosenBefore() {
		MyAddressActivity addresses = addresses();
		MyAddressNewActivity add = newAddress(addresses, "广东省", "深圳市", "南山区");
		// The picker reopens over a saved three-level region, and picking a city that has no areas
		// leaves only province and city.
		click(add, R.id.area_layout);
		pick("广东省");
		pick("东莞市");
		waitFor(() -> text(add, R.id.my_address_new_area).equals("广东省 东莞市"));
		click(add, R.id.save_btn);
		returnTo(addresses, add);
		waitFor(() -> list(addresses).getCount() == 2);
		assertEquals("广东省 东莞市科技园路1号", detail(addresses, 1));
	}
}
