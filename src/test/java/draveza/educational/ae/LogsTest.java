/*
 * Tests the logs screen against kernel log lines written through Device.kernel. The screen reads
 * the log in the background, so every check first waits in shown(), which counts the lines
 * carrying the Dropped prefix and expects two table rows for each. Refresh and Clear restart the
 * screen, and restarted() follows the started intent into a new instance. Export writes an .xls
 * file under /sdcard, and the test reads it back with POI and compares it with the rows on screen.
 */
package draveza.educational.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
	/**
	 * Direction comes from IN= and OUT=. An interface after IN= with OUT= blank gives In, and the
	 * reverse gives Out, as the expected rows show.
	 */
	static final String TCP_IN = "[ 1204.311] Dropped : IN=wlan0 OUT= MAC=00:11:22:33:44:55:66:77:88:99:aa:bb:08:00 "
			+ "SRC=10.0.0.9 DST=10.0.0.2 LEN=60 TOS=0x00 PREC=0x00 TTL=64 ID=4242 DF PROTO=TCP SPT=40000 DPT=80 WINDOW=65535 RES=0x00 SYN URGP=0";
	static final String UDP_OUT = "[ 1210.002] Dropped : IN= OUT=rmnet0 SRC=10.0.0.2 DST=10.0.0.53 LEN=71 TOS=0x00 PREC=0x00 "
			+ "TTL=64 ID=777 PROTO=UDP SPT=5353 DPT=53 LEN=51";
	/**
	 * ICMP has TYPE and CODE where TCP and UDP have ports, and these fill the same last two
	 * columns.
	 */
	static final String ICMP_IN = "[ 1215.500] Dropped : IN=lo OUT= MAC=00:00:00:00:00:00:00:00:00:00:00:00:08:00 "
			+ "SRC=127.0.0.1 DST=127.0.0.1 LEN=84 TOS=0x00 PREC=0x00 TTL=64 ID=1 DF PROTO=ICMP TYPE=8 CODE=0 ID=99 SEQ=1";
	static final List<String> HEADER = List.of("Direction", "Source-IP", "Destination-IP", "Protocol", "Source-Port / Type",
			"Destination-Port / Code");

	@Before
	public void emptyLog() throws Exception {
		Device.reset();
	}

	@Test
	public void listsEveryDropNewestFirstEachAfterItsHeader() throws Exception {
		// The two lines without the Dropped prefix must not appear. The three drops come back
		// newest first, each with its own header row before it.
		Device.kernel(TCP_IN, "[ 1205.000] wlan0: associated", UDP_OUT, "[ 1212.100] healthd: battery l=80", ICMP_IN);
		assertEquals(List.of(HEADER, List.of("In", "127.0.0.1", "127.0.0.1", "ICMP", "8", "0"),
				HEADER, List.of("Out", "10.0.0.2", "10.0.0.53", "UDP", "5353", "53"),
				HEADER, List.of("In", "10.0.0.9", "10.0.0.2", "TCP", "40000", "80")), rows(open()));

		// A fresh screen after a reset shows only the new drop, so rows are reread rather than
		// kept.
		Device.reset();
		Device.kernel(UDP_OUT);
		assertEquals(List.of(HEADER, List.of("Out", "10.0.0.2", "10.0.0.53", "UDP", "5353", "53")), rows(open()));
	}

	@Test
	public void refreshRereadsTheLog() throws Exception {
		Device.kernel(TCP_IN);
		Activity activity = open();
		Device.kernel(UDP_OUT);
		// Refresh finishes this screen and starts another, which reads both drops: two headers
		// plus two rows make four.
		button(activity, 0).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(4, rows(restarted(activity)).size());
	}

	@Test
	public void clearEmptiesTheKernelLog() throws Exception {
		Device.kernel(TCP_IN, UDP_OUT);
		Activity activity = open();
		button(activity, 1).performClick();
		File log = new File(Device.STATE, "kmsg");
		// Clear runs in the background, so this polls for up to ten seconds. length() is also 0
		// when the file has been deleted.
		for (int i = 0; i < 100 && log.length() > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(List.of(), rows(restarted(activity)));
	}

	@Test
	public void exportWritesTheShownRowsToAnExcelSheetAndOpensIt() throws Exception {
		// Robolectric runs on the host, so the absolute path the export writes to must exist
		// there.
		new File("/sdcard").mkdirs();
		Device.kernel(TCP_IN, UDP_OUT, ICMP_IN);
		Activity activity = open();
		button(activity, 2).performClick();
		assertEquals("Excel Sheet Generated", ShadowToast.getTextOfLatestToast());
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/vnd.ms-excel", viewer.getType());
		assertEquals("file:///sdcard/memo.xls", viewer.getData().toString());

		List<List<String>> shown = rows(activity);
		try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream("/sdcard/memo.xls"))) {
			HSSFSheet sheet = book.getSheet("LOGS");
			// getLastRowNum is zero-based, so 3 means one header plus the three drops, with the
			// header not repeated.
			assertEquals(3, sheet.getLastRowNum());
			for (int r = 0; r <= 3; r++) {
				List<String> cells = new ArrayList<String>();
				for (int c = 0; c < 6; c++) {
					cells.add(sheet.getRow(r).getCell(c).getStringCellValue());
				}
				// Sheet row r matches screen row 2r-1, because the screen puts a header before
				// each drop. For example, r=1 reads screen row 1 and r=3 reads screen row 5.
				assertEquals(r == 0 ? HEADER : shown.get(2 * r - 1), cells);
			}
		}

		// From here on, Robolectric starts only intents that resolve. Nothing handles the sheet,
		// so the second export reaches the no-viewer toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		button(activity, 2).performClick();
		assertEquals("No Application Available to View Excel", ShadowToast.getTextOfLatestToast());
	}

	static Activity open() throws Exception {
		// setup() takes the activity through create, start and resume before waiting for the rows.
		return shown(Robolectric.buildActivity(logs.class).setup().get());
	}

	/** Waits until the screen, which reads the log in the background, shows a header and a row for each drop. */
	static Activity shown(Activity activity) throws Exception {
		File log = new File(Device.STATE, "kmsg");
		// A missing log means zero drops, so there is nothing to wait for.
		long drops = log.exists() ? Files.readAllLines(log.toPath()).stream().filter(l -> l.contains("Dropped : ")).count() : 0;
		RuleScreen.shown(activity, 2 * (int) drops);
		return activity;
	}

	/** The screen that the activity started in its own place. */
	static Activity restarted(Activity activity) throws Exception {
		Intent again = shadowOf(activity).getNextStartedActivity();
		assertEquals(logs.class.getName(), again.getComponent().getClassName());
		// Building from the started intent keeps whatever the old screen put in it.
		return shown(Robolectric.buildActivity(logs.class, again).setup().get());
	}

	/** Refresh, Clear and Export, in that order. */
	static TextView button(Activity activity, int index) {
		// The content frame's first child is the screen's layout, and that layout's first child
		// holds the buttons.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (TextView) ((ViewGroup) screen.getChildAt(0)).getChildAt(index);
	}

	static List<List<String>> rows(Activity activity) {
		// Header rows are included, each as the six HEADER labels.
		TableLayout table = activity.findViewById(R.id.tableLayout1);
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			List<String> cells = new ArrayList<String>();
			for (int c = 0; c < row.getChildCount(); c++) {
				cells.add(((TextView) row.getChildAt(c)).getText().toString());
			}
			rows.add(cells);
		}
		return rows;
	}
}
