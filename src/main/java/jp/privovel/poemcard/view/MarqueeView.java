/*
 * Draws one line of text at a horizontal position, mCurrentX, that a MarqueeTask thread started
 * here moves, so the text scrolls from the view's right edge toward getLastX. startMarquee puts
 * the text back at the start X and starts a new task. Pause and resume only flip the volatile
 * paused flag, which the task reads. stopMarquee asks the current task to end, and clearMarquee
 * also blanks the text. The fields the task thread touches are volatile so that onDraw on the UI
 * thread sees their latest values.
 */
package jp.privovel.poemcard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 文字列を右から左へ流すマーキー。MarqueeTaskが描画位置を動かす。
 */
public class MarqueeView extends View {
    /**
     * 一時停止フラグ。MarqueeTaskが毎フレーム読む。
     */
    volatile boolean paused = false;

    /**
     * 流れる文字列。
     */
    private volatile String text = "";

    /**
     * 文字列を描くX位置。
     */
    private volatile int mCurrentX;

    /**
     * 文字列の描画設定。
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 実行中のタスク。
     */
    private MarqueeTask task;

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     */
    public MarqueeView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        // The size is 20 scaled pixels, so it follows the user's font-size setting; with a
        // scaledDensity of 2.0 the text is 40 px.
        paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 流す文字列を設定する。
     * @param text 文字列。
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * 新しいタスクで流し始める。
     */
    public void startMarquee() {
        // The position is reset before the task starts, so every run begins at the right edge and
        // not where the last run stopped.
        mCurrentX = getMarqueeStartX();
        task = new MarqueeTask(this);
        task.start();
    }

    /**
     * 一時停止する。
     */
    public void pauseMarquee() {
        paused = true;
    }

    /**
     * 一時停止から再開する。
     */
    public void resumeMarquee() {
        paused = false;
    }

    /**
     * 実行中のタスクを終える。
     */
    public void stopMarquee() {
        if (task != null) {
            task.stopTask();
        }
    }

    /**
     * 流れている文字列を止めて消す。
     */
    public void clearMarquee() {
        stopMarquee();
        text = "";
        invalidate();
    }

    /**
     * @return 一周の開始X位置（右端）。レイアウト前は画面の幅。
     */
    public int getMarqueeStartX() {
        // getWidth() is 0 until layout, so before then the display width is used; on a 1080 px
        // wide screen the run starts at x = 1080.
        return (getWidth() > 0) ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return 一周の終了X位置（文字列がすべて左へ出た位置）。
     */
    public int getLastX() {
        // This is the negative text width, rounded up, so at this x the text's right end is at or
        // left of 0. A width of 95.2 gives -96, and empty text gives 0.
        return -(int) Math.ceil(paint.measureText(text));
    }

    /**
     * @param x 文字列を描くX位置。
     */
    public void setmCurrentX(int x) {
        mCurrentX = x;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高さは文字列の高さから決める
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so descent - ascent is the full line height; ascent -37 and descent
        // 10 give 47 px plus padding.
        int height = metrics.descent - metrics.ascent + getPaddingTop() + getPaddingBottom();
        // The width is whatever the parent offers, while resolveSize caps the text height under
        // AT_MOST and replaces it under an EXACTLY spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline y of paddingTop - ascent puts the top of the tallest glyph at the top
        // padding; x may be negative, which draws the text partly off the left edge.
        canvas.drawText(text, mCurrentX, getPaddingTop() - paint.getFontMetricsInt().ascent, paint);
    }
}
