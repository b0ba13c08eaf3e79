package jp.privovel.poemcard;

/**
 * Score counter for one participant. GameMaster ends the game on the human's failure count.
 */
public class Player {
	
	/* Number of hits */
	private int numOfCorrect;
	
	/* number of wrong attempts */
	private int numOfIncorrect;
	
	/**
	 * コンストラクタ
	 */
	public Player() {
		reset();
	}
	
	/**
	 * リセットメソッド
	 */
	public void reset() {
		numOfCorrect = 0;
		numOfIncorrect = 0;
	}
	
	
	/**
	 * get Number of hits
	 * 
	 * @return numOfCorrect 
	 */
	public int getNumOfCorrect() {
		return numOfCorrect;
	}
	
	
	/**
	 * get Number of wrong attempts
	 * 
	 * @return numOfIncorrect 
	 */
	public int getNumOfIncorrect() {
		return numOfIncorrect;
	}
	
	
	/**
	 * increase hits
	 */
	public void increaseCorrect() {
		this.numOfCorrect++;
	}
	
	
	/**
	 * increase Number of wrong attempts
	 */
	public void increaseIncorrect() {
		this.numOfIncorrect++;
	}
	
	/**
	 * get win or lose point (never below zero)
	 * 
	 * @return サマリポイント
	 */
	public int getPoint() {
		// Net score floored at zero. For example, 3 correct and 5 wrong gives 0, not -2.
		int result = (numOfCorrect - numOfIncorrect);
		result = (result <= 0) ? 0 : result;
		return result;
	}
	
	/**
	 * winner judge
	 * 
	 * @return true if this player's point exceeds the given point
	 */
	public boolean isWinner(int point) {
		// Strictly greater, so equal points are not a win.
		return (getPoint() > point);
	}
}
