package com.dorrevik.fragment;

import android.widget.AbsListView;

/**
 * 列表的滑动监听器，滑到底部时加载下一页。
 */
final class ScrollListener implements AbsListView.OnScrollListener {
  final PagedListFragment this$0;

  ScrollListener(PagedListFragment fragment) {
    this$0 = fragment;
  }

  @Override
  public final void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // 已滑到列表底部，且当前数据量不少于一页（20条）时请求下一页
    if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
      // Use the size of whichever list is showing, filtered or full.
      int i = this$0.isFiltering() ? this$0.filteredItems.size() : this$0.items.size();
      if (i >= 20) {
        // Store the requested page before loading it, so page 3 records nextPage 4.
        this$0.nextPage = this$0.currentPage + 1;
        PagedListFragment.loadPage(this$0, this$0.nextPage);
      }
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
