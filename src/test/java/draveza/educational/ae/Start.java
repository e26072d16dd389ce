/*
 * Starts the main activity under Robolectric and prints its title, each button label in its root
 * layout, then whatever Device.await returns for "logdrop".
 */
package draveza.educational.ae;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (README): opens the main screen under Robolectric, the app's host here, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The content frame's first child must be the button layout; each of its children is later
		// cast to Button, so any other view throws.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println(main.getTitle() + " - main screen");
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.println("[ " + ((Button) buttons.getChildAt(i)).getText() + " ]");
		}
		// The predicate accepts only lines containing "DROP ".
		System.out.println(Device.await("logdrop", l -> l.contains("DROP ")));
	}
}
