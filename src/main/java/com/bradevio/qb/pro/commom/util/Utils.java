/*
 * Static helpers shared by the screens: toasts, string and format checks, network and storage
 * state, unit conversion, sizing a list inside a scroll view, and starting or ending screens with
 * extras. Every start and result method builds its Intent through one of two putExtras overloads.
 * Name-value pairs always go in as Strings; a map puts String arrays in as arrays and any other
 * value in as its toString text.
 */
package com.bradevio.qb.pro.commom.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.apache.http.message.BasicNameValuePair;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Utils {

	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more. "13800000000" matches;
	 * "12800000000" does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static boolean isEmpty(String str) {
		// Whitespace counts as content, so " " is not empty.
		return str == null || str.length() == 0;
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both lead to false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static int dip2px(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Gives a ListView inside a ScrollView the height of all its rows.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes an unspecified size, so each row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 40 px with a 1 px divider give 122, and an
		// empty adapter gives 0 rather than a negative height.
		params.height = height + listView.getDividerHeight()
				* Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void start_Activity(Activity activity, Class<?> cls,
			BasicNameValuePair... pairs) {
		activity.startActivity(intent(activity, cls, pairs));
	}

	/**
	 * Values arrive as String extras, a String[] as a String array extra.
	 */
	public static void start_Activity(Activity activity, Class<?> cls,
			Map<String, ?> extras) {
		activity.startActivity(intent(activity, cls, extras));
	}

	public static void start_Activity(Activity activity, Class<?> cls, int flags) {
		// setFlags replaces the Intent's flags instead of adding to them.
		activity.startActivity(new Intent(activity, cls).setFlags(flags));
	}

	public static void start_Activity_Clear_Top(Activity activity, Class<?> cls) {
		// With CLEAR_TOP, if the target screen is already in the task, the screens above it are
		// closed.
		start_Activity(activity, cls, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	public static void start_Activity_For_Result(Activity activity,
			Class<?> cls, int requestCode, BasicNameValuePair... pairs) {
		activity.startActivityForResult(intent(activity, cls, pairs), requestCode);
	}

	public static void start_Activity_For_Result(Activity activity,
			Class<?> cls, int requestCode, Map<String, ?> extras) {
		activity.startActivityForResult(intent(activity, cls, extras), requestCode);
	}

	/**
	 * Ends a screen started for a result with RESULT_OK and the given extras.
	 */
	public static void start_Result_Activity(Activity activity,
			Map<String, ?> extras) {
		// The result is set before finish so that the calling screen receives it in
		// onActivityResult.
		activity.setResult(Activity.RESULT_OK, putExtras(new Intent(), extras));
		finish(activity);
	}

	public static void start_Result_Activity(Activity activity, int resultCode,
			BasicNameValuePair... pairs) {
		activity.setResult(resultCode, putExtras(new Intent(), pairs));
		finish(activity);
	}

	public static void finish(Activity activity) {
		activity.finish();
	}

	private static Intent intent(Activity activity, Class<?> cls,
			BasicNameValuePair... pairs) {
		return putExtras(new Intent(activity, cls), pairs);
	}

	private static Intent intent(Activity activity, Class<?> cls,
			Map<String, ?> extras) {
		return putExtras(new Intent(activity, cls), extras);
	}

	private static Intent putExtras(Intent intent, BasicNameValuePair... pairs) {
		for (BasicNameValuePair pair : pairs) {
			intent.putExtra(pair.getName(), pair.getValue());
		}
		return intent;
	}

	private static Intent putExtras(Intent intent, Map<String, ?> extras) {
		for (Map.Entry<String, ?> entry : extras.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof String[]) {
				intent.putExtra(entry.getKey(), (String[]) value);
			} else {
				// A null value is still put under its key, as a null String.
				intent.putExtra(entry.getKey(), value == null ? null : value.toString());
			}
		}
		return intent;
	}
}
