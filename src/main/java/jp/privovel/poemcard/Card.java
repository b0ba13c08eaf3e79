/*
 * An ImageView carrying a public position field that callers set to place the card.
 */
package jp.privovel.poemcard;

import android.content.Context;
import android.widget.ImageView;

/**
 * カードの情報を保持
 *
 */
public class Card extends ImageView{
	
	/* 現在地 */
	public int position;
	
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public Card(Context context) {
		super(context);
	}
}
