/*
 * Tests the main screen. Starting it must create the logdrop chain once, in the background. Its
 * first three buttons open the rule and log screens, and the fourth finishes it. menu() lets other
 * tests pick an options item by title and read back the intent it started. Because the start keeps
 * running in the background, tests that launch the main screen wait for the chain before ending,
 * so the work does not run into the next test's reset.
 */
package draveza.educational.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Compared as a whole, trailing spaces included. The LOG prefix here is the marker LogsTest
	 * counts drops by.
	 */
	static final String LOGDROP = "Chain logdrop (0 references)\n"
			+ "num  target     prot opt source               destination\n"
			+ "1    LOG        all  --  0.0.0.0/0            0.0.0.0/0            LOG flags 0 level 4 prefix \"Dropped : \"\n"
			+ "2    DROP       all  --  0.0.0.0/0            0.0.0.0/0           \n";

	@Before
	public void emptyFirewall() throws Exception {
		Device.reset();
	}

	@Test
	public void startMakesTheLogdropChainOnceWithoutHoldingUpTheScreen() throws Exception {
		// While the lock is held, setup() still returns and the chain does not exist yet, which
		// shows the creation runs off the main thread.
		Process lock = Device.hold();
		Robolectric.buildActivity(MainActivity.class).setup().get();
		assertFalse(new File(Device.STATE, "chains/logdrop").exists());
		lock.destroy();
		// The chain appears only after the lock is released, and then it holds its LOG and DROP
		// rules.
		assertEquals(LOGDROP, Device.await("logdrop", l -> l.contains("DROP ")));

		// A second start must leave the existing chain as it is, not append its rules again.
		Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(500);
		assertEquals(LOGDROP, Device.rules("logdrop"));
	}

	@Test
	public void buttonsOpenTheScreensAndExit() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Buttons 0 to 2 open these screens in this order. Button 3 closes the main screen.
		Class<?>[] screens = { incoming.class, outgoing.class, logs.class };
		for (int i = 0; i < screens.length; i++) {
			buttons.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		buttons.getChildAt(3).performClick();
		assertTrue(main.isFinishing());
		// lets the start, which runs in the background, end before the next test
		Device.await("logdrop", l -> l.contains("DROP "));
	}

	/** Picks the options menu item with the given title, as a tap on it would. */
	static Intent menu(Activity screen, String title) {
		// The popup serves only to supply an empty Menu for the screen to fill.
		PopupMenu popup = new PopupMenu(screen, screen.getWindow().getDecorView());
		screen.onCreateOptionsMenu(popup.getMenu());
		for (int i = 0; i < popup.getMenu().size(); i++) {
			if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
				screen.onOptionsItemSelected(popup.getMenu().getItem(i));
			}
		}
		// Returns null when the item started nothing. Each call consumes the intent, so later
		// calls see only new starts.
		return shadowOf(screen).getNextStartedActivity();
	}
}
