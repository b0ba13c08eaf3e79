/*
 * Runs a background thread that scrolls marquee text left at about 24 frames per second, lowering
 * an X position and handing it to the parent view, which is asked to redraw. Each pass starts at
 * the view's start X and ends at its last X. The thread ends after 30 passes or once stopTask
 * clears the flag. While the view is paused, X holds but frame timing keeps running.
 */
package jp.privovel.poemcard.view;

import android.util.Log;

/**
 * マーキーで流れる文字列を移動させるタスク。
 */
public class MarqueeTask extends Thread {
    /**
     * ロガーの為のタグ文字列。
     */
    private static final String LOGGER_TAG = "MarqueeTask";

    /**
     * 親、MarqueeViewクラスのインスタンス。
     */
    private MarqueeView parent;

    /**
     * 現在のX位置。
     */
    private int mCurrentX;

    /**
     * タスクを実行させるFPS。
     */
    private int fps = 24;

    /**
     * 1フレームの実行時間。
     */
    private long frameTime = 1000 / fps;

    /**
     * 実行フラグ。
     */
    private volatile boolean isActive = true;
    
    /**
     * マーキーの移動速度。
     */
    private int mTextMoveSpeed;
    
    /**
     * 現在の繰り返し回数。
     */
    private int mRepeatCount;
    
    /**
     * マーキーの繰り返し制限数。
     */
    private int mRepeatLimit;
    
    /**
     * コンストラクタ。
     * @param parent MarqueeViewクラス。
     */
    public MarqueeTask(MarqueeView parent) {
        super();
        this.parent = parent;
        this.mTextMoveSpeed = 6;
        this.mRepeatCount = 0;
        this.mRepeatLimit = 30;
    }
    
    /**
     * タスクの実行を止める。
     */
    public void stopTask() {
        isActive = false;
    }
    
    @Override
    public void run() {
        // Read once, so later changes to the view's last X are ignored.
        final int LAST_X = parent.getLastX();
        while (mRepeatCount < mRepeatLimit) {
            mCurrentX = parent.getMarqueeStartX();
            long beforeTime = System.currentTimeMillis();
            while (isActive) {
                if(!parent.paused) {
                    // Checked before moving, so the final step may overshoot LAST_X by up to five
                    // pixels.
                    if (mCurrentX <= LAST_X) {
                        mRepeatCount++;
                        break;
                    }
                    mCurrentX -= mTextMoveSpeed;
                    parent.setmCurrentX(mCurrentX);
                    parent.postInvalidate();
                }

                long pastTime = System.currentTimeMillis() - beforeTime;
                // frameTime is 1000 / 24 = 41 ms by integer division, so a 10 ms frame sleeps 31
                // ms.
                long sleepTime = frameTime - pastTime;

                if(sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch(Exception e) {
                    }
                }
                beforeTime = System.currentTimeMillis();
            }
            // Separates a stop request from a finished pass, which loops again.
            if (!isActive) {
                Log.d(LOGGER_TAG, "good-bye");
                return; 
            }
        }
    }
}
