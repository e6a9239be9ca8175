/*
 * Turns a horizontal scroll row into a swipe-to-reveal item whose delete view (id delete) slides
 * in from the right and snaps open or shut on release. Interception takes over a drag once
 * horizontal travel exceeds 15 px and beats vertical travel. On up or cancel, changeScrollx opens
 * the row if it is scrolled at least half the delete view's width, and closes it otherwise. The
 * listener hears every down and move and each opening, and it is called with no null check, so it
 * must be set before touches arrive.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.iot.dabbsson.R;

public class LeftSlideView extends HorizontalScrollView {

  private TextView mTextView_Delete;
  /**
   * Stays 0 until the posted read in onLayout runs; until then changeScrollx always closes the
   * row.
   */
  private int mScrollWidth;
  private Boolean isOpen = false;
  /**
   * Makes the delete view lookup run only on the first measure pass.
   */
  private Boolean once = false;

  private float mDownX;
  private float mDownY;
  private IonSlidingButtonListener mIonSlidingButtonListener;

  public LeftSlideView(Context context) {
    super(context, null);
  }

  public LeftSlideView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
  }

  public interface IonSlidingButtonListener {
    void onMenuIsOpen(View view);

    void onDownOrMove(LeftSlideView slidingButtonView);
  }

  public void setSlidingButtonListener(IonSlidingButtonListener iIonSlidingButtonListener) {
    mIonSlidingButtonListener = iIonSlidingButtonListener;
  }



  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!once) {
      mTextView_Delete = findViewById(R.id.delete);
      once = true;
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // 只处理布局变化时的绑定
    if (changed) {
      if (mTextView_Delete != null) {
        // 在删除按钮布局完成后读取其宽度
        mTextView_Delete.post(() -> {
          mScrollWidth = mTextView_Delete.getWidth();
          scrollTo(isOpen ? mScrollWidth : 0, 0);
        });
      }
    }

    // 仅当 view 关闭时强制复位；open 时不在这里调用 scrollTo
    if (!isOpen) {
      if (getScrollX() != 0) scrollTo(0, 0);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    super.onTouchEvent(ev);

    int action = ev.getAction();
    float x = ev.getX();
    float y = ev.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mIonSlidingButtonListener.onDownOrMove(this);
        return super.onTouchEvent(ev);
      case MotionEvent.ACTION_MOVE:
        mIonSlidingButtonListener.onDownOrMove(this);
        return super.onTouchEvent(ev);
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Records the state before the snap, so that a tap on the delete view counts only when the
        // row was open before the release and is still open after it.
        boolean wasOpen = isOpen;
        changeScrollx();

        // 只在已展开并且点击的是删除按钮时触发 click（不要每次 UP 都触发）
        if (wasOpen && isOpen) {
          if (isClickOnDelete(x, y) && mTextView_Delete != null) {
            mTextView_Delete.performClick();
          }
        }
        return true; // 本控件自己处理 UP
      default:
        return super.onTouchEvent(ev);
    }
  }

  // 检查点 (x,y) 是否落在 mTextView_Delete 的屏幕范围内
  private boolean isClickOnDelete(float x, float y) {
    if (mTextView_Delete == null) return false;
    if (mTextView_Delete.getVisibility() != VISIBLE) return false;

    int[] btnLoc = new int[2];
    mTextView_Delete.getLocationOnScreen(btnLoc); // 屏幕坐标

    int[] container = new int[2];
    getLocationOnScreen(container); // 本 view 在屏幕坐标

    // 转换为本控件坐标系（ev 的 x/y 是相对于本控件）
    int left = btnLoc[0] - container[0];
    int top = btnLoc[1] - container[1];
    int right = left + mTextView_Delete.getWidth();
    int bottom = top + mTextView_Delete.getHeight();

    return x >= left && x <= right && y >= top && y <= bottom;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        mDownX = ev.getX();
        mDownY = ev.getY();
        mIonSlidingButtonListener.onDownOrMove(this);
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // The 15 px threshold is in raw pixels, not dp. Returning true takes the rest of the
        // gesture from the children, including the delete view.
        if (Math.abs(dx) > 15 && Math.abs(dx) > Math.abs(dy)) {
          return true;
        }
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // 加载完成后延迟复位
    post(() -> {
      scrollTo(0, 0);
      isOpen = false;
    });
  }



  public void changeScrollx() {
    Log.e("LeftSlideView","getScrollX():"+getScrollX()+",mScrollWidth:"+mScrollWidth);
    // With a delete width of 200, a scroll of 100 or more opens the row; the listener is notified
    // each time this opens, even if the row was already open.
    if (getScrollX() >= (mScrollWidth / 2) && mScrollWidth > 0) {
      smoothScrollTo(mScrollWidth, 0);
      isOpen = true;
      mIonSlidingButtonListener.onMenuIsOpen(LeftSlideView.this);
    } else {
      smoothScrollTo(0, 0);
      isOpen = false;
    }
  }


  /**
   * Does nothing when already open. Before the delete width is known, this scrolls to 0 yet still
   * marks the row open.
   */
  public void openMenu() {
    if (isOpen) {
      return;
    }
    smoothScrollTo(mScrollWidth, 0);
    isOpen = true;
    mIonSlidingButtonListener.onMenuIsOpen(LeftSlideView.this);
  }


  public void closeMenu() {
    // Even when the row is marked closed, this clears any stray offset with an instant jump.
    if (!isOpen) {
      if (getScrollX() != 0) {
        scrollTo(0, 0);
      }
      return;
    }
    smoothScrollTo(0, 0);
    isOpen = false;
  }

}
