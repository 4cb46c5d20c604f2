/*
 * Scroll listener that calls the abstract onLoadMore when a RecyclerView stops scrolling with its
 * last item fully visible. It only fires if the latest scroll moved the content up, i.e. the user
 * was heading toward the end. onScrolled records the direction of each scroll step, and
 * onScrollStateChanged checks it when the state changes. Subclasses supply only onLoadMore.
 */
package com.belvatia.hqb.baseActivity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerviewOnScrollListener extends RecyclerView.OnScrollListener {
	//判断是否在向上滑动
	private boolean isSlidingUpward = false;
	/**
	 * 当RecyclerView的滚动状态发生变化时回调该方法
	 */
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Both branches apply the same test: idle state, last item fully visible, and the last
		// scroll step moving up.
		if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
			// The last index is itemCount - 1; with 20 items, loading fires only when position 19
			// is completely visible.
			int itemCount = linearLayoutManager.getItemCount();

			// 判断是否停止滚动
			if (newState == RecyclerView.SCROLL_STATE_IDLE &&
					lastCompletelyVisibleItemPosition == itemCount - 1 &&
					isSlidingUpward) {
				onLoadMore();
			}
		}else if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
			GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
			int itemCount = linearLayoutManager.getItemCount();

			// 判断是否停止滚动
			if (newState == RecyclerView.SCROLL_STATE_IDLE &&
					lastCompletelyVisibleItemPosition == itemCount - 1 &&
					isSlidingUpward) {
				onLoadMore();
			}
		}

	}
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Only the most recent step counts, so a final small downward drag before stopping blocks
		// loading.
		super.onScrolled(recyclerView, dx, dy);
		// 回调onScrolled()的时候，dy>0说明View正在向上滑动，否则View向下滑动
		isSlidingUpward = dy > 0;
	}

	/**
	 * 上拉加载更多
	 */
	public abstract void onLoadMore();
}
