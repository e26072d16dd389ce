/*
 * Test helper that drives the su and iptables found on the test machine's path. It keeps their
 * state in the directory named by STUBS_STATE: each chain is a file under chains/, the kernel log
 * is kmsg, and iptables serialises on lock. Tests call reset() before anything else. They change
 * or inspect chains through su() and rules(). They poll with await() for work the app does in the
 * background. hold() blocks the app's commands, and kernel() feeds the log that the logs screen
 * reads.
 */
package draveza.educational.ae;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

/** The tests' side of the device stand-in in stubs/: runs commands through its su and reads its state. */
final class Device {
	/**
	 * System.getenv gives null when the variable is unset, and new File(null) throws, so any test
	 * that touches Device fails when STUBS_STATE is missing.
	 */
	static final File STATE = new File(System.getenv("STUBS_STATE"));

	/** Starts every test on a phone whose firewall and kernel log are empty. */
	static void reset() throws IOException {
		// listFiles gives null when the directory does not exist yet, which counts as already
		// empty. Failed deletes are ignored.
		File[] chains = new File(STATE, "chains").listFiles();
		if (chains != null) {
			for (File chain : chains) {
				chain.delete();
			}
		}
		new File(STATE, "kmsg").delete();
	}

	/** Runs one shell line as root, as the app does, and returns what it printed. */
	static String su(String command) throws IOException {
		// stderr is merged into stdout, so iptables error messages come back in the returned
		// string.
		Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
		// Closing stdin ends the shell's input, so the shell runs the one line and exits. Without
		// that, the readAllBytes below would block forever.
		try (OutputStream in = su.getOutputStream()) {
			in.write(command.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream out = su.getInputStream()) {
			return new String(out.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String rules(String chain) throws IOException {
		// The listing starts with two header lines, then one numbered line per rule.
		// RuleScreen.strip relies on that layout.
		return su("iptables -L " + chain + " -n --line-numbers");
	}

	/** Waits, at most ten seconds, until the chain's listing passes the check, and returns it. */
	static String await(String chain, Predicate<String> check) throws Exception {
		String listing = rules(chain);
		// 100 rounds of 100 ms give the ten seconds. The check runs once more after the loop, so a
		// listing that passes on the last try is still accepted.
		for (int i = 0; i < 100 && !check.test(listing); i++) {
			Thread.sleep(100);
			listing = rules(chain);
		}
		if (!check.test(listing)) {
			fail("the " + chain + " chain never changed as expected:\n" + listing);
		}
		return listing;
	}

	/**
	 * Holds the stand-in's iptables lock, as a root prompt holds up the app's commands, until the returned
	 * process is destroyed or ten seconds have passed.
	 */
	static Process hold() throws IOException {
		STATE.mkdirs();
		// flock takes the lock file before running the shell. sleep 10 bounds how long the lock is
		// held if destroy() is never called.
		Process holder = new ProcessBuilder("flock", "-o", new File(STATE, "lock").getPath(), "sh", "-c", "echo held; sleep 10").start();
		// Reading the first byte of "held" blocks until flock has the lock, so the lock is really
		// taken when this method returns.
		holder.getInputStream().read();
		return holder;
	}

	/** Adds lines to the kernel log, as the kernel does when a packet hits a LOG rule. */
	static void kernel(String... lines) throws IOException {
		STATE.mkdirs();
		// The second argument opens the log for appending, so repeated calls add lines after
		// earlier ones. reset() deletes the file.
		try (FileWriter log = new FileWriter(new File(STATE, "kmsg"), true)) {
			for (String line : lines) {
				log.write(line + "\n");
			}
		}
	}
}
