// Replacement for SmartRefreshLayout 1.x (not served here): pull-down refresh / pull-up load-more container around one content child.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private View content;
    private TextView header, footer;
    private int state = IDLE;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private final int touchSlop, triggerHeight;
    private float downX, downY, offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is used, as content, unlike the library, which also takes a header
        // or footer declared in the layout.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        // Header and footer are plain text views with fixed texts, unlike the library, where the
        // header and footer components can be replaced.
        header = indicator(Gravity.TOP);
        footer = indicator(Gravity.BOTTOM);
        moveTo(0);
    }

    private TextView indicator(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, gravity));
        return tv;
    }

    // 内容和头/尾部一起平移，头尾部在区域外时被裁掉
    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        header.setTranslationY(y - triggerHeight);
        footer.setTranslationY(y + triggerHeight);
        if (state == PULL_DOWN) {
            header.setText(y >= triggerHeight ? "释放立即刷新" : "下拉刷新");
        } else if (state == PULL_UP) {
            footer.setText(-y >= triggerHeight ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void animateTo(float y) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, y).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Float) a.getAnimatedValue());
            }
        });
        animator.start();
    }

    // 触点下方是否有子View还能朝dir方向滚动
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v.canScrollVertically(dir)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft(), cy = y + g.getScrollY() - c.getTop();
                if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                        && canScroll(c, dir, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pulls are found only by intercepting touches, unlike the library, which also takes part in
     * nested scrolling with its content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || state >= REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            state = IDLE;
            if (animator != null) {
                animator.cancel();
            }
            moveTo(0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                float x = downX - content.getLeft(), y = downY - content.getTop();
                if (dy > 0 && refreshListener != null && !canScroll(content, -1, x, y)) {
                    state = PULL_DOWN;
                } else if (dy < 0 && enableLoadmore && loadmoreListener != null && !canScroll(content, 1, x, y)) {
                    state = PULL_UP;
                }
                if (state != IDLE) {
                    downY = ev.getY();
                    return true;
                }
            }
        }
        return state != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state >= REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE && !onInterceptTouchEvent(ev)) {
                    return true;
                }
                float d = (ev.getY() - downY) / 2;
                moveTo(state == PULL_DOWN ? Math.max(0, d) : Math.min(0, d));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= triggerHeight) {
                    state = REFRESHING;
                    header.setText("正在刷新...");
                    animateTo(triggerHeight);
                    refreshListener.onRefresh(this);
                } else if (state == PULL_UP && -offset >= triggerHeight) {
                    state = LOADING;
                    footer.setText("正在加载...");
                    animateTo(-triggerHeight);
                    loadmoreListener.onLoadmore(this);
                } else {
                    state = IDLE;
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }
}
