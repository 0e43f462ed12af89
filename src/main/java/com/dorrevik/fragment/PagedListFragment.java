package com.dorrevik.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：每页20条，滑到底部时由 ScrollListener 加载下一页。
 * The rows come from the creator, as a list of strings under ROWS in the arguments.
 */
public class PagedListFragment extends Fragment {
  public static final String ROWS = "rows";
  static final int PAGE_SIZE = 20;

  final List<String> items = new ArrayList<>();
  final List<String> filteredItems = new ArrayList<>();
  int currentPage;
  int nextPage;
  private String filter = "";
  private ArrayAdapter<String> adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
    ListView listView = new ListView(getActivity());
    listView.setAdapter(adapter);
    listView.setOnScrollListener(new ScrollListener(this));
    loadPage(this, 1);
    return listView;
  }

  boolean isFiltering() {
    return filter.length() > 0;
  }

  /**
   * Shows only the rows that contain text; empty text shows them all.
   */
  public void setFilter(String text) {
    filter = text;
    filteredItems.clear();
    for (String row : items) {
      if (row.contains(text)) {
        filteredItems.add(row);
      }
    }
    refresh();
  }

  /**
   * Appends page (rows (page-1)*20 to page*20) to items, then rebuilds filteredItems.
   */
  static void loadPage(PagedListFragment fragment, int page) {
    List<String> rows = fragment.getArguments().getStringArrayList(ROWS);
    fragment.items.addAll(rows.subList(Math.min((page - 1) * PAGE_SIZE, rows.size()), Math.min(page * PAGE_SIZE, rows.size())));
    fragment.currentPage = page;
    fragment.setFilter(fragment.filter);
  }

  private void refresh() {
    adapter.clear();
    adapter.addAll(isFiltering() ? filteredItems : items);
  }
}
