/*
 * Drives MainActivity through Robolectric's activity controller and reads its private fields
 * (gameMaster, marquee, player, dialogHandler, startTime, finishTime) by reflection, so renaming
 * those fields breaks these tests. startGame registers the sound sources, sets up the activity and
 * indexes every Card view by its position. rightCard and wrongCard choose cards from the master's
 * current answer. MarqueeTask runs on its own thread, so the timing tests sleep or poll in real
 * time.
 */
package jp.privovel.poemcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import java.util.List;

import jp.privovel.poemcard.view.MarqueeTask;
import jp.privovel.poemcard.view.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game screen, as the title's start button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity game;
	private GameMaster master;
	/**
	 * Slots are filled by collectCards at each Card's own position field, not in the order the
	 * views are found.
	 */
	private Card[] cards = new Card[GameMaster.NUM_OF_CARDS];

	@Before
	public void startGame() {
		// The host's part: Robolectric's MediaPlayer plays only sources it has media info for.
		for (int id : new int[] {R.raw.se_success, R.raw.se_faiure}) {
			// MediaInfo gives each sound a 300 ms length and no preparation delay, keyed by the
			// same android.resource URI the activity plays.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://jp.privovel.poemcard/" + id),
					new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = controller.get();
		// Read after setup, so this is the live master the screen is using.
		master = ReflectionHelpers.getField(game, "gameMaster");
		collectCards(game.findViewById(android.R.id.content));
	}

	@After
	public void endGame() {
		// The marquee test destroys the activity itself, and this guard keeps it from being
		// destroyed twice.
		if (!game.isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private void collectCards(View view) {
		if (view instanceof Card) {
			cards[((Card) view).position] = (Card) view;
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectCards(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private Card rightCard() {
		return cards[master.getLowerCardIds().indexOf(master.getLowerId())];
	}

	private Card wrongCard() {
		for (Card card : cards) {
			if (master.getLowerCardIds().get(card.position) != master.getLowerId()) {
				return card;
			}
		}
		// Fails the test if every card held the current answer.
		throw new AssertionError();
	}

	private MarqueeView marquee() {
		return ReflectionHelpers.getField(game, "marquee");
	}

	private MediaPlayer sound() {
		return ReflectionHelpers.getField(game, "player");
	}

	@Test
	public void boardShowsCardsAndFirstPhrase() {
		List<Integer> ids = master.getLowerCardIds();
		for (int i = 0; i < GameMaster.NUM_OF_CARDS; i++) {
			// A card's parent is a row, and the row's index must be i / 9: positions 0 to 8 are in
			// row 0, and position 10 is in row 1.
			assertEquals(i / 9, ((ViewGroup) cards[i].getParent().getParent()).indexOfChild((View) cards[i].getParent()));
			// Each card shows the drawable the master dealt at the same position.
			assertEquals(ids.get(i).intValue(), shadowOf(cards[i].getDrawable()).getCreatedFromResId());
		}
		assertEquals("はじめ！", ShadowToast.getTextOfLatestToast());
		assertEquals(master.getUpperPhrase(), ReflectionHelpers.getField(marquee(), "text"));
	}

	@Test
	public void rightCardIsTakenAndNextPhraseScrolls() throws Exception {
		String first = master.getUpperPhrase();
		// The task is captured before the click, because after a right answer the task that was
		// running must end within 2 s.
		MarqueeTask answered = ReflectionHelpers.getField(marquee(), "task");
		Card card = rightCard();
		card.performClick();
		answered.join(2000);
		assertFalse(answered.isAlive());

		assertTrue(card.getAnimation() instanceof AlphaAnimation);
		assertEquals(R.raw.se_success, shadowOf(sound()).getSourceResId());
		assertTrue(sound().isPlaying());
		assertEquals("正解！", ShadowToast.getTextOfLatestToast());
		assertNotEquals(first, master.getUpperPhrase());
		assertEquals(master.getUpperPhrase(), ReflectionHelpers.getField(marquee(), "text"));

		// a taken card no longer plays
		String second = master.getUpperPhrase();
		MediaPlayer played = sound();
		card.performClick();
		// The same MediaPlayer object shows that clicking a taken card starts no new sound.
		assertSame(played, sound());
		assertEquals(second, master.getUpperPhrase());
	}

	@Test
	public void wrongCardIsAMissAndPhraseStays() {
		String first = master.getUpperPhrase();
		Card card = wrongCard();
		card.performClick();

		assertTrue(card.getAnimation() instanceof TranslateAnimation);
		assertEquals(R.raw.se_faiure, shadowOf(sound()).getSourceResId());
		Vibrator vibrator = (Vibrator) game.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		// A miss vibrates for 500 ms.
		assertEquals(500L, shadowOf(vibrator).getMilliseconds());
		assertEquals("お手つき！", ShadowToast.getTextOfLatestToast());
		assertEquals(first, master.getUpperPhrase());
		assertEquals(first, ReflectionHelpers.getField(marquee(), "text"));
	}

	@Test
	public void threeMissesEndTheGame() {
		// Taking one card first makes the result read "1枚獲得". The dialog must still be absent
		// after two misses.
		rightCard().performClick();
		wrongCard().performClick();
		wrongCard().performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		wrongCard().performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("ゲーム終了", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("1枚獲得\nプレイ時間 "));
		assertFalse(shadowOf(dialog).isCancelable());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the button click posted, after which the activity is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void pausedTimeIsLeftOutOfPlayTime() throws Exception {
		// a platform dialog, then the activity itself, each holds the game for 1.5 s
		Handler dialogs = ReflectionHelpers.getField(game, "dialogHandler");
		// Message codes 1 and 2 pause and resume the marquee, as the paused flag shows.
		dialogs.handleMessage(Message.obtain(dialogs, 1));
		assertTrue(ReflectionHelpers.getField(marquee(), "paused"));
		Thread.sleep(1500);
		dialogs.handleMessage(Message.obtain(dialogs, 2));
		assertFalse(ReflectionHelpers.getField(marquee(), "paused"));
		controller.pause();
		Thread.sleep(1500);
		controller.resume();
		// a dialog that stays open while the player leaves and returns
		dialogs.handleMessage(Message.obtain(dialogs, 3));
		controller.pause().resume();
		dialogs.handleMessage(Message.obtain(dialogs, 4));

		for (int i = 0; i < 3; i++) {
			wrongCard().performClick();
		}
		// played is the real time between the two fields, including the 3 s of sleeps.
		long played = (long) ReflectionHelpers.getField(game, "finishTime") - (long) ReflectionHelpers.getField(game, "startTime");
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// (?s) lets . cross the newline, and -? lets a negative value parse so that the range
		// check, not the parse, fails on it.
		long seconds = Long.parseLong(message.replaceAll("(?s).*プレイ時間 (-?\\d+)秒", "$1"));
		// Both 1.5 s holds must be left out of the shown time: if played is 3400 ms, then 3400 /
		// 1000 - 3 allows at most 0 s.
		assertTrue(seconds >= 0 && seconds <= played / 1000 - 3);
	}

	@Test
	public void marqueeMovesLeftHoldsWhilePausedAndEndsWhenStopped() throws Exception {
		MarqueeView marquee = marquee();
		MarqueeTask task = ReflectionHelpers.getField(marquee, "task");
		int start = marquee.getMarqueeStartX();
		int x = waitForMove(marquee, start);

		controller.pause();
		// The 100 ms wait lets a frame already in progress finish before x is sampled, and x must
		// then stay unchanged for 300 ms.
		Thread.sleep(100);
		x = ReflectionHelpers.getField(marquee, "mCurrentX");
		Thread.sleep(300);
		assertEquals(x, (int) ReflectionHelpers.getField(marquee, "mCurrentX"));

		controller.resume();
		waitForMove(marquee, x);
		controller.pause().stop().destroy();
		// Destroying the activity must end the task thread within 2 s.
		task.join(2000);
		assertFalse(task.isAlive());
	}

	/** Waits up to 2 s for the marquee's text to be drawn left of x. */
	private int waitForMove(MarqueeView marquee, int x) throws InterruptedException {
		long end = System.currentTimeMillis() + 2000;
		int now;
		// Polls every 20 ms and fails after 2 s if x has not dropped below the given value.
		while ((now = ReflectionHelpers.getField(marquee, "mCurrentX")) >= x && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(now < x);
		return now;
	}
}
