/*
 * Draws a thin line across the top edge and a highlight block that slides under a row of tabs as
 * pages scroll. Tab edges come from setScenePageTabPostion, or, when none were given, from cutting
 * the width into equal parts by the menu count on the first draw. setScenePageScroll supplies the
 * current page index and how far it has moved toward the next page. onDraw blends the highlight
 * between that tab and the next one.
 */
package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cyvolio.android.R;

import java.util.ArrayList;

public class ScenePageTabStrip extends View {
	
	private Paint m_paint = null;
	private int m_bottomClr = 0;
	private int m_selectedClr = 0;
	/**
	 * Pixel sizes read from dimension attributes, defaulting to 1.
	 */
	private float m_bottomHight = 1;
	private float m_selectedHight = 1;
	/**
	 * Parallel lists: entry i holds tab i's left x and its width.
	 */
	private ArrayList<Integer> m_tabStartPosition = null;
	private ArrayList<Integer> m_tabWidth = null;
	private int m_movePage = 0;
	private int mMenuCount = 0;
	/**
	 * Fraction of the way from tab m_movePage toward the next tab, as passed to
	 * setScenePageScroll.
	 */
	private float m_movePersent = 0.0f;
	private Rect mRect = null;
	
	public ScenePageTabStrip(Context context) {
		super(context);
		initView();
		
	}
	
	public ScenePageTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		getAttrs(attrs);
	}
	
	public ScenePageTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		// Unlike the two-argument constructor, this passes defStyleAttr on as the default style.
		getAttrs(attrs, defStyleAttr);
	}

	
	private void initView() {
		m_paint = new Paint();
		m_tabStartPosition = new ArrayList<Integer>();
		m_tabWidth = new ArrayList<Integer>();		
		mRect = new Rect();
	}
	
	private void getAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,	R.styleable.ScenePageTabStrip);
		setTypeArray(typedArray);		
	}
	
	private void getAttrs(AttributeSet attrs, int defStyle) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,	R.styleable.ScenePageTabStrip, defStyle, 0);
		setTypeArray(typedArray);		
	}
	
	private void setTypeArray(TypedArray typedArray) {
		
		// Styleable indexes: 0 is the line height, 1 the line colour, 2 the highlight height and 3
		// the highlight colour. The colour default 0x000000 has zero alpha, so an unset colour
		// draws as transparent.
		m_bottomHight = typedArray.getDimension(0, 1);
		m_selectedHight = typedArray.getDimension(2, 1);
		m_bottomClr = typedArray.getColor(1, 0x000000);
		m_selectedClr = typedArray.getColor(3, 0x000000);
		
		typedArray.recycle();
	}

	
	/**
	 * Appends to the existing lists. widths needs at least as many entries as startPos, because
	 * onDraw reads both lists at the same index.
	 */
	public void setScenePageTabPostion(int[] startPos, int[] widths) {
		
		for (int n : startPos)
			m_tabStartPosition.add(n);
		
		for (int n : widths)
			m_tabWidth.add(n);
		
		mMenuCount = m_tabStartPosition.size();
	}
	
	/**
	 * Used when the position lists are still empty, since initTabPosition divides the width by
	 * this count.
	 */
	public void setTabMenuCount(int menuCount) {
		mMenuCount = menuCount;
	}

	public void setScenePageScroll(int pos, float persent) {
		
		m_movePage = pos;
		m_movePersent = persent;
		
		invalidate();
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		
		if (w <= 0) {
			return;
		} else {
			// With zero width or no menus there is nothing to place, and returning here also keeps
			// initTabPosition from dividing by zero.
			if (mMenuCount == 0)		//메뉴 갯수가 없을때
				return;
		}
		
		// Equal tabs are built lazily here because a real width only exists once the view has been
		// laid out.
		if (m_tabStartPosition == null || m_tabStartPosition.size() <= 0)
			initTabPosition();
		
		//아래 라인
		m_paint.setColor(m_bottomClr);
		m_paint.setStrokeWidth(m_bottomHight);
		mRect.left = 0;
		mRect.top = 0;
		mRect.right = w;
		// The line runs along the top edge, from y 0 down to its height cut to an int.
		mRect.bottom = (int) m_bottomHight;
		
		canvas.drawRect(mRect, m_paint);
		
		m_paint.setColor(m_selectedClr);
		m_paint.setStrokeWidth(m_selectedHight);
		
		
		int startPos = m_tabStartPosition.get(m_movePage);
		int width = m_tabWidth.get(m_movePage);
		int endPos = startPos + width;
		int secondWidth = 0;
		
		// When a next tab exists, the right edge starts at that tab's left x rather than this
		// tab's end. On the last tab the right edge is start plus width and secondWidth stays 0,
		// so only the left edge moves.
		if ((m_movePage+1) >= 0 && (m_movePage+1) < m_tabStartPosition.size()) {
			endPos = m_tabStartPosition.get(m_movePage+1);
			secondWidth = m_tabWidth.get(m_movePage+1);
		}
		
		// Example: two tabs at 0 and 100, each 100 wide, page 0 and fraction 0.5 give a left edge
		// of 50 and a right edge of 100 + 50 = 150.
		int startpos = startPos + (int)(width * m_movePersent);
		int endpos = endPos + (int)(secondWidth * m_movePersent);
			
			mRect.left = startpos;
			mRect.top = 0;
			mRect.right = endpos;
			// Covers the full view height and is drawn after the line, so it paints over it.
			mRect.bottom = h;
			canvas.drawRect(mRect, m_paint);
	}
	
	
	private void initTabPosition() {
		int w = getWidth();
		
		//메뉴 갯수에 의한 탭 길이 계산해줌
		int leftpos = 0;
		// Integer division. For example, w = 350 with 3 menus gives width 116 and starts at 0, 116
		// and 232, leaving 2 pixels on the right.
		int width = (w / mMenuCount);
		
		for (int i = 0; i < mMenuCount; i++) {
			m_tabStartPosition.add(leftpos);
			leftpos += width;
			m_tabWidth.add(width);
		}
	}

	/**
	 * The index isn't stored; the highlight moves only through setScenePageScroll.
	 */
	public void setCurrentItem(int currentItem) {
		invalidate();
	}
}
