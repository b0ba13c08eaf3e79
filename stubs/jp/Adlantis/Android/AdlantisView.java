/*
 * Stand-in for the Adlantis ad banner. The ad service is not rebuilt: this is an empty view
 * that holds the banner's place.
 */
package jp.Adlantis.Android;

import android.content.Context;
import android.view.View;

/**
 * 広告バナー（スタンドイン）
 */
public class AdlantisView extends View {

	public AdlantisView(Context context) {
		super(context);
	}

	/**
	 * The stand-in shows no ads, so the publisher ID is not used.
	 * 
	 * @param publisherId
	 */
	public void setGapPublisherID(String publisherId) {
	}
}
