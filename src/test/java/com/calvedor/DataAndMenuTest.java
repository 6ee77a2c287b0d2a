/*
 * Tests the DataManager singleton and MenuUtil. News lists are cached per issue and filtered by
 * category, observers are kept through weak references and called newest first, and the foot menu
 * has fixed ids. DataManager is shared, so state left by one test is visible to the next.
 */
package com.calvedor;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DataSetObserver;

import com.calvedor.app.menu.Menu;
import com.calvedor.app.menu.MenuUtil;
import com.calvedor.bean.NewsEntity;
import com.calvedor.data.DataManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataAndMenuTest {

	private final DataManager data = DataManager.getInstance();
	private final StringBuilder calls = new StringBuilder();

	private DataSetObserver observer(final String name) {
		return new DataSetObserver() {
			public void onChanged() {
				calls.append(name);
			}
		};
	}

	@Test
	public void newsByIssueAndCategory() {
		ArrayList<NewsEntity> list = new ArrayList<NewsEntity>();
		for (String category : new String[] { "1", "2", "1" }) {
			NewsEntity news = new NewsEntity();
			news.setNewsCategory(category);
			list.add(news);
		}
		data.addnewsInfo("11", list);
		// Filtering keeps the original order, so category "1" yields the first and third items.
		assertEquals(Arrays.asList(list.get(0), list.get(2)), data.getnewsInfo("11", "1"));
		assertEquals(Arrays.asList(list.get(1)), data.getnewsInfo("11", "2"));
		assertTrue(data.getnewsInfo("12", "1").isEmpty());
		// An empty category gives null, while an issue with no cached news gives an empty list.
		assertNull(data.getnewsInfo("11", ""));
		assertSame(list, data.getnewsInfoByIssue("11"));
		// a lookup of an uncached issue, then an append
		assertNull(data.getnewsInfoByIssue("13"));
		// The one-argument form fills the newsInfo field, which afterwards equals the list.
		data.addnewsInfo(list);
		assertEquals(list, data.newsInfo);
	}

	@Test
	public void observersHeldWeaklyAndNotifiedLastFirst() {
		data.clearAllObserver();
		DataSetObserver a = observer("a");
		data.addObserver(a);
		data.addObserver(observer("x"));
		DataSetObserver b = observer("b");
		data.addObserver(b);
		// The probe has no strong reference. Once the probe is collected, collection has almost
		// certainly also cleared observer "x", which nothing else holds.
		WeakReference<Object> probe = new WeakReference<Object>(new Object());
		for (int i = 0; i < 50 && probe.get() != null; i++) {
			System.gc();
		}
		data.notifyObservers();
		data.notifyObserver(a);
		// "ba" comes from notifyObservers, which calls b before a and skips the collected x. The
		// last "a" comes from notifyObserver(a).
		assertEquals("baa", calls.toString());
	}

	@Test
	public void footMenus() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<Menu> menus = MenuUtil.getFootMenus(context);
		// The foot menu holds ids 1, 2 and 4. Id 3 is not among them, so getMenuById returns null
		// for it.
		assertEquals(3, menus.size());
		assertEquals("1", menus.get(0).getId());
		assertEquals("2", menus.get(1).getId());
		assertEquals("4", menus.get(2).getId());
		assertEquals("4", MenuUtil.getMenuById(context, "4").getId());
		assertNull(MenuUtil.getMenuById(context, "3"));
	}
}
