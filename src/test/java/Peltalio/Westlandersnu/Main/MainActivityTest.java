package Peltalio.Westlandersnu.Main;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/* Runs against stubs/server.py; AsyncTasks run inline so that each load has finished when a step returns. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static View row(MainActivity activity, int position) {
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	static String rowTitle(MainActivity activity, int position) {
		return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void startShowsTabsDrawerAndNewsWithAdvertisementRows() {
		MainActivity activity = start();

		ActionBar bar = activity.getActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("Nieuws", bar.getTabAt(0).getText());
		assertEquals("Tweets", bar.getTabAt(1).getText());

		ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
		String[] entries = {"Laatste Nieuws", "Tweets", "Agenda", "Vacatures", "Naaldwijk", "Wateringen", "Monster"};
		assertEquals(entries.length, drawer.getCount());
		for (int i = 0; i < entries.length; i++) {
			assertEquals(entries[i], ((ObjectDrawerItem) drawer.getItem(i)).name);
		}

		assertEquals(14, activity.getListAdapter().getCount());
		assertEquals("http://www.tuincentrum.example/", rowTitle(activity, 0));
		assertEquals("Nieuwe fietsbrug over de Lee geopend", rowTitle(activity, 1));
		assertEquals("http://www.bakkerij.example/", rowTitle(activity, 10));
		assertEquals("Nieuwe bomen langs de Veilingroute", rowTitle(activity, 13));
	}
}
