/*
 * Tests the moving screen, which lists the INPUT chain the way the rule screens do. The list must
 * be built in the background while the iptables lock is held. Deny rows show a system drawable. A
 * tapped row turns green and shows its cells as toasts. The seeding and the row and wait helpers
 * come from RuleScreen and Device.
 */
package draveza.educational.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovingTest {
	@Before
	public void emptyFirewall() throws Exception {
		Device.reset();
	}

	@Test
	public void listsTheInputChainWithoutHoldingUpTheScreenAndATappedRowTurnsGreenAndToastsItsCells() throws Exception {
		// Fails with NameNotFoundException unless the manifest declares moving.
		RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), moving.class), 0);
		// This screen always lists INPUT, so the rules go there.
		RuleScreen.seed("INPUT");
		Device.su("iptables -A INPUT -p tcp --dport 22 -j ACCEPT");
		Process lock = Device.hold();
		Activity activity = Robolectric.buildActivity(moving.class).setup().get();
		// The lock stops the listing from finishing, yet setup() has returned, so the table is
		// still empty.
		assertEquals(0, RuleScreen.table(activity).getChildCount());
		lock.destroy();
		// Six children: the header row plus the four seeded rules and the one added above.
		RuleScreen.shown(activity, 6);
		// On this screen, deny rows show this system drawable rather than the one RuleScreen.row
		// checks by default.
		int busy = android.R.drawable.presence_busy;
		assertEquals(5, RuleScreen.rowCount(activity));
		assertEquals(List.of("1", "Web/HTTP", "deny", "TCP", "Any", "Any", "Any", "80", "N/A", "N/A"), RuleScreen.row(activity, 1, busy));
		assertEquals(List.of("2", "Bob's PC", "allow", "All", "10.0.0.5", "Any", "Any", "Any", "Any", "Any"), RuleScreen.row(activity, 2, busy));
		assertEquals(List.of("3", "Ping", "deny", "ICMP", "Any", "Any", "N/A", "N/A", "8", "0"), RuleScreen.row(activity, 3, busy));
		assertEquals(List.of("4", "DNS", "allow", "UDP", "Any", "Any", "1000 - 2000", "53", "N/A", "N/A"), RuleScreen.row(activity, 4, busy));
		// A rule with no comment shows four dashes as its title.
		assertEquals(List.of("5", "----", "allow", "TCP", "Any", "Any", "Any", "22", "N/A", "N/A"), RuleScreen.row(activity, 5, busy));

		// Row 4 is the DNS rule. The tap raises seven toasts in all, these texts are among them,
		// and the last one is N/A.
		RuleScreen.tap(activity, 4);
		assertEquals(Color.GREEN, ((ColorDrawable) RuleScreen.table(activity).getChildAt(4).getBackground()).getColor());
		assertEquals(7, ShadowToast.shownToastCount());
		for (String cell : new String[] { "4", "Any", "1000 - 2000", "53", "N/A" }) {
			assertTrue(cell, ShadowToast.showedToast(cell));
		}
		assertEquals("N/A", ShadowToast.getTextOfLatestToast());
	}
}
