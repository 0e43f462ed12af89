/*
 * Watches a list's scrolling for the owning PagedListFragment and, when the last row shows while
 * the first visible row isn't row 0, asks it to load the page after currentPage.
 */
package com.dorrevik.fragment;

import android.widget.AbsListView;

/**
 * 列表的滑动监听器，滑到底部时加载下一页。
 */
final class ScrollListener implements AbsListView.OnScrollListener {
  final PagedListFragment fragment;

  ScrollListener(PagedListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // 已滑到列表底部，且当前数据量不少于一页（20条）时请求下一页
    if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
      // Counts the rows actually shown, filtered ones while filtering, so a short filtered result
      // never triggers paging.
      int rowCount = fragment.isFiltering() ? fragment.filteredItems.size() : fragment.items.size();
      if (rowCount >= PagedListFragment.PAGE_SIZE) {
        fragment.nextPage = fragment.currentPage + 1;
        PagedListFragment.loadPage(fragment, fragment.nextPage);
      }
    }
  }

  /**
   * Only the scroll position matters, so state changes are ignored.
   */
  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
