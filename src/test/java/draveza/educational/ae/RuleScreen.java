/*
 * Shared tests for the two rule-table screens. Each subclass supplies the activity, the chain it
 * edits, and the chain it must never touch, and @After checks that one is still empty. The tests
 * open the screen and wait in shown() for the background listing. They click buttons, fill the
 * latest AlertDialog, and press its buttons through press(), which runs the main looper. They then
 * poll the chain with await(), which compares the numbered expected lines with strip() of the
 * iptables listing. Each dialog step opens a new screen, so the checks always start from a freshly
 * listed table.
 */
package draveza.educational.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The jobs of a rule table screen (incoming on INPUT, outgoing on OUTPUT), run as a person would
 * through its buttons, dialogs and rows. The stand-in's listing is what the chain is checked against.
 */
abstract class RuleScreen {
	/**
	 * One rule per protocol case: TCP, any protocol, ICMP and UDP. The comment "Bob's*PC" is shown
	 * as "Bob's PC", and a typed title "Block All" is stored as "Block*All", so spaces and * swap
	 * between the screen and the chain.
	 */
	static final String[] SEED = {
			"-p tcp -m tcp --sport 1:65535 --dport 80 -j logdrop -m comment --comment Web/HTTP",
			"-s 10.0.0.5 -j ACCEPT -m comment --comment \"Bob's*PC\"",
			"-p icmp --icmp-type 8/0 -j logdrop -m comment --comment Ping",
			"-p udp -m udp --sport 1000:2000 --dport 53 -j ACCEPT -m comment --comment DNS" };
	/**
	 * These are the seeded rules as strip() leaves them, without the rule number. A source port
	 * range of 1:65535 reads as Any on screen, and logdrop reads as deny while ACCEPT reads as
	 * allow.
	 */
	static final String WEB = "logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpt:80 /* Web/HTTP */";
	static final String MINE = "ACCEPT all -- 10.0.0.5 0.0.0.0/0 /* Bob's*PC */";
	static final String PING = "logdrop icmp -- 0.0.0.0/0 0.0.0.0/0 icmptype 8 code 0 /* Ping */";
	static final String DNS = "ACCEPT udp -- 0.0.0.0/0 0.0.0.0/0 udp spts:1000:2000 dpt:53 /* DNS */";

	final Class<? extends Activity> screen;
	final String chain;
	final String other;

	RuleScreen(Class<? extends Activity> screen, String chain, String other) {
		this.screen = screen;
		this.chain = chain;
		this.other = other;
	}

	@Before
	public void emptyFirewall() throws Exception {
		Device.reset();
	}

	@After
	public void otherChainUntouched() throws Exception {
		assertEquals(List.of(), rules(other));
	}

	@Test
	public void listsEveryRuleWithItsCellsWithoutHoldingUpTheScreen() throws Exception {
		seed();
		Device.su("iptables -A " + chain + " -p tcp --dport 22 -j ACCEPT");
		Process lock = Device.hold();
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// setup() returned while the lock blocked the listing, so the table has not been filled
		// yet.
		assertEquals(0, table(activity).getChildCount());
		lock.destroy();
		// Six children: the header row plus five rules.
		shown(activity, 6);
		assertEquals(5, rowCount(activity));
		assertEquals(List.of("1", "Web/HTTP", "deny", "TCP", "Any", "Any", "Any", "80", "N/A", "N/A"), row(activity, 1));
		assertEquals(List.of("2", "Bob's PC", "allow", "All", "10.0.0.5", "Any", "Any", "Any", "Any", "Any"), row(activity, 2));
		assertEquals(List.of("3", "Ping", "deny", "ICMP", "Any", "Any", "N/A", "N/A", "8", "0"), row(activity, 3));
		assertEquals(List.of("4", "DNS", "allow", "UDP", "Any", "Any", "1000 - 2000", "53", "N/A", "N/A"), row(activity, 4));
		assertEquals(List.of("5", "----", "allow", "TCP", "Any", "Any", "Any", "22", "N/A", "N/A"), row(activity, 5));
	}

