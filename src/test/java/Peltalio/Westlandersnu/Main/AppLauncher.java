/*
 * Asks the package manager for the launch intent and builds that activity through its full
 * lifecycle. It then lets the main looper run for about three seconds. Finally it prints the
 * action bar title, the tabs, the drawer entries, and the title and info of every list row.
 */
package Peltalio.Westlandersnu.Main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/*
 * Starts the app under Robolectric as Android would (the manifest's launcher activity with the
 * manifest's Application) and prints the first screen. Not part of the test suite: the README's
 * start command runs it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Sleeping as well as idling gives background loads real time to finish and post their
		// results. Each posted result then runs on the idle that follows. Thirty rounds of 100 ms
		// set the total wait.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		System.out.println("== " + app.getClass().getSimpleName() + " / " + launcher.getSimpleName() + " ==");
		System.out.println("Title: " + activity.getActionBar().getTitle());
		for (int i = 0; i < activity.getActionBar().getTabCount(); i++) {
			System.out.println("Tab: " + activity.getActionBar().getTabAt(i).getText());
		}
		ListAdapter drawer = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
		for (int i = 0; i < drawer.getCount(); i++) {
			System.out.println("Drawer: " + ((ObjectDrawerItem) drawer.getItem(i)).name);
		}
		// Casts the launcher activity to ListActivity. Rows are built with no view to recycle, so
		// rows off screen are printed too.
		ListView list = ((ListActivity) activity).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("Row " + i + ": " + ((TextView) row.findViewById(R.id.title)).getText()
					+ " | " + ((TextView) row.findViewById(R.id.info)).getText());
		}
	}
}
