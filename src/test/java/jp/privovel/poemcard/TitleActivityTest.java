/*
 * Checks the entry path: the package's launch intent resolves to TitleActivity, its start button
 * opens MainActivity, its options menu opens HelpActivity, and the help screen loads its guide
 * from the assets. Views are reached by fixed child indexes, so reordering the layouts breaks
 * these tests.
 */
package jp.privovel.poemcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * The start: title screen, its menu and the help screen. Run by name, the first test is the
 * app's start under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	@Test
	public void launcherStartsTitleAndStartButtonOpensGame() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.privovel.poemcard");
		assertEquals(TitleActivity.class.getName(), launch.getComponent().getClassName());
		// The activity is built from the class named in the launch intent, and asSubclass fails
		// early if that class is not an Activity.
		TitleActivity title = (TitleActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		ViewGroup root = (ViewGroup) ((ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0);
		// The start button is the first child of the root layout's second child.
		ImageButton start = (ImageButton) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		start.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpMenuOpensHelp() {
		TitleActivity title = Robolectric.setupActivity(TitleActivity.class);
		RoboMenu menu = new RoboMenu(title);
		// RoboMenu is an in-memory menu, and onCreateOptionsMenu fills it as the framework would.
		title.onCreateOptionsMenu(menu);
		MenuItem help = menu.findItem(R.id.help_menu);
		assertEquals("遊び方", help.getTitle());

		// true means the activity handled the item.
		assertTrue(title.onOptionsItemSelected(help));
		assertEquals(HelpActivity.class.getName(),
				shadowOf(title).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpLoadsGuideFromAssets() throws Exception {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		ViewGroup root = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		// The WebView is the root's second child, and its shadow records the last URL it was asked
		// to load.
		WebView web = (WebView) root.getChildAt(1);
		assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());

		try (InputStream in = help.getAssets().open("help.html")) {
			// The asset is read as UTF-8 so that the Japanese term can be matched.
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page.contains("お手つき"));
		}
	}
}
