/*
 * Runs RuleScreen's tests on outgoing, editing OUTPUT and leaving INPUT empty.
 */
package draveza.educational.ae;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutgoingTest extends RuleScreen {
	public OutgoingTest() {
		super(outgoing.class, "OUTPUT", "INPUT");
	}
}
