/*
 * Runs RuleScreen's tests on incoming, editing INPUT and leaving OUTPUT empty.
 */
package draveza.educational.ae;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncomingTest extends RuleScreen {
	public IncomingTest() {
		super(incoming.class, "INPUT", "OUTPUT");
	}
}
