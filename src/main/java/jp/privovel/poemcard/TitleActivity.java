/*
 * Builds the title screen as a vertical layout with an ad banner on top and, below it, a
 * background image with a start button at its bottom edge; getClientView returns that layout. The
 * start button opens MainActivity, and the options menu from title_menu opens HelpActivity for its
 * help item.
 */
package jp.privovel.poemcard;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jp.Adlantis.Android.AdlantisView;
import jp.talveren.android.sdk.view.AppActivity;

public class TitleActivity extends AppActivity {
	
	// ロガータグ
    private static final String LOGGER_TAG = "TitleActivity";
    
    /**
     * タイトルビューの作成
     */
	@Override
	protected View getClientView() {
		//レイアウト作成
		LinearLayout parentLayout = new LinearLayout(this);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundResource(R.drawable.titleback); 
		ImageButton startButton = new ImageButton(this);
		startButton.setBackgroundResource(R.drawable.hand_start); 
		// The listener only delegates to startButton_onClick, so the screen change lives in one
		// method.
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startButton_onClick();
			}
		});
		// WRAP_CONTENT keeps the button at its drawable's size, and Gravity.BOTTOM pins it to the
		// lower edge of the background frame.
		layout.addView(startButton, new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, 
			Gravity.BOTTOM)
		);
		//Adlantisビュー作成（広告を表示）
		AdlantisView adv = new AdlantisView(this);
		//パブリッシャーIDを設定
		adv.setGapPublisherID("YOUR_PUBLISHER_ID");
		//表示位置を設定
		// getDimension returns pixels as a float, and the cast drops the fraction, so 50.75px
		// becomes a 50px-high ad row.
		int adLayoutHeight = (int) getResources().getDimension(R.dimen.ad_layout_height);
		// The ad is added before the title frame, so it sits above it in the vertical layout.
		parentLayout.addView(adv, new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			adLayoutHeight, 
			Gravity.TOP));
		Log.d(LOGGER_TAG, "広告を配置");
		
		//タイトル画面を配置
		parentLayout.addView(layout);
		Log.d(LOGGER_TAG, "タイトル画面を配置");
		
		return parentLayout;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The base implementation runs first, then the title_menu items are inflated into the same
		// menu.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.title_menu, menu);
	    return true;
	}
	
	/** オプションメニューがタップされた時 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		switch (id){
		case R.id.help_menu :
			// ヘルプボタンのクリック # ゲームガイドの表示
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			break;
		default :
			break;
		}
		// Returns true for every item, including ids the switch does not match.
		return true;
	}
	
	/**
	 * スタートボタンのクリック　# メインビューに遷移
	 */
	private void startButton_onClick(){
		// This activity is not finished, so Back from the main view returns here.
		Intent intent = new Intent(this, MainActivity.class);
	    startActivity(intent);
	}
}
