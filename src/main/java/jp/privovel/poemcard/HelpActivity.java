/*
 * Supplies the client view for the help screen: a vertical LinearLayout with an ad banner first
 * and a WebView below it that loads the bundled help.html asset.
 */
package jp.privovel.poemcard;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import jp.Adlantis.Android.AdlantisView;
import jp.talveren.android.sdk.view.AppActivity;

public class HelpActivity extends AppActivity {

	@Override
	protected View getClientView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		AdlantisView adlantisView = new AdlantisView(HelpActivity.this);
		adlantisView.setGapPublisherID("YOUR_PUBLISHER_ID");
		final float adLayoutHeight = getResources().getDimension(R.dimen.ad_layout_height);
		// The banner spans the full width, and its height comes from the ad_layout_height
		// dimension, cast down to whole pixels.
		layout.addView(adlantisView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)adLayoutHeight, Gravity.BOTTOM));

		WebView view = new WebView(this);
		String url = "file:///android_asset/help.html";
		view.loadUrl(url);
		// Added after the banner, so in this vertical layout the help page sits below it and fills
		// the remaining height.
		layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		return layout;
	}
}
