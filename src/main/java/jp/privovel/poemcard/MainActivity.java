package jp.privovel.poemcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.Adlantis.Android.AdlantisView;
import jp.privovel.poemcard.view.MarqueeView;
import jp.talveren.android.sdk.view.AppActivity;

/**
 * 
 * Activity of usual tournament
 *
 */
public class MainActivity extends AppActivity {
	
	private static final String LOGGER_TAG = "MainActivity";
	
	/** Whether or not initialization is completed. */
	private boolean initialized = false;
	
	/* total suspended time */
	private long totalPausedTime = 0;
	/** paused time */
	private long onPausedTime = 0;
	
	/** Play time */
	private long startTime;
	
	/** FinishTime */
	private long finishTime;
	
	/** The entity instance of the game master */
	private GameMaster gameMaster;
	
	/** Collection of default arrangement position that has finished the game */
	private List<Integer> finishedPosision;
	
	/** Display marquee */
	private MarqueeView marquee;
	
	/** the event result of flick */
	private boolean flickEventResult;
	
	/** MediaPlayer */
	private MediaPlayer player;
	
	/** root layout of the client view */
	private LinearLayout layout;
	
	// These fields are constant.
	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	
	
	/**
	 * Return client view.
	 * 
	 * @return View client view.
	 */
	protected View getClientView() {
		Log.d(LOGGER_TAG, "#getClientView()");
		// The view is built once. Later calls return the same layout, so the game is not
		// restarted.
		if (!initialized) {
			initView();
		}
		return layout;
	}
	
	
	/**
	 * initialize view.
	 */
	private void initView() {
		Log.d(LOGGER_TAG, "#initView()");
		
		// setup game master & player and bot.
		gameMaster = new GameMaster(getResources().getStringArray(R.array.upper_phrases));
		// store finished position
		finishedPosision = new ArrayList<Integer>();
		
		// setup view
		LinearLayout grandLayout = new LinearLayout(this);
		grandLayout.setOrientation(LinearLayout.VERTICAL);
		grandLayout.setBackgroundResource(R.drawable.background);

		// Created before startGameSession(), which writes the first phrase into it.
		marquee = new MarqueeView(this);

		// Add table to scroll view. 
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
		TableLayout grid =  getTableLayout();
		horizontalScrollView.addView(grid, new LinearLayout.LayoutParams(FP, WC));
		grandLayout.addView(horizontalScrollView);
		grandLayout.addView(marquee, new LinearLayout.LayoutParams(FP, WC, Gravity.BOTTOM));
		
		// wake up modal.
		Toast.makeText(this, "はじめ！", Toast.LENGTH_SHORT).show();
		// set first session data
		startGameSession();
		
		// Set after the first session is shown. endOfGame measures play time from here.
		startTime = System.currentTimeMillis();
		
		/*********************************************
		 * 広告Viewをカードと分離
		 *********************************************/
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Logs 0 here, because the layout has not been measured yet.
		Log.d(LOGGER_TAG,"このレイアウトの高さ="+layout.getHeight());
		
		AdlantisView adlantisView = new AdlantisView(MainActivity.this);
		adlantisView.setGapPublisherID("YOUR_PUBLISHER_ID");
		final float adLayoutHeight = getResources().getDimension(R.dimen.ad_layout_height);
		Log.d(LOGGER_TAG, "広告の高さ="+adLayoutHeight);
		layout.addView(adlantisView, new LinearLayout.LayoutParams(FP, (int)adLayoutHeight, Gravity.TOP));
		
		// カードViewをセット
		layout.addView(grandLayout, new LinearLayout.LayoutParams(FP, WC, Gravity.BOTTOM));
		
		// Opening codes stamp onPausedTime and pause the marquee. Closing codes add the time since
		// a stamp still set to totalPausedTime, which endOfGame subtracts from play time.
		setDialogHandler(new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {
				// dialog opened
				case 1:
				case 3:
				case 5:
				case 7:
					Log.d(LOGGER_TAG, "open");
					// マーキーの一時停止
					onPausedTime = System.currentTimeMillis();
					marquee.pauseMarquee();
					break;
				// dialog closed
				case 2:
				case 4:
				case 6:
				case 8:
				case 9:
				case 10:
					Log.d(LOGGER_TAG, "close");
					// マーキーの再開
					// 0 means onResume has already counted this pause.
					if(onPausedTime > 0L) {
						totalPausedTime += (System.currentTimeMillis() - onPausedTime);
						onPausedTime = 0L;
					}
					marquee.resumeMarquee();
					break;
				}

			}
		});

		initialized = true;	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d(LOGGER_TAG, "#onPause()");

		// 現在の時間を取得
		onPausedTime = System.currentTimeMillis();
		if(marquee != null) {
			// マーキーの一時停止
			marquee.pauseMarquee();
		}
	}
	
	/**
	 * 再開時の処理
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(LOGGER_TAG, "#onResume()");
		
		// 0 means "not paused". Resetting it after adding keeps one pause from being counted
		// twice.
		if(onPausedTime > 0L) {
			totalPausedTime += (System.currentTimeMillis() - onPausedTime);
			Log.d(LOGGER_TAG, "現在までの一時停止時間=" + totalPausedTime);
			onPausedTime = 0L;
		}
		
		if(marquee != null) {
			// マーキーの再開
			marquee.resumeMarquee();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(marquee != null) {
			marquee.stopMarquee();
		}
		if(player != null) {
			player.stop();
			player.release();
		}
	}
	
	
	/**
	 * flick event on successs
	 */
	private void flickEffectOnSuccess(View v) {
		// stop marquee.
		marquee.clearMarquee();
		// play animation
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.card_effect_success);
		v.startAnimation(anim);
		// start SE
		playSound(R.raw.se_success);
	}
	
	
	/**
	 * flick event on failure
	 */
	private void flickEffectOnFailure(View v) {
		// play animation
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.card_effect_failure);
		v.startAnimation(anim);
		// play Vibration
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
		// Vibrating needs the VIBRATE permission.
		vibrator.vibrate(500);
		// start SE
		playSound(R.raw.se_faiure);
	}
	
	/**
	 * play SE, letting go of the one before
	 * 
	 * @param resourceId
	 */
	private void playSound(int resourceId) {
		if(player != null) {
			player.release();
		}
		player = MediaPlayer.create(this, resourceId);
		player.start();
	}
	
	/**
	 * start new session
	 */
	private void startGameSession() {
		// This advances the session before reading the phrase, so the marquee shows the new poem.
		gameMaster.startNewSession();
		String phrase = gameMaster.getUpperPhrase();
		Log.d(LOGGER_TAG, phrase);
		Log.d(LOGGER_TAG, "答え:" + gameMaster.getLowerId() + "の札");
		
		marquee.setText(phrase);
		marquee.startMarquee();
	}
	
	
	/**
	 * judge next session
	 */
	private void judgeNextSession() {
		// A correct pick moves to the next poem. A wrong pick that does not end the game leaves
		// the same poem showing for another try.
		if (flickEventResult && !gameMaster.isEndOfSession()) {
			// start new session
			startGameSession();
		} else if(gameMaster.isEndOfSession()) {
			endOfGame();
		}
	}
	
	/**
	 * game over
	 */
	private void endOfGame() {
		Log.d(LOGGER_TAG, "#endOfGame()");
		// マーキーの停止
		if (marquee != null) {
			marquee.stopMarquee();
		}
		
		// finishTime is the time of the last tap, minus the time spent paused. For example, a last
		// tap 95000 ms after start with 15000 ms paused gives 80 seconds.
		long elapsedTime = (finishTime - startTime) - totalPausedTime;
		// create result message
		Resources r = getResources();
		String message = gameMaster.getGameResult();
		message += "\nプレイ時間 " + (elapsedTime / 1000L) + "秒";
		
		// create result dialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		
		dialog.setTitle(r.getString(R.string.dialog_title_gameover));
		// Not cancelable, so the only way out is the button, which closes this activity.
		dialog.setCancelable(false);
		dialog.setPositiveButton(r.getString(R.string.dialog_button_finish),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,	int whichButton){
				returnToTitle();
			}
		});

		dialog.setMessage(message);
		dialog.show();
	}
	
	private void returnToTitle() {
		MainActivity.this.finish();
	}
	
	/**
	 * get Table layout
	 */
	private TableLayout getTableLayout() {
		 TableLayout tableLayout = new TableLayout(this);
	 	 /*******
	 	 * カードのサイズ決定
	 	 */
	 	 float tableHeight = getResources().getDimension(R.dimen.table_height);
	 	 Log.d(LOGGER_TAG, "tableHeight=" + tableHeight);
		 tableLayout.setLayoutParams(new TableLayout.LayoutParams(WC, (int)tableHeight));

		 TableRow tableRow1 = new TableRow(this);
		 TableRow tableRow2 = new TableRow(this);
		 TableRow tableRow3 = new TableRow(this);

		 Card imageView;
		 
		 //  カードの大きさ設定
		 float w = getResources().getDimension(R.dimen.card_width);
		 float h = getResources().getDimension(R.dimen.card_height);
		 Log.d(LOGGER_TAG, "w="+w+", h="+h);
		 
		// Card i shows and is checked against lowerCardIds.get(i). Cards 0-8, 9-17 and 18-26 fill
		// rows 1-3.
		for (int i = 0; i < GameMaster.NUM_OF_CARDS; i++) {
			imageView = new Card(this);
			// set position
			imageView.position = i;
			// setup image size.
			imageView.setMinimumWidth((int)w);
			imageView.setMaxWidth((int)w);
			imageView.setMinimumHeight((int)h);
			imageView.setMaxHeight((int)h);
			imageView.setPadding(8, 8, 8, 8);
			imageView.setImageBitmap(getImage(gameMaster.getLowerCardIds().get(i), (int)w, (int)h));
			// set click event.
			imageView.setOnClickListener(new View.OnClickListener() {
				// finishTime is taken before the taken-card check, so even a tap on a taken card
				// moves it.
				public void onClick(View v) {
					// cast to Card
					Card card = (Card) v;
					// get finish time
					finishTime = System.currentTimeMillis();
					// if already finished, leave this method.
					if(finishedPosision.contains(card.position)) {
						return ;
					}
					Resources r = getResources();					
					// arrangement judgment
					flickEventResult = gameMaster.isCorrectCard(GameMaster.HUMAN_PLAYER, card.position);
					// correct answer 
					String message;
					// Only correct picks are added to finishedPosision. A wrong card stays
					// selectable.
					if (flickEventResult) {
						// visual effect
						flickEffectOnSuccess(v);
						// result message
						message = r.getString(R.string.game_result_correct);
						// add the position of the finished card.
						finishedPosision.add(card.position);
						
					} else {
						// visual effect
						flickEffectOnFailure(v);
						// result message
						message = r.getString(R.string.game_result_incorrect);
					}
					Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
					judgeNextSession();
				}
			});

			if (i < 9) {
				tableRow1.addView(imageView);
			} else if (i < 18) {
				tableRow2.addView(imageView);
			} else {
				tableRow3.addView(imageView);
			}
		}
		
		 tableLayout.addView(tableRow1, createParam(FP, WC));
		 tableLayout.addView(tableRow2, createParam(FP, WC));
		 tableLayout.addView(tableRow3, createParam(FP, WC));
		 return tableLayout;
	}
	
	 /**
	 * @param id resource id
	 * @param w width
	 * @param h height
	 * @return bitmap data
	 */
	private Bitmap getImage(int id, int w, int h) {
		// 読込画像のオプション
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 画像のデータのみ読み込む
		options.inJustDecodeBounds = true;
		// 画像のデータのみ読み込むのでBitmapにはnullを返す
		BitmapFactory.decodeResource(getResources(), id, options);
		// The first decode reads only the size and returns no bitmap.
		int height = options.outHeight;
		int width = options.outWidth;
		// 縮小比率の計算
		int scale = Math.max(width / w, height / h);
		// 画像の縮小
		options.inSampleSize = scale;
		// inSampleSize is the integer ratio of image size to card size. For a 600x900 image and a
		// 150x200 card it is max(4, 4) = 4, giving 150x225. Values of 1 or less, such as 0 for an
		// image smaller than the card, decode at full size. Other values round down to a power of
		// two, so 3 becomes 2.
		options.inJustDecodeBounds = false;
		// 画像の読み込み
		Bitmap image = BitmapFactory.decodeResource(getResources(), id,
				options);

		return image;
	}

	 /**
	 * @param w width
	 * @param h height
	 * @return table layout params
	 */
	private TableLayout.LayoutParams createParam(int w, int h) {
		return new TableLayout.LayoutParams(w, h);
	}
}
