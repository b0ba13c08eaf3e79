/*
 * Models a computer opponent as a Player whose run() blocks for sleepTime milliseconds and whose
 * selectCard() always answers index 0.
 */
package jp.privovel.poemcard;

public class Bot extends Player implements Runnable {
	
	// ボットの考慮時間：デフォルトのミリ秒
	public static final long DEFAULT_SLEEP_MILLIS = 10000L;
	
	// ボットの平均的な考慮時間（ミリ秒）
	private long sleepTime;
	
	/**
	 * コンストラクタ
	 */
	public Bot() {
		computeSleepTime();
	}
	
	/**
	 * リセット
	 */
	public void reset() {
		super.reset();
	}
	
	/**
	 * Runnableインターフェースの実装
	 * 考慮時間の間スリープする。
	 */
	public void run() {
		try {
			// An interrupt ends the wait early, and run() then returns normally without
			// rethrowing.
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			// 割り込みは無視する
		}
	}
	
	/**
	 * 考慮時間の算出
	 * 現在は常にデフォルトの考慮時間を使用する。
	 */
	private void computeSleepTime() {
		// Fixed at 10000 ms, so each run() waits ten seconds.
		this.sleepTime = DEFAULT_SLEEP_MILLIS;
	}
	
	/**
	 * カード選択
	 * 現在は常に先頭のカードを選ぶ.
	 * @return カード番号
	 */
	public int selectCard() {
		return 0;
	}
}
