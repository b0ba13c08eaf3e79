/*
 * Stand-in for the game platform SDK's AppActivity. The SDK (sign-in, social and payment
 * services) is not rebuilt: this only shows the client view and keeps the dialog handler.
 */
package jp.talveren.android.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * 各画面の基底クラス（スタンドイン）
 */
public abstract class AppActivity extends Activity {

	/** handler for the platform's dialog open/close messages */
	private Handler dialogHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getClientView());
	}

	/**
	 * @return the screen's own view
	 */
	protected abstract View getClientView();

	/**
	 * Keeps the handler that the platform's dialogs notify.
	 * 
	 * @param handler
	 */
	public void setDialogHandler(Handler handler) {
		this.dialogHandler = handler;
	}
}