	@Test
	public void createRuleAppendsEachProtocolsDenyAndAllowRules() throws Exception {
		// protocol, radio, then title, source, destination, source port or type, destination port or code
		Object[][] cases = {
				{ 0, R.id.radioButton1, "Block All", "", "", null, null, "logdrop all -- 0.0.0.0/0 0.0.0.0/0 /* Block*All */" },
				{ 0, R.id.radioButton2, "Bob's Lan", "10.0.0.0/8", "10.0.0.1", null, null,
						"ACCEPT all -- 10.0.0.0/8 10.0.0.1 /* Bob's*Lan */" },
				{ 1, R.id.radioButton1, "Web", "", "", "", "",
						"logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpts:1:65535 /* Web */" },
				{ 1, R.id.radioButton2, "Ssh", "10.0.0.2", "10.0.0.3", "1024:2048", "22",
						"ACCEPT tcp -- 10.0.0.2 10.0.0.3 tcp spts:1024:2048 dpt:22 /* Ssh */" },
				{ 2, R.id.radioButton1, "Games", "", "10.0.0.4", "", "27015",
						"logdrop udp -- 0.0.0.0/0 10.0.0.4 udp spts:1:65535 dpt:27015 /* Games */" },
				{ 2, R.id.radioButton2, "Ntp", "10.0.0.5", "", "123", "",
						"ACCEPT udp -- 10.0.0.5 0.0.0.0/0 udp spt:123 dpts:1:65535 /* Ntp */" },
				{ 3, R.id.radioButton1, "No Ping", "", "", "8", "0", "logdrop icmp -- 0.0.0.0/0 0.0.0.0/0 icmptype 8 code 0 /* No*Ping */" },
				{ 3, R.id.radioButton2, "Icmp", "10.0.0.6", "", "8", "", "ACCEPT icmp -- 10.0.0.6 0.0.0.0/0 /* Icmp */" } };
		// The expected list grows with every case, so each await also proves the earlier rules are
		// still there, in the order they were appended.
		List<String> expected = new ArrayList<String>();
		for (Object[] c : cases) {
			Activity activity = open();
			// button1 opens the protocol chooser, where spinner index 0 is All, 1 TCP, 2 UDP and 3
			// ICMP. Its neutral button opens that protocol's form.
			activity.findViewById(R.id.button1).performClick();
			AlertDialog choose = dialog();
			((Spinner) choose.findViewById(R.id.spinner1)).setSelection((Integer) c[0]);
			press(choose, AlertDialog.BUTTON_NEUTRAL);
			AlertDialog form = dialog();
			// The All form uses rtitle, with edtitle as source and editText2 as destination. The
			// other forms have their own title field and put source in editText2 and destination
			// in edtitle.
			boolean all = (Integer) c[0] == 0;
			type(form, all ? R.id.rtitle : (Integer) c[0] == 3 ? R.id.rtitleicmp : R.id.rtitletcp, (String) c[2]);
			type(form, all ? R.id.edtitle : R.id.editText2, (String) c[3]);
			type(form, all ? R.id.editText2 : R.id.edtitle, (String) c[4]);
			if (!all) {
				type(form, R.id.editText3, (String) c[5]);
				type(form, R.id.editText4, (String) c[6]);
			}
			// radioButton1 means deny and is stored as logdrop. radioButton2 means allow and is
			// stored as ACCEPT.
			form.findViewById((Integer) c[1]).performClick();
			press(form, AlertDialog.BUTTON_NEUTRAL);
			expected.add((String) c[7]);
			await(expected);
		}
	}

	@Test
	public void predefinedRulesAppendTheTickedServicesDenyRules() throws Exception {
		Activity activity = open();
		activity.findViewById(R.id.Button01).performClick();
		AlertDialog form = dialog();
		// Six ticks give seven rules, checked below as a sorted set.
		for (int box : new int[] { R.id.inv, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6 }) {
			form.findViewById(box).performClick();
		}
		press(form, AlertDialog.BUTTON_NEUTRAL);
		// The count alone ends the wait. The order of appending is not asserted, which is why the
		// rules are sorted next.
		Device.await(chain, l -> strip(l).size() == 7);
		List<String> added = rules(chain);
		// The leading rule number is dropped first, so sorting compares the rule text.
		added.replaceAll(l -> l.substring(l.indexOf(' ') + 1));
		added.sort(null);
		assertEquals(Arrays.asList("logdrop icmp -- 0.0.0.0/0 0.0.0.0/0 icmptype 8 code 0 /* Ping */",
				"logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpt:110 /* Email/POP3 */",
				"logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpt:21 /* FTP */",
				"logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpt:23 /* Telnet */",
				"logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpt:25 /* Email/SMTP */",
				"logdrop tcp -- 0.0.0.0/0 0.0.0.0/0 tcp spts:1:65535 dpt:80 /* Web/HTTP */",
				"logdrop udp -- 0.0.0.0/0 0.0.0.0/0 udp spts:1:65535 dpt:53 /* DNS */"), added);
	}

