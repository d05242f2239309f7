/*
 * Shows one hospital's details. onCreate reads the unit and city ids that newInstance stored and
 * starts a detail request with the handler, whose reply fills the bound views and swaps the
 * progress bar for the scroll view. ButterKnife binds the views in onCreateView and unbinds them
 * in onDestroyView. The handlers called by the HosContent listeners copy text to the clipboard,
 * dial, open the website or toggle the detail text.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.network.HosHomePageReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

public class Hos_ContentFragment extends Fragment {
	
	TextView expandContent;
	TextView address;
	TextView expandText;
	TextView phone;
	ScrollView scrollView;
	ProgressBar loadingBar;
	TextView hosName;
	TextView netsite;
	TextView busRoute;

	
	String unitId;
	String cityId;
	
	/**
	 * Records which state toggleExpand last applied; it starts false, so the first tap expands.
	 */
	boolean expanded = false;
	// Fills the views with the hospital details once the request returns.
	Handler handler = new Handler() {
		// Message 0 carries the reply as a JSON string. Empty data, or a missing or non-positive
		// status, leaves the progress bar showing, and any JSON error is only printed.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String data = (String) msg.obj;
				if (!Until.isNullOrEmpty(data)) {
					try {
						JSONObject request = new JSONObject(data);
						int status = request.getInt("status");
						// scrollView is null while views are unbound, before onCreateView or after
						// reset, so a reply handled then is dropped rather than touching null
						// views.
						if (status > 0 && scrollView !=null) {
							loadingBar.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
							JSONObject jsonObject = request.getJSONObject("data");
							hosName.setText(jsonObject.getString("unit_alias"));
							phone.setText(jsonObject.getString("phone"));
							address.setText(jsonObject.getString("address"));
							busRoute.setText(jsonObject.getString("bus_route"));
							// detail holds HTML, so it is parsed into styled text instead of being
							// shown raw.
							expandContent.setText(Html.fromHtml(jsonObject.getString("detail")));
							netsite.setText(jsonObject.getString("url"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The keys unit_id and city_id must match the ones onCreate reads back.
	 */
	public static Hos_ContentFragment newInstance(String unitId, String cityId) {
		Hos_ContentFragment hos_ContentFragment = new Hos_ContentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("unit_id", unitId);
		bundle.putString("city_id", cityId);
		hos_ContentFragment.setArguments(bundle);
		return hos_ContentFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hos_homepage, container,
				false);
		ButterKnife.inject(this, view);

		loadingBar.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	public final void expandClick() {
		toggleExpand();
	};

	public final void phone(TextView phone) {
		callPhone(phone);
	}

	/**
	 * Copies the trimmed name and shows a toast; returning false makes the long-click listener
	 * report the press as not consumed.
	 */
	public final boolean copyhosname(TextView hosName) {
		ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		cmb.setText(hosName.getText().toString().trim());
		Toast.makeText(getActivity(), "文本已复制到粘贴板", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	public final boolean copyhosaddress(TextView address) {
		ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		cmb.setText(address.getText().toString().trim());
		Toast.makeText(getActivity(), "文本已复制到粘贴板", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	public final void opennetsite(TextView netsite) {
		openUrl(netsite);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be built by newInstance, because without arguments getArguments
		// returns null.
		unitId = getArguments().getString("unit_id");
		cityId = getArguments().getString("city_id");

		HosHomePageReq.requestUnitDetail(getActivity(), unitId, cityId, 0,
				false, false, handler);
	}

	// Switches the detail text between four lines and its full length.
	private void toggleExpand() {
		if (expanded) {
			Drawable drawable = getResources().getDrawable(R.drawable.down_arrow);
	        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
	        // drawable's minimum size.
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        expandText.setCompoundDrawables(null, null, drawable, null);
			expandText.setText("展开");
			expandContent.setMaxLines(4);
			expandContent.setEllipsize(TextUtils.TruncateAt.END);
		} else {
	        Drawable drawable = getResources().getDrawable(R.drawable.up_arrow);
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        expandText.setCompoundDrawables(null, null, drawable, null);
			expandText.setText("合起");
			// Expanding raises the cap to 100 lines and removes the ellipsis, so text longer than
			// 100 lines is still cut.
			expandContent.setMaxLines(100);
			expandContent.setEllipsize(null);
		}
		// Flipped last, so a first tap with expanded false shows the up arrow and the full text,
		// and the next tap reverts both.
		expanded = !expanded;
	}

	private void callPhone(TextView view) {
		// ACTION_DIAL opens the dialer with the number filled in, for example "tel:" followed by
		// the trimmed text, without placing the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ view.getText().toString().trim()));
		startActivity(intent);
	}

	private void openUrl(TextView view) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// The trimmed text becomes the URI unchanged, so it needs its own scheme for a browser to
		// handle it.
		Uri content_url = Uri.parse(view.getText().toString().trim());
		intent.setData(content_url);
		startActivity(intent);
	}
}
