/*
 * Stacks a refresh header, the content view and a load-more footer in a vertical LinearLayout, and
 * moves all three by changing only the header's top margin. Interception hands a drag to this view
 * when it starts at the content's top or bottom edge in an enabled direction. Each move shifts the
 * margin, and on release the view either starts the matching refresh and calls its listener or
 * springs back. While either refresh is running, new pulls are refused until the owner calls the
 * matching complete method. Both pulls are off until canHeaderRefresh or canFooterRefresh is set
 * to true.
 */
package com.bradevio.qb.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradevio.qb.pro.R;

/**
 * 下拉刷新、上拉加载更多的容器: 头部(refresh_header)、内容(布局中的唯一子控件)、底部(refresh_footer)
 * 竖直排列; 头部以负的上边距藏在顶部之外, 拖动时改变这个边距
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Header and footer each have a state. PULL_TO_REFRESH means idle or pulled too short,
	 * RELEASE_TO_REFRESH means lifting now starts a refresh, and REFRESHING lasts until the
	 * matching complete method resets it.
	 */
	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	/**
	 * The direction of the current gesture; startsPull chooses it once per gesture, and it is
	 * cleared on down, up and cancel.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/** 是否允许下拉刷新 */
	public boolean canHeaderRefresh;
	/** 是否允许上拉加载更多 */
	public boolean canFooterRefresh;

	private View mHeaderView;
	private View mFooterView;
	/**
	 * Heights are measured once when each view is built; every release threshold is derived from
	 * them.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;

	/**
	 * The minimum finger travel before a drag can become a pull.
	 */
	private int mTouchSlop;
	/**
	 * The raw Y of the last applied event; it is the base for the next delta.
	 */
	private int mLastMotionY;
	private int mPullState = PULL_NONE;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// The header is added in the constructor, before the XML children, so it becomes child 0.
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		// The header is put in its idle look (arrow shown, progress hidden) before it is measured,
		// so the height matches that look.
		resetHeader();
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// A negative top margin equal to the header height pushes the header just above the top
		// edge; all pulling changes this one margin.
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		// Runs after the XML children are added, so the footer lands last: header 0, content 1,
		// footer 2, the order startsPull relies on.
		super.onFinishInflate();
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = mFooterView.findViewById(R.id.pull_to_load_progress);
		resetFooter();
		mFooterViewHeight = measureHeight(mFooterView);
		// The footer has no margin of its own; it sits below the content and comes into view only
		// when the header margin drops below minus the header height.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	/**
	 * 布局里写明的高度, 否则按内容测出的高度
	 */
	private static int measureHeight(View view) {
		int height = view.getLayoutParams().height;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// A fixed layout height such as 60px is measured EXACTLY, while wrap_content or
		// match_parent is measured UNSPECIFIED and so gets the content's own height.
		view.measure(unspecified, height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : unspecified);
		return view.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// On a down event the start point is recorded. On a move the event is taken from the
		// children once startsPull accepts it; the last Y is not updated here, so the first delta
		// in onTouchEvent covers the whole distance since the down.
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			return startsPull(y - mLastMotionY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子控件接收的按下也要接住, 以便收到后面的移动
			mLastMotionY = y;
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// Until a direction is chosen, moves are consumed without updating the last Y, so the
			// distance keeps growing from the down point until it passes the slop.
			if (mPullState == PULL_NONE && !startsPull(deltaY)) {
				return true;
			}
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else {
				// This branch means PULL_UP, since PULL_NONE was excluded above.
				footerPrepareToRefresh(deltaY);
			}
			// From here on each delta covers only one move.
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With a 60 px header and a 50 px footer, a down pull refreshes when the margin is at
			// least 0, and an up pull refreshes when the margin is at most −110. Anything shorter
			// snaps back to −60.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				if (-topMargin >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = PULL_NONE;
			return true;
		}
		// Other actions, such as a second pointer, go to the default handling.
		return super.onTouchEvent(e);
	}

	/**
	 * 判断这次拖动是否开始下拉(内容在顶部)或上拉(内容在底部), 并记下方向
	 */
	private boolean startsPull(int deltaY) {
		// A running refresh blocks pulls in both directions. Fewer than three children means the
		// footer or content is not there yet.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING
				|| Math.abs(deltaY) < mTouchSlop || getChildCount() < 3) {
			return false;
		}
		View content = getChildAt(1);
		// canScrollVertically(-1) being false means the content is at its top; a positive delta is
		// the finger moving down.
		if (deltaY > 0 && canHeaderRefresh && !content.canScrollVertically(-1)) {
			mPullState = PULL_DOWN;
		} else if (deltaY < 0 && canFooterRefresh && !content.canScrollVertically(1)) {
			mPullState = PULL_UP;
		}
		return mPullState != PULL_NONE;
	}

	private void headerPrepareToRefresh(int deltaY) {
		// A margin of 0 or more means the header is fully shown.
		int state = changeHeaderTopMargin(deltaY) >= 0 ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		// The label and arrow change only when the state changes, not on every move.
		if (state != mHeaderState) {
			mHeaderState = state;
			mHeaderTextView.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			mHeaderImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		// The footer is fully shown once the margin reaches minus the header height minus the
		// footer height, for example −110 with a 60 px header and a 50 px footer.
		int state = -changeHeaderTopMargin(deltaY) >= mHeaderViewHeight + mFooterViewHeight
				? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		if (state != mFooterState) {
			mFooterState = state;
			mFooterTextView.setText(state == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_tap_label);
			mFooterImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		}
	}

	/**
	 * 按拖动距离(阻尼 0.3)移动头部的上边距, 不越过头部隐藏时的位置; 返回新的上边距
	 */
	private int changeHeaderTopMargin(int deltaY) {
		// Damping of 0.3: a 100 px drag moves the margin 30 px. The int cast truncates toward
		// zero, so a single 3 px step moves nothing and −5 px moves −1.
		int topMargin = getHeaderTopMargin() + (int) (deltaY * 0.3f);
		// A down pull may not push the header above its hidden position, and an up pull may not
		// bring it below that position. The other side is unbounded, so a header can be pulled
		// past 0.
		if (mPullState == PULL_DOWN ? topMargin < -mHeaderViewHeight : topMargin > -mHeaderViewHeight) {
			topMargin = -mHeaderViewHeight;
		}
		setHeaderTopMargin(topMargin);
		return topMargin;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		// setLayoutParams requests a new layout, so the moved margin shows on the next frame.
		mHeaderView.setLayoutParams(params);
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// A margin of 0 holds the header open for as long as the refresh runs.
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			// The listener runs inside the up event; the header stays open until the owner calls
			// onHeaderRefreshComplete.
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// This margin holds the footer fully in view during loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/**
	 * 下拉刷新结束, 收起头部
	 */
	public void onHeaderRefreshComplete() {
		// The margin is restored only if a refresh was running; the labels and state are reset
		// either way, which re-enables pulls.
		if (mHeaderState == REFRESHING) {
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		resetHeader();
	}

	/**
	 * 下拉刷新结束, 头部显示最后更新时间
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		mHeaderUpdateTextView.setText(lastUpdated);
		// A null time hides the line instead of showing empty text.
		mHeaderUpdateTextView.setVisibility(lastUpdated == null ? View.GONE : View.VISIBLE);
		onHeaderRefreshComplete();
	}

	/**
	 * 上拉加载结束, 收起底部
	 */
	public void onFooterRefreshComplete() {
		if (mFooterState == REFRESHING) {
			// Same pattern as the header: the view snaps back to its rest margin only after a
			// running load, and resetFooter always re-enables pulls.
			setHeaderTopMargin(-mHeaderViewHeight);
		}
		resetFooter();
	}

	private void resetHeader() {
		mHeaderState = PULL_TO_REFRESH;
		mHeaderImageView.setRotation(0);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
	}

	/** 底部未松手时的提示用 pull_to_refresh_tap_label */
	private void resetFooter() {
		mFooterState = PULL_TO_REFRESH;
		mFooterImageView.setRotation(0);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText(R.string.pull_to_refresh_tap_label);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
