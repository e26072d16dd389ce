/*
 * Checks the options menu shared by all four screens, and the texts of the Help and About screens.
 * Each screen is opened, and MainActivityTest.menu picks Help, About and Main Menu in turn,
 * reading the intent each one started. The main screen's Main Menu starts nothing. Every other
 * screen restarts the main screen as a new, cleared task. Because opening the main screen creates
 * its chain in the background, the firewall is reset first and awaited last.
 */
package draveza.educational.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void emptyFirewall() throws Exception {
		Device.reset();
	}

	@Test
	public void everyScreenOpensHelpAndAboutAndAllButMainGoBack() throws Exception {
		Class<?>[] screens = { MainActivity.class, incoming.class, outgoing.class, logs.class };
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// Each started intent is consumed as it is read, so these three checks see only their
			// own item's start.
			assertEquals(Help.class.getName(), MainActivityTest.menu(activity, "Help").getComponent().getClassName());
			assertEquals(About.class.getName(), MainActivityTest.menu(activity, "About").getComponent().getClassName());
			Intent main = MainActivityTest.menu(activity, "Main Menu");
			if (screen == MainActivity.class) {
				assertNull(main);
			} else {
				assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
				// The flags must be exactly these two: the main screen replaces the task rather
				// than stacking on top of it.
				assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
			}
		}
		// lets the main screen's start, which runs in the background, end before the next test
		Device.await("logdrop", l -> l.contains("DROP "));
	}

	@Test
	public void helpAndAboutShowTheirTexts() {
		assertTrue(text(Help.class).contains("Create Rule"));
		assertTrue(text(About.class).startsWith("Advanced Firewall\nVersion 1.0"));
	}

	static String text(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// Help sets a bare TextView as its content, so that view is the content frame's first
		// child.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}
}
