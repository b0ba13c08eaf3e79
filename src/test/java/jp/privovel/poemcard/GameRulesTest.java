/*
 * Robolectric unit tests of the game rules without any screen: GameMaster built from the app's
 * upper_phrases array, Player scoring, and Poem's mapping from index to card drawable. newGame
 * gives a started game, and wrongPosition picks a board slot that does not hold the current
 * answer. The tests take cards through isCorrectCard, which both judges a pick and records it for
 * the given player.
 */
package jp.privovel.poemcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the game screen rests on: GameMaster, Player and Poem.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private GameMaster newGame() {
		// startNewSession is called first so that a current poem exists before any test reads
		// getLowerId.
		GameMaster master = new GameMaster(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.upper_phrases));
		master.startNewSession();
		return master;
	}

	private int wrongPosition(GameMaster master) {
		// This returns slot 0 unless 0 holds the answer, in which case it returns 1, so it needs a
		// board of at least two cards.
		return master.getLowerCardIds().indexOf(master.getLowerId()) == 0 ? 1 : 0;
	}

	@Test
	public void gameMasterRefusesNoPhrases() {
		assertThrows(IllegalArgumentException.class, () -> new GameMaster(null));
		assertThrows(IllegalArgumentException.class, () -> new GameMaster(new String[0]));
	}

	@Test
	public void boardHoldsDistinctCardsWithEveryAnswerOfTheGame() {
		GameMaster master = newGame();
		List<Integer> ids = master.getLowerCardIds();
		// The set is only as large as NUM_OF_CARDS if no drawable id appears twice on the board.
		assertEquals(GameMaster.NUM_OF_CARDS, new HashSet<Integer>(ids).size());
		// No card is taken here, so this checks that the answers of the first 18 sessions are all
		// already dealt on the board.
		for (int session = 1; session <= 18; session++) {
			int position = ids.indexOf(master.getLowerId());
			assertTrue(position >= 0);
			assertTrue(master.isCorrectCard(GameMaster.HUMAN_PLAYER, position));
			master.startNewSession();
		}
	}

	@Test
	public void everyGivenPhraseIsDealtFromExactlyTwentySeven() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// copyOf keeps exactly NUM_OF_CARDS phrases. The board holds that many distinct cards, so
		// every one of card_1 to card_N must be on it, looked up by resource name.
		String[] phrases = Arrays.copyOf(res.getStringArray(R.array.upper_phrases), GameMaster.NUM_OF_CARDS);
		List<Integer> ids = new GameMaster(phrases).getLowerCardIds();
		for (int n = 1; n <= GameMaster.NUM_OF_CARDS; n++) {
			assertTrue(ids.contains(res.getIdentifier("card_" + n, "drawable", RuntimeEnvironment.getApplication().getPackageName())));
		}
	}

	@Test
	public void onlyTheHumansThirdMissEndsTheGame() {
		GameMaster master = newGame();
		int wrong = wrongPosition(master);
		// Misses by the bot are counted apart from the human's and never end the game.
		for (int i = 0; i < 5; i++) {
			assertFalse(master.isCorrectCard(GameMaster.BOT_PLAYER, wrong));
		}
		assertFalse(master.isEndOfSession());
		master.isCorrectCard(GameMaster.HUMAN_PLAYER, wrong);
		master.isCorrectCard(GameMaster.HUMAN_PLAYER, wrong);
		assertFalse(master.isEndOfSession());
		assertTrue(master.hasNextSession());
		master.isCorrectCard(GameMaster.HUMAN_PLAYER, wrong);
		assertTrue(master.isEndOfSession());
		assertFalse(master.hasNextSession());
	}

	@Test
	public void takingTheEighteenthPoemEndsTheGameAndResultCountsHumanCards() {
		GameMaster master = newGame();
		for (int session = 1; session < 18; session++) {
			assertFalse(master.isEndOfSession());
			int right = master.getLowerCardIds().indexOf(master.getLowerId());
			// Odd sessions go to the human and even ones to the bot, so sessions 1 to 17 give the
			// human 9 cards; taking the 18th makes the 10 in "10枚獲得".
			master.isCorrectCard(session % 2 == 0 ? GameMaster.BOT_PLAYER : GameMaster.HUMAN_PLAYER, right);
			master.startNewSession();
		}
		// a wrong pick on the 18th poem is a miss to try again; taking it ends the game
		assertFalse(master.isCorrectCard(GameMaster.HUMAN_PLAYER, wrongPosition(master)));
		assertFalse(master.isEndOfSession());
		master.isCorrectCard(GameMaster.HUMAN_PLAYER, master.getLowerCardIds().indexOf(master.getLowerId()));
		assertTrue(master.isEndOfSession());
		assertEquals("10枚獲得", master.getGameResult());
	}

	@Test
	public void playerPointsNeverFallBelowZeroAndAWinNeedsMore() {
		Player player = new Player();
		// Points are correct minus incorrect, shown no lower than 0: 1 - 2 reads as 0, and after
		// two more correct answers 3 - 2 gives 1, not 2.
		player.increaseCorrect();
		player.increaseIncorrect();
		player.increaseIncorrect();
		assertEquals(0, player.getPoint());
		player.increaseCorrect();
		player.increaseCorrect();
		assertEquals(1, player.getPoint());
		// A win needs strictly more points than the opponent's number: 1 beats 0 but not 1.
		assertTrue(player.isWinner(0));
		assertFalse(player.isWinner(1));
	}

	@Test
	public void poemMatchesItsOwnCardOnly() {
		// A poem's card is its index plus one, so 0 gives card_1 and 99 gives card_100; indexes
		// 100 and -1 match no card, not even the neighboring one.
		assertEquals(R.drawable.card_1, new Poem(0, "秋の田の").getLowerId());
		assertEquals(R.drawable.card_100, new Poem(99, "ももしきや").getLowerId());
		assertFalse(new Poem(100, "").isCorrectPhrase(R.drawable.card_100));
		assertFalse(new Poem(-1, "").isCorrectPhrase(R.drawable.card_1));
	}
}