	@Test
	public void tappedRuleShowsItsDetailsAndEditReplacesItWithTheOtherAction() throws Exception {
		seed();
		Activity activity = open();
		tap(activity, 1);
		AlertDialog details = dialog();
		// The detail labels show Any for a wildcard address or the full port range, and N/A for
		// fields that do not apply to the protocol.
		assertEquals("Rule 1 Title: Web/HTTP", shadowOf(details).getTitle().toString());
		assertEquals(View.GONE, details.findViewById(R.id.tvclicktitle).getVisibility());
		int[] labels = { R.id.tvclickproto, R.id.tvclicksourceip, R.id.tvclickdstip, R.id.tvclicksport, R.id.tvclickdport,
				R.id.tvclicktype, R.id.tvclickcode };
		String shown = "";
		for (int label : labels) {
			shown += ((TextView) details.findViewById(label)).getText() + "|";
		}
		assertEquals("Protocol: TCP|Source IP: Any|Destination IP: Any|Source Port: Any|Destination Port: 80|"
				+ "ICMP Type: N/A|ICMP Code: N/A|", shown);

		// row, the form's fields and what they hold, the action it shows, the rule after the other action, then
		// the field emptied before the update, if any
		Object[][] edits = {
				{ 1, new int[] { R.id.rtitletcp, R.id.editText2, R.id.edtitle, R.id.editText3, R.id.editText4 },
						"Web/HTTP||||80", R.id.radioButton1, WEB.replace("logdrop", "ACCEPT") },
				{ 2, new int[] { R.id.rtitle, R.id.edtitle, R.id.editText2 }, "Bob's PC|10.0.0.5|", R.id.radioButton2,
						MINE.replace("ACCEPT", "logdrop") },
				{ 3, new int[] { R.id.rtitleicmp, R.id.editText2, R.id.edtitle, R.id.editText3, R.id.editText4 },
						"Ping|||8|0", R.id.radioButton1, "ACCEPT icmp -- 0.0.0.0/0 0.0.0.0/0 /* Ping */", R.id.editText4 },
				{ 4, new int[] { R.id.rtitletcp, R.id.editText2, R.id.edtitle, R.id.editText3, R.id.editText4 },
						"DNS|||1000:2000|53", R.id.radioButton2, DNS.replace("ACCEPT", "logdrop") } };
		List<String> expected = new ArrayList<String>(Arrays.asList(WEB, MINE, PING, DNS));
		for (Object[] e : edits) {
			activity = open();
			tap(activity, (Integer) e[0]);
			// On the details dialog, positive opens the edit form, negative removes the rule, and
			// neutral starts a change of position.
			press(dialog(), AlertDialog.BUTTON_POSITIVE);
			AlertDialog form = dialog();
			List<String> filled = new ArrayList<String>();
			for (int field : (int[]) e[1]) {
				filled.add(((EditText) form.findViewById(field)).getText().toString());
			}
			assertEquals(e[2], String.join("|", filled));
			assertTrue(((RadioButton) form.findViewById((Integer) e[3])).isChecked());
			// Clicking the radio button that is not checked flips the rule between logdrop and
			// ACCEPT.
			form.findViewById((Integer) e[3] == R.id.radioButton1 ? R.id.radioButton2 : R.id.radioButton1).performClick();
			if (e.length > 5) {
				// Only the Ping case empties editText4, its ICMP code, which leaves the rule
				// without an icmptype match, just as in create.
				type(form, (Integer) e[5], "");
			}
			press(form, AlertDialog.BUTTON_NEUTRAL);
			// The edit replaces the rule in place, so rule n is element n-1 and the other rules
			// keep their order.
			expected.set((Integer) e[0] - 1, (String) e[4]);
			await(expected);
		}
	}

	@Test
	public void removeDeletesTheTappedRule() throws Exception {
		seed();
		Activity activity = open();
		tap(activity, 2);
		// Negative removes the rule, and the rules below it move up one place.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		await(Arrays.asList(WEB, PING, DNS));
	}

	@Test
	public void changePositionMovesTheRuleToTheTickedRow() throws Exception {
		seed();
		// from, to, then the order after the move: each protocol's rule is moved once
		Object[][] moves = { { 1, 3, MINE, PING, WEB, DNS }, { 4, 1, DNS, MINE, PING, WEB }, { 2, 4, DNS, PING, WEB, MINE },
				{ 2, 1, PING, DNS, WEB, MINE } };
		for (Object[] m : moves) {
			Activity activity = open();
			tap(activity, (Integer) m[0]);
			// Neutral puts the screen into moving mode. Ticking the CheckBox in a row's first cell
			// picks the destination, and the child index equals the rule number because the header
			// is child 0.
			press(dialog(), AlertDialog.BUTTON_NEUTRAL);
			((CheckBox) ((TableRow) table(activity).getChildAt((Integer) m[1])).getChildAt(0)).performClick();
			ViewGroup content = activity.findViewById(android.R.id.content);
			View progress = content.getChildAt(content.getChildCount() - 1);
			// The progress indicator added last to the content frame must be visible while the
			// move runs.
			assertTrue(progress instanceof ProgressBar && progress.getVisibility() == View.VISIBLE);
			await(Arrays.asList((String) m[2], (String) m[3], (String) m[4], (String) m[5]));
		}
	}

