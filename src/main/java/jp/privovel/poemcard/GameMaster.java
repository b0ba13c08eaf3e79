package jp.privovel.poemcard;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Master Class that has the information of all Cards
 *
 */
public class GameMaster {
	
	// Player ID
	public static final int HUMAN_PLAYER = 0;
	public static final int BOT_PLAYER = 1;
	
	// game master's log tag
	private static final String LOGGER_TAG = "GameMaster";
	
	// The number of cards
	public static final int NUM_OF_CARDS = 27;
	
	// Maxinum Sessions
	private static final int MAX_SESSION_COUNT = 18;
	
	// Failed answers
	private static final int MAX_FAILURE_COUNT = 3;
	
	// survived session count
	private int numOfSession;
	
	// Upper phrase list
	private String[] upperPhrases;
	
	// Lower cards' id list
	private List<Integer> lowerCardIds;
	
	// entity of Players
	private Bot bot;
	private Player player;
	
	// Poems database
	private List<Poem> poems;
	
	// present Poem entity
	private Poem current;
	
	
	/**
	 * Needs at least NUM_OF_CARDS (27) upper phrases. reset() makes a poem of every phrase and
	 * then reads the first 27 shuffled poems. With fewer, the constructor throws
	 * IndexOutOfBoundsException.
	 */
	public GameMaster(String[] upper) {
		if(upper == null || upper.length <= 0) {
			Log.e(LOGGER_TAG, "上の句が指定されていません。");
			throw new IllegalArgumentException("上の句を指定してください");
		}
		this.upperPhrases = upper;
		reset();
	}
	
	
	/**
	 * get lower cards's ids
	 */
	public List<Integer> getLowerCardIds() {
		return lowerCardIds;
	}
	
	
	/**
	 * get the upper phrase
	 */
	public String getUpperPhrase() {
		// Before the first startNewSession() this returns an empty string, and getLowerId()
		// returns -1.
		String upper = new String();
		if(current != null) {
			upper = current.getUpperPhrase();
		}
		return upper;
	}
	
	
	/**
	 * get lower phrase ID
	 */
	public int getLowerId() {
		return (current == null) ? -1 : current.getLowerId();
	}
	
	
	/**
	 * Reset the game
	 */
	private void reset() {
		player = new Player();
		bot = new Bot();
		
		numOfSession = 0;
		poems = new ArrayList<Poem>();
		// Poem IDs come from the array index, so phrase i is always paired with Poem's card for id
		// i.
		for(int i=0; i<upperPhrases.length; i++) {
			Poem p = new Poem(i, upperPhrases[i]);
			poems.add(p);
		}
		
		// shuffle Poems
		Collections.shuffle(poems);
		
		// card shuffle
		lowerCardIds = new ArrayList<Integer>();
		// The board holds the lower cards of the first 27 shuffled poems, shuffled again so the
		// layout order differs from the reading order. Sessions only read poems 0..17, so the
		// current answer is always on the board.
		for (int index = 0; index < NUM_OF_CARDS ; index++) {
			Poem p = poems.get(index);
			lowerCardIds.add(p.getLowerId());
		}
		Collections.shuffle(lowerCardIds);
	}
	
	
	/**
	 * Whether there is the next session
	 * 
	 * @return has next session（true)
	 */
	public boolean hasNextSession() {
		// Failures are counted only for the human player. The bot's misses never end the game.
		return (player.getNumOfIncorrect() < MAX_FAILURE_COUNT && numOfSession <= MAX_SESSION_COUNT);
	}
	
	
	/**
	 * Reach the end of this session
	 * 
	 * @return end（true）
	 */
	public boolean isEndOfSession() {
		boolean answer = false;
		// The 18th session ends the game once its poem is taken, that is, once every session has
		// had its correct pick. A wrong pick there leaves the poem for another try.
		if(player.getNumOfIncorrect() >= MAX_FAILURE_COUNT ||
					(numOfSession == MAX_SESSION_COUNT && player.getNumOfCorrect() + bot.getNumOfCorrect() == numOfSession)) {
			answer = true;
		}
		return answer;
	}
	
	
	/**
	 * start new session.
	 * 
	 */
	public void startNewSession() {
		// prepare new session.
		prepareNewSession();
	}
	
	
	/**
	 * prepare new session.
	 * 
	 */
	private void prepareNewSession() {
		numOfSession++;
		// numOfSession is 1-based, so session 1 reads poems[0].
		current = poems.get(numOfSession-1);
	}

	
	/**
	 * the cards is correct.
	 *
	 * @param id player ID(User or Bot)
	 * @param position position
	 * @return correct(true)
	 */
	public boolean isCorrectCard(int id, int position) {
		// position must be 0..26. current must already be set by startNewSession(), or the next
		// line throws NullPointerException.
		int selectedId = lowerCardIds.get(position);
		
		boolean isCorrect = current.isCorrectPhrase(selectedId);
		
		// player ID check
		if(isCorrect) {
			// Any id other than HUMAN_PLAYER is scored for the bot.
			if(id == HUMAN_PLAYER) {
				player.increaseCorrect();
			} else {
				bot.increaseCorrect();
			}
		} else {
			if(id == HUMAN_PLAYER) {
				player.increaseIncorrect();
			} else {
				bot.increaseIncorrect();
			}
		}
		return isCorrect;
	}
	
	
	/**
	 * get the game result.
	 * 
	 * @return result
	 */
	public String getGameResult() {
		return (player.getNumOfCorrect() + "枚獲得");
	}
}
