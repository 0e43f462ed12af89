/*
 * Each test gets a PagedListFragment fed with fifty rows and attached to a Robolectric activity,
 * then checks its ListView. Scrolling to the end grows the list one twenty-row page at a time,
 * while a filter that leaves less than a page visible loads nothing more. setUp runs before every
 * test, and scrollToBottom is the only way the tests scroll.
 */
package com.dorrevik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedListFragmentTest {
  private PagedListFragment fragment;
  private ListView list;

  @Before
  public void setUp() {
    ArrayList<String> rows = new ArrayList<>();
    for (int i = 1; i <= 50; i++) {
      rows.add("row " + i);
    }
    Bundle args = new Bundle();
    args.putStringArrayList(PagedListFragment.ROWS, rows);
    fragment = new PagedListFragment();
    fragment.setArguments(args);
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // commitNow attaches the fragment at once, so getView on the next line already has the view.
    activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    // The tests rely on the fragment's root view being the ListView itself.
    list = (ListView) fragment.getView();
  }

  @Test
  public void scrollingToTheBottomLoadsTheNextPage() {
    // Only the first page is shown at start; after one scroll to the end, rows 21 to 40 are added.
    assertEquals(20, list.getCount());
    scrollToBottom();
    assertEquals(40, list.getCount());
    assertEquals(2, fragment.currentPage);
  }

  @Test
  public void filterShowingFewerThanAPageAsksForNoPage() {
    fragment.setFilter("row 1");
    // Of the twenty loaded rows, "row 1" matches row 1 and rows 10 to 19, which makes eleven.
    assertEquals(11, list.getCount());
    scrollToBottom();
    // This proves the list did scroll, so the unchanged page below is not due to a missed scroll.
    assertTrue(list.getFirstVisiblePosition() > 0);
    assertEquals(1, fragment.currentPage);
    assertEquals(20, fragment.items.size());
  }

  private void scrollToBottom() {
    list.setSelection(list.getCount() - 1);
    // Idling the main looper runs the posted scroll and load work before the asserts read the
    // list.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