	@Test
	public void aRuleWithAnotherTargetOpensAndMovesKeepingIt() throws Exception {
		seed();
		// RETURN is neither logdrop nor ACCEPT, so this checks that an unknown target survives
		// being moved unchanged.
		Device.su("iptables -A " + chain + " -j RETURN -m comment --comment Back");
		Activity activity = open();
		tap(activity, 5);
		assertEquals("Rule 5 Title: Back", shadowOf(dialog()).getTitle().toString());
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		((CheckBox) ((TableRow) table(activity).getChildAt(1)).getChildAt(0)).performClick();
		await(Arrays.asList("RETURN all -- 0.0.0.0/0 0.0.0.0/0 /* Back */", WEB, MINE, PING, DNS));
	}

	@Test
	public void removeAllAsksThenFlushesAndDoesNothingOnAnEmptyTable() throws Exception {
		open().findViewById(R.id.button2).performClick();
		// dialog() gives null here, so no warning is shown when the table is empty.
		assertNull(dialog());

		seed();
		open().findViewById(R.id.button2).performClick();
		AlertDialog warning = dialog();
		assertEquals("WARNING!", shadowOf(warning).getTitle().toString());
		press(warning, AlertDialog.BUTTON_POSITIVE);
		// A flush leaves an empty chain, which strip() reads as an empty list.
		await(List.of());
	}

	void seed() throws Exception {
		seed(chain);
	}

	/**
	 * Static so that MovingTest can seed INPUT without a screen instance.
	 */
	static void seed(String chain) throws Exception {
		for (String rule : SEED) {
			Device.su("iptables -A " + chain + " " + rule);
		}
	}

	/** Opens the screen and waits until its table shows the chain's rules. */
	Activity open() throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// An empty chain shows no header row, so zero children are expected. Otherwise the header
		// adds one, and three rules mean four children.
		int rules = rules(chain).size();
		shown(activity, rules == 0 ? 0 : rules + 1);
		return activity;
	}

	/** Waits, at most ten seconds, until the screen, which lists in the background, shows this many table rows. */
	static void shown(Activity activity, int children) throws Exception {
		// 500 rounds of 20 ms give the ten seconds. Idling the main looper lets the UI work posted
		// from the background run. If the count is never reached, this returns anyway and the
		// caller's next assertion fails.
		for (int i = 0; i < 500 && table(activity).getChildCount() < children; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static TableLayout table(Activity activity) {
		return activity.findViewById(R.id.tableLayout1);
	}

	/** One header row, then the rule rows. */
	static int rowCount(Activity activity) {
		return table(activity).getChildCount() - 1;
	}

	static void tap(Activity activity, int rule) {
		table(activity).getChildAt(rule).performClick();
	}

	static List<String> row(Activity activity, int rule) {
		// The rule screens mark deny with R.drawable.prohit. MovingTest passes its own icon
		// instead.
		return row(activity, rule, R.drawable.prohit);
	}

	/** A row's cells as shown; the Action icon reads as deny when it shows the given drawable, else allow. */
	static List<String> row(Activity activity, int rule, int denyIcon) {
		TableRow row = (TableRow) table(activity).getChildAt(rule);
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			View cell = row.getChildAt(i);
			if (cell instanceof ImageView) {
				// Drawables are compared by ConstantState, because separate getDrawable calls
				// return different objects for the same resource.
				boolean deny = ((ImageView) cell).getDrawable().getConstantState()
						.equals(activity.getResources().getDrawable(denyIcon).getConstantState());
				cells.add(deny ? "deny" : "allow");
			} else if (!(cell instanceof CheckBox)) {
				cells.add(((TextView) cell).getText().toString());
			}
		}
		return cells;
	}

	static AlertDialog dialog() {
		// The most recent dialog shown in this test, or null if none has been shown.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the click's posted work, so the next dialog or the background command has
		// started before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(AlertDialog dialog, int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	static List<String> rules(String chain) throws Exception {
		return strip(Device.rules(chain));
	}

	/** Waits until the chain holds just these rules, in this order. */
	void await(List<String> expected) throws Exception {
		List<String> numbered = new ArrayList<String>();
		for (String rule : expected) {
			// The integer sum happens before the string concatenation, so the first rule is
			// numbered 1: [WEB, PING] becomes "1 " + WEB and "2 " + PING.
			numbered.add(numbered.size() + 1 + " " + rule);
		}
		Device.await(chain, l -> strip(l).equals(numbered));
	}

	/** A listing's rules, numbered, without the headers and with the columns' padding taken out. */
	static List<String> strip(String listing) {
		List<String> lines = new ArrayList<String>(Arrays.asList(listing.split("\n")));
		// The chain and column headers are the first two lines. A listing with fewer lines makes
		// subList throw.
		lines.subList(0, 2).clear();
		lines.replaceAll(l -> l.trim().replaceAll(" +", " "));
		return lines;
	}
}
