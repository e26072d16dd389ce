/*
 * Lists the device's iptables INPUT chain in a table and lets the user add, edit, move and remove
 * its rules, sending each change as one command through a new root shell. onCreate runs start() on
 * a background thread, which reads the chain listing, parses each line into an eleven-cell
 * TableRow and posts the rows to the UI thread. New rules come from pre() or from rule() and its
 * protocol dialogs and are appended with -A. Edits go through all2, icmp2, tcp2 and udp2 and
 * replace a rule with -R, removal uses -D or -F, and a move stores the row's cells in the shared
 * rule list, then deletes the rule and reinserts it with -I. After every change the activity
 * finishes and starts itself again, so the table is always rebuilt from a fresh listing.
 */
package draveza.educational.ae;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the class use API 11 calls, such as getActionBar, the traditional dialog theme,
 * View.setAlpha and recreate, without lint warnings.
 */
@TargetApi(11)
public class incoming extends Activity {
	/**
	 * p and os are reassigned by every handler that runs a root command, so at any moment they
	 * refer to the su process most recently started and its input stream.
	 */
	Process p;
	OutputStream os;
	EditText titls, ed;

	/**
	 * Only start() writes through this field; the other handlers declare a local DataOutputStream
	 * with the same name, which hides it.
	 */
	DataOutputStream dos;
	/**
	 * Table of rules. start() appends a header row and one row per listed rule, and column 0 holds
	 * the "Move here" checkboxes, which stay collapsed except while a move is in progress.
	 */
	TableLayout tl;
	TableRow headerRow;
	TableRow tr2;
	TableRow tr;
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
	/**
	 * Cells of the rule picked for moving, in this order: protocol, source, destination, source
	 * port, destination port, ICMP type, ICMP code, target, title and rule number. "Change Rule's
	 * Position" fills it and the "Move here" checkboxes read it by index; each new activity
	 * instance starts with it empty.
	 */
	ArrayList<String> rule = new ArrayList<String>();
	HorizontalScrollView hs;
	HorizontalScrollView hs2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incomings);
		getActionBar().setTitle("Advanced Firewall -  Incoming Traffic Filtering");

		// tl is looked up before the thread starts because start() and the rows it posts both use
		// it.
		tl = (TableLayout) findViewById(R.id.tableLayout1);
		// The rules are read in the background, so that the screen shows while su waits for root access.
		new Thread(new Runnable() {
			public void run() {
				try {
					// An IOException from su or from reading its output is only printed, and the
					// table then stays empty.
					start();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Shows the predefined deny-rule dialog. Each ticked box appends its own logdrop rule to INPUT
	 * through its own su process, and all of them share the source and destination typed at the
	 * top. The activity then restarts. The method takes a View, the signature of a click handler.
	 */
	public void pre(View v) {
		LayoutInflater factory2 = LayoutInflater.from(incoming.this);
		final View tcp = factory2.inflate(R.layout.summary, null);

		final CheckBox cb1 = (CheckBox) tcp.findViewById(R.id.inv);
		final CheckBox cb2 = (CheckBox) tcp.findViewById(R.id.checkBox2);
		final CheckBox cb3 = (CheckBox) tcp.findViewById(R.id.checkBox3);
		final CheckBox cb4 = (CheckBox) tcp.findViewById(R.id.checkBox4);
		final CheckBox cb5 = (CheckBox) tcp.findViewById(R.id.checkBox5);
		final CheckBox cb6 = (CheckBox) tcp.findViewById(R.id.checkBox6);
		final EditText pres = (EditText) tcp.findViewById(R.id.editText02);
		final EditText pred = (EditText) tcp.findViewById(R.id.editText2);

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(tcp);
		builder.setTitle("Predefined Rules (Deny Rules)");

		builder.setNeutralButton("Create Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				try {
					if (pres.getText().toString().equals("")) {
						pres.setText("0.0.0.0/0");
					}

					if (pred.getText().toString().equals("")) {
						pred.setText("0.0.0.0/0");
					}
					// cb1 drops incoming ICMP with type 8 and code 0 between the given addresses.
					if (cb1.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						// The comment argument is built as '' + label + ''. The empty quote pairs
						// add nothing in the shell, so iptables gets the label text itself. The
						// label is not passed through quote(), so it stays one argument only while
						// it has no spaces or shell characters.
						dos.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p icmp --icmp-type 8/0 -j logdrop -m comment --comment ''" + cb1.getText().toString() + "''");
						dos.flush();
						dos.close();
					}
					if (cb2.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						// cb2 matches UDP from any source port in 1:65535 to destination port 53,
						// with cb2's label as the comment.
						dos.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p udp -m udp --sport 1:65535 --dport 53 -j logdrop  -m comment --comment ''"
								+ cb2.getText().toString() + "''");
						dos.flush();
						dos.close();
					}
					// The SMTP and POP3 rules use these fixed comment strings instead of cb3's
					// label. They contain no spaces, so the replace leaves them unchanged and each
					// stays the single token that start() reads back as the title.
					String email = "Email/SMTP";
					email = email.replace(" ", "*");

					String email2 = "Email/POP3";
					email2 = email2.replace(" ", "*");

					// cb3 adds two rules, TCP destination port 25 and then TCP destination port
					// 110, each through its own su process.
					if (cb3.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						dos.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p tcp -m tcp --sport 1:65535 --dport 25 -j logdrop -m comment --comment ''" + email + "''");

						// The second su starts before dos is closed. dos still wraps the first
						// process's stream, so closing it delivers the port 25 command to the
						// first shell, while os now belongs to the second shell, which dos2 writes
						// to.
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						dos.flush();
						dos.close();

						DataOutputStream dos2 = new DataOutputStream(os);
						dos2.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p tcp -m tcp --sport 1:65535 --dport 110 -j logdrop -m comment --comment ''" + email2 + "''");
						dos2.flush();
						dos2.close();
					}
					// Comment text for the port 80 rule. Like the email strings it has no spaces,
					// so the replace keeps it as it is.
					String webs = "Web/HTTP";
					webs = webs.replace(" ", "*");
					if (cb4.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						dos.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p tcp -m tcp --sport 1:65535 --dport 80 -j logdrop   -m comment --comment ''" + webs + "''");
						dos.flush();
						dos.close();
					}
					// cb5 and cb6 follow the cb2 pattern over TCP, with destination ports 21 and
					// 23, and each uses its own label as the comment.
					if (cb5.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						dos.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p tcp -m tcp --sport 1:65535 --dport 21 -j logdrop   -m comment --comment ''"
								+ cb5.getText().toString() + "''");
						dos.flush();
						dos.close();
					}
					if (cb6.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						dos.writeBytes("iptables -A INPUT -s " + quote(pres.getText().toString()) + " -d " + quote(pred.getText().toString())
								+ " -p tcp -m tcp --sport 1:65535 --dport 23 -j logdrop    -m comment --comment ''"
								+ cb6.getText().toString() + "''");
						dos.flush();
						dos.close();
					}
					// Reloads the screen so that start() lists the chain again. The same intent is
					// reused with FLAG_ACTIVITY_NO_ANIMATION, and overridePendingTransition(0, 0)
					// is called on both sides of finish(), so the old and new instances swap with
					// no transition. Every handler that changes a rule ends with this sequence.
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);

				} catch (IOException e) {

					// The exception is only printed. Any boxes after the failing one are skipped
					// and the activity does not restart, so the dialog just closes.
					e.printStackTrace();
				}

			}

		});

		builder.show();

	}

	/**
	 * First step of a custom rule. A spinner is filled from R.array.prot, and Continue opens the
	 * dialog whose protocol matches the selected entry.
	 */
	public void rule(View v) {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View spinner = factory.inflate(R.layout.spinner, null);

		final Spinner spinneChoice = (Spinner) spinner.findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.prot,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinneChoice.setAdapter(adapter);

		AlertDialog.Builder choose = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		choose.setView(spinner);
		choose.setTitle("Select Protocol");
		choose.setNeutralButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				// The compared strings must match the array entries exactly; a selection that
				// matches none of them opens nothing.
				if (spinneChoice.getSelectedItem().toString().equals("All Protocols (IP)")) {
					all();
				}
				if (spinneChoice.getSelectedItem().toString().equals("TCP")) {
					tcp();
				}
				if (spinneChoice.getSelectedItem().toString().equals("UDP")) {
					udp();
				}
				if (spinneChoice.getSelectedItem().toString().equals("ICMP")) {
					icmp();
				}

			}

		});
		choose.show();
	}

	/**
	 * Dialog for a rule without a protocol match, holding only source, destination and title. rb2
	 * creates an ACCEPT rule and rb a logdrop rule; if neither is checked, nothing runs and the
	 * activity stays as it is.
	 */
	private void all() {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View all = factory.inflate(R.layout.all, null);

		final EditText edtitle = (EditText) all.findViewById(R.id.rtitle);
		// In this layout edtitle holds the source and editText2 the destination, while rtitle
		// holds the title. The tcp and icmp layouts use editText2 for the source and edtitle for
		// the destination instead.
		final EditText ed = (EditText) all.findViewById(R.id.edtitle);
		final EditText ed2 = (EditText) all.findViewById(R.id.editText2);

		final RadioButton rb = (RadioButton) all.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) all.findViewById(R.id.radioButton2);

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(all);
		builder.setTitle("All Protocols");

		builder.setNeutralButton("Create Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				try {
					if (rb2.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed.getText().toString().equals("")) {
							ed.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						dos.writeBytes("iptables -A INPUT -s " + quote(ed.getText().toString()) + " -d " + quote(ed2.getText().toString())
								+ " -j ACCEPT  -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();
						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);
					}
					// Same command as the ACCEPT branch, with logdrop as the target.
					if (rb.isChecked()) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed.getText().toString().equals("")) {
							ed.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						dos.writeBytes("iptables -A INPUT -s " + quote(ed.getText().toString()) + " -d " + quote(ed2.getText().toString())
								+ " -j logdrop -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
								+ "''");
						dos.flush();
						dos.close();
						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		builder.show();
	}

	/**
	 * Creates a UDP rule using the tcp layout. rb1 gives a logdrop rule and rb2 an ACCEPT rule.
	 * Each restart sits after its try block, so it also runs when exec or a write fails.
	 */
	public void udp() {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View tcp = factory.inflate(R.layout.tcp, null);
		// editText2 is the source and edtitle the destination here, the reverse of the all layout.
		final EditText ed1 = (EditText) tcp.findViewById(R.id.editText2);
		final EditText ed2 = (EditText) tcp.findViewById(R.id.edtitle);
		final EditText ed3 = (EditText) tcp.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) tcp.findViewById(R.id.editText4);
		final EditText edtitle = (EditText) tcp.findViewById(R.id.rtitletcp);

		final RadioButton rb1 = (RadioButton) tcp.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) tcp.findViewById(R.id.radioButton2);

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(tcp);
		builder.setTitle("UDP - User Datagram Protocol");
		builder.setNeutralButton("Create Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {

				if (rb1.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						// An empty port field becomes the full range 1:65535, in iptables'
						// first:last form. A single port such as 53, or a range such as 1000:2000,
						// is passed on exactly as typed.
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}
						dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
								+ " -p udp -m udp --sport " + quote(ed3.getText().toString()) + " --dport " + quote(ed4.getText().toString())
								+ " -j logdrop -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
								+ "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

				// Same as the rb1 branch, with ACCEPT as the target.
				if (rb2.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
								+ " -p udp -m udp --sport " + quote(ed3.getText().toString()) + " --dport " + quote(ed4.getText().toString())
								+ " -j ACCEPT  -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
								+ "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

			}
		});
		builder.show();
	}

	/**
	 * Creates an ICMP rule from a source, a destination and an optional type and code; rb1 gives
	 * logdrop and rb2 ACCEPT.
	 */
	public void icmp() {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View icmp = factory.inflate(R.layout.icmp, null);
		final EditText ed1 = (EditText) icmp.findViewById(R.id.editText2);
		final EditText ed2 = (EditText) icmp.findViewById(R.id.edtitle);
		final EditText ed3 = (EditText) icmp.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) icmp.findViewById(R.id.editText4);
		final EditText edtitle = (EditText) icmp.findViewById(R.id.rtitleicmp);

		final RadioButton rb1 = (RadioButton) icmp.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) icmp.findViewById(R.id.radioButton2);

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(icmp);
		builder.setTitle("ICMP- Internet Control Message Protocol");
		builder.setNeutralButton("Create Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				if (rb1.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						// The type/code match is added only when both fields are filled, as
						// --icmp-type TYPE/CODE. If either field is empty, both are left out and
						// the rule matches every ICMP packet between the addresses. Example: type
						// 3 with an empty code gives a rule for all ICMP types.
						if ((!ed3.getText().toString().equals("")) && (!ed4.getText().toString().equals(""))) {
							dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
									+ " -p icmp --icmp-type " + quote(ed3.getText().toString()) + "/" + quote(ed4.getText().toString())
									+ " -j logdrop -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
									+ "''");
							dos.flush();
							dos.close();
						} else {
							dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
									+ " -p icmp -j logdrop -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
									+ "''");
							dos.flush();
							dos.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

				// The ACCEPT branch follows the same both-or-neither rule for type and code.
				if (rb2.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						if ((!ed3.getText().toString().equals("")) && (!ed4.getText().toString().equals(""))) {
							dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
									+ " -p icmp --icmp-type " + quote(ed3.getText().toString()) + "/" + quote(ed4.getText().toString())
									+ " -j ACCEPT  -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
									+ "''");
							dos.flush();
							dos.close();
						} else {
							dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
									+ " -p icmp -j ACCEPT  -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
									+ "''");
							dos.flush();
							dos.close();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

			}
		});
		builder.show();
	}

	/**
	 * TCP counterpart of udp(). It uses the same layout, field order and defaults, and its
	 * commands differ only in -p tcp -m tcp.
	 */
	public void tcp() {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View tcp = factory.inflate(R.layout.tcp, null);
		final EditText edtitle = (EditText) tcp.findViewById(R.id.rtitletcp);
		final EditText ed1 = (EditText) tcp.findViewById(R.id.editText2);
		final EditText ed2 = (EditText) tcp.findViewById(R.id.edtitle);
		final EditText ed3 = (EditText) tcp.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) tcp.findViewById(R.id.editText4);

		final RadioButton rb1 = (RadioButton) tcp.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) tcp.findViewById(R.id.radioButton2);

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(tcp);
		builder.setTitle("TCP - Transmission Control Protocol");

		builder.setNeutralButton("Create Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {

				if (rb1.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						// Each port value is quoted, so whatever was typed, a list such as 22,80
						// included, reaches iptables as one argument, and iptables alone decides
						// whether it is valid.
						dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
								+ " -p tcp -m tcp --sport " + quote(ed3.getText().toString()) + " --dport " + quote(ed4.getText().toString())
								+ " -j logdrop  -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
								+ "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}
				// Same as the rb1 branch, with ACCEPT as the target.
				if (rb2.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						dos.writeBytes("iptables -A INPUT -s " + quote(ed1.getText().toString()) + " -d " + quote(ed2.getText().toString())
								+ " -p tcp -m tcp --sport " + quote(ed3.getText().toString()) + " --dport " + quote(ed4.getText().toString())
								+ " -j ACCEPT  -m comment --comment ''" + quote(edtitle.getText().toString().replace(" ", "*"))
								+ "''");

						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);

				}

			}

		});
		builder.show();
	}

	/**
	 * Builds the column headings in the same order start() adds cells to each row: a blank heading
	 * over the checkbox column, then Rule#, Title, Action, Protocol, the two addresses, the two
	 * ports, Type and Code. The row Runnable calls it on the UI thread when the table is still
	 * empty.
	 */
	public void addHeaderRow() {

		this.headerRow = new TableRow(this);
		headerRow.setBackgroundColor(Color.LTGRAY);
		headerRow.setMeasureWithLargestChildEnabled(true);
		LayoutParams a = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		headerRow.setLayoutParams(a);

		TextView a10 = new TextView(this);
		// The blank heading sits in column 0, so it is hidden together with the checkboxes
		// whenever that column is collapsed.
		a10.setText("");
		a10.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a10.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a10.setLayoutParams(b);
		headerRow.addView(a10);

		TextView a1 = new TextView(this);
		a1.setText("Rule#");
		a1.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a1.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams bb = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a1.setLayoutParams(bb);
		headerRow.addView(a1);

		TextView a11 = new TextView(this);
		a11.setText("Title");
		a11.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a11.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a11.setLayoutParams(b2);
		headerRow.addView(a11);

		TextView a2 = new TextView(this);
		// Action heads the icon cell at index 3; the target's text itself is never shown as a
		// cell.
		a2.setText("Action");
		a2.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a2.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams bb2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a2.setLayoutParams(bb2);
		headerRow.addView(a2);

		TextView a3 = new TextView(this);
		a3.setText("Protocol");
		a3.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a3.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a3.setLayoutParams(b3);
		headerRow.addView(a3);

		TextView a4 = new TextView(this);
		a4.setText("Source-IP");
		a4.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a4.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a4.setLayoutParams(b4);
		headerRow.addView(a4);

		TextView a5 = new TextView(this);
		a5.setText("Destination-IP");
		a5.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a5.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a5.setLayoutParams(b5);
		headerRow.addView(a5);

		TextView a6 = new TextView(this);
		a6.setText("Source-Port");
		a6.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a6.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a6.setLayoutParams(b6);
		headerRow.addView(a6);

		TextView a7 = new TextView(this);
		a7.setText("Destination-Port");
		a7.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a7.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a7.setLayoutParams(b7);
		headerRow.addView(a7);

		TextView a8 = new TextView(this);
		a8.setText("Type");
		a8.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a8.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b8 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a8.setLayoutParams(b8);
		headerRow.addView(a8);

		TextView a9 = new TextView(this);
		a9.setText("Code");
		a9.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		a9.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams b9 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
		a9.setLayoutParams(b9);
		headerRow.addView(a9);
		// The header becomes child 0 of tl, so rule rows follow it in listing order.
		tl.addView(headerRow);

	}

	/**
	 * Reads the INPUT chain and turns each line into a TableRow. It runs on a background thread at
	 * launch, and the move checkbox listener also calls it directly on the UI thread. Rows always
	 * reach tl through runOnUiThread and are appended after any rows already there.
	 */
	@SuppressWarnings("resource")
	public void start() throws IOException {

		runOnUiThread(new Runnable() {
			public void run() {
				// Column 0 holds the "Move here" checkboxes and is collapsed until a move begins.
				tl.setColumnCollapsed(0, true);
			}
		});
		p = Runtime.getRuntime().exec("su");
		os = p.getOutputStream();
		dos = new DataOutputStream(os);

		// -n prints numeric addresses, -x exact numbers, and --line-numbers the leading rule
		// number that -D, -R and -I use later. The greps drop the Chain title, the heading line
		// containing num, and any line containing LOG, so only rule lines reach the parser.
		dos.writeBytes("iptables -L INPUT -nx --line-numbers | grep -v Chain | grep -v LOG | grep -v num");

		dos.flush();
		// Closing stdin ends the shell's input, so it runs the pipeline, writes its output and
		// exits; the loop below reads until that output ends.
		dos.close();
		InputStream input = p.getInputStream();
		BufferedReader in = new BufferedReader(new InputStreamReader(input));

		ArrayList<String> lines = new ArrayList<String>();
		String line = in.readLine();
		while (line != null) {
			lines.add(line.replace("--", ""));
			line = in.readLine();
		}

		// i runs from 1 to the number of lines and is used only as lines.get(i - 1).
		for (int i = 1; i <= lines.size(); i++) {
			String[] fields = lines.get(i - 1).split("\\s+");

			// tr1 is final so the listeners below can read its cells by index: 0 checkbox, 1 rule
			// number, 2 title, 3 action icon, 4 protocol, 5 source, 6 destination, 7 source port,
			// 8 destination port, 9 type and 10 code.
			final TableRow tr1 = new TableRow(incoming.this);
			tr1.setGravity(Gravity.CENTER_VERTICAL);
			tr1.setBackgroundResource(android.R.drawable.list_selector_background);
			tr1.setPadding(0, 10, 0, 10);
			// A click on the row opens a dialog with the row's values and three actions: edit the
			// rule, change its position, or remove it.
			View.OnClickListener click = new View.OnClickListener() {
				public void onClick(View v) {
					// Cells are read by position, so this code depends on start() having put
					// exactly one icon at index 3.
					ImageView sum0 = (ImageView) tr1.getChildAt(3);
					TextView sum01 = (TextView) tr1.getChildAt(1);
					TextView sum011 = (TextView) tr1.getChildAt(2);
					TextView sum1 = (TextView) tr1.getChildAt(4);
					TextView sum2 = (TextView) tr1.getChildAt(5);
					TextView sum3 = (TextView) tr1.getChildAt(6);
					TextView sum4 = (TextView) tr1.getChildAt(7);
					TextView sum5 = (TextView) tr1.getChildAt(8);
					TextView sum6 = (TextView) tr1.getChildAt(9);
					TextView sum7 = (TextView) tr1.getChildAt(10);

					LayoutInflater factory2 = LayoutInflater.from(incoming.this);
					final View tcp = factory2.inflate(R.layout.remove, null);

					TextView tvTitle = (TextView) tcp.findViewById(R.id.tvclicktitle);
					TextView tvProto = (TextView) tcp.findViewById(R.id.tvclickproto);
					TextView tvSIP = (TextView) tcp.findViewById(R.id.tvclicksourceip);
					TextView tvDIP = (TextView) tcp.findViewById(R.id.tvclickdstip);
					TextView tvSP = (TextView) tcp.findViewById(R.id.tvclicksport);
					TextView tvDP = (TextView) tcp.findViewById(R.id.tvclickdport);
					TextView tvtype = (TextView) tcp.findViewById(R.id.tvclicktype);
					TextView tvcode = (TextView) tcp.findViewById(R.id.tvclickcode);

					AlertDialog.Builder a = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
					a.setView(tcp);
					a.setTitle("Rule " + sum01.getText().toString() + " Title: " + sum011.getText().toString());
					// The row's icon also becomes the dialog icon; for the blank icon this is
					// transparent.
					a.setIcon(sum0.getDrawable().getCurrent());

					tvTitle.setVisibility(View.GONE);
					// append adds each value after whatever label text the remove layout already
					// holds in that field.
					tvProto.append(sum1.getText().toString());
					tvSIP.append(sum2.getText().toString());
					tvDIP.append(sum3.getText().toString());
					tvSP.append(sum4.getText().toString());
					tvDP.append(sum5.getText().toString());
					tvtype.append(sum6.getText().toString());
					tvcode.append(sum7.getText().toString());


					a.setPositiveButton("Edit Rule", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int whichButton) {
							// The protocol cell decides which edit dialog opens. start()
							// upper-cased it to All, ICMP, TCP or UDP, and any other protocol
							// opens nothing.
							if (sum1.getText().toString().equals("All")) {
								// all2 takes the rule number first, while icmp2, tcp2 and udp2
								// take it fifth, after the two addresses and the two ports or the
								// type and code.
								all2(sum01, sum2, sum3, sum011, sum0);
							}
							if (sum1.getText().toString().equals("ICMP")) {
								icmp2(sum2, sum3, sum6, sum7, sum01, sum011, sum0);
							}
							if (sum1.getText().toString().equals("TCP")) {
								tcp2(sum2, sum3, sum4, sum5, sum01, sum011, sum0);
							}
							if (sum1.getText().toString().equals("UDP")) {
								udp2(sum2, sum3, sum4, sum5, sum01, sum011, sum0);
							}
						}
					});

					// Starts a move. It locks the three screen buttons and all row clicks, shows
					// the "Move here" column, hides this row's own box and stores the row's values
					// in rule. The move itself runs when another row's box is ticked.
					a.setNeutralButton("Change Rule's Position", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int whichButton) {

							Button btn1 = (Button) findViewById(R.id.button1);
							Button btn2 = (Button) findViewById(R.id.Button01);
							Button btn3 = (Button) findViewById(R.id.button2);
							// Nothing here enables the buttons again; the restart after the move
							// rebuilds the screen.
							btn1.setEnabled(false);
							btn2.setEnabled(false);
							btn3.setEnabled(false);
							tr1.setBackgroundColor(Color.YELLOW);

							for (int i = 0; i < tl.getChildCount(); i++) {

								TableRow tr = (TableRow) tl.getChildAt(i);
								tr.setClickable(false);
							}

							tl.setColumnCollapsed(0, false);
							((CheckBox) tr1.getChildAt(0)).setVisibility(View.INVISIBLE);

							// The target that a blank icon keeps, unless the icon shows deny or allow
							String a = String.valueOf(sum0.getContentDescription());
							// Icons are compared by ConstantState against freshly loaded
							// drawables. The prohit icon, shown for logdrop and DROP, makes the
							// stored target logdrop. The check icon, shown for ACCEPT and for
							// target names containing '_', makes it ACCEPT.
							if (sum0.getDrawable().getConstantState()
									.equals(getResources().getDrawable(R.drawable.prohit).getConstantState())) {
								a = "logdrop";
							}
							if (sum0.getDrawable().getConstantState()
									.equals(getResources().getDrawable(R.drawable.check).getConstantState())) {
								a = "ACCEPT";

							}

							// Entries are added in the order the move listener reads them by
							// index; entry 7 is the target and entry 9 the old rule number.
							rule.add(sum1.getText().toString());
							rule.add(sum2.getText().toString());
							rule.add(sum3.getText().toString());
							rule.add(sum4.getText().toString());
							rule.add(sum5.getText().toString());
							rule.add(sum6.getText().toString());
							rule.add(sum7.getText().toString());
							rule.add(a);
							rule.add(sum011.getText().toString());
							rule.add(sum01.getText().toString());

						}

					});

					a.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog, int whichButton) {
							try {
								p = Runtime.getRuntime().exec("su");
								os = p.getOutputStream();
								DataOutputStream dos = new DataOutputStream(os);
								// Deletes by the number in cell 1, so it relies on the table
								// matching the chain as it was last listed; the restart then lists
								// the renumbered chain.
								dos.writeBytes("iptables -D INPUT " + sum01.getText().toString());
								dos.flush();
								dos.close();

								Intent intent = getIntent();
								overridePendingTransition(0, 0);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								finish();
								overridePendingTransition(0, 0);
								startActivity(intent);

							} catch (IOException e) {

								e.printStackTrace();
							}

						}

					});

					a.show();

				}

			};
			// The listener captures tr1, so each row's dialog always reads that row's own cells.
			tr1.setOnClickListener(click);

			LayoutParams bbbb = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			tr1.setLayoutParams(bbbb);

			// The "Move here" box sits in column 0, which stays collapsed, and the box hidden,
			// until a move starts.
			final CheckBox k = new CheckBox(this);
			k.setText("Move here");
			k.setTypeface(null, Typeface.BOLD);
			k.setTextColor(Color.parseColor("#0174DF"));
			// Ticking a box moves the stored rule to this row's number: rule a is deleted, the
			// chain is listed again, then the rule is rebuilt from its cells and inserted with -I
			// at position b. Example: moving rule 5 to row 2 deletes 5 and inserts at 2, so old
			// rules 2 to 4 become 3 to 5. Moving rule 2 to row 5 shifts old rules 3 to 5 down to 2
			// to 4, and the insert at 5 puts it after the old rule 5.
			CompoundButton.OnCheckedChangeListener checked = new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// rule.get(0) is the stored protocol cell; only All, TCP, UDP and ICMP are
					// rebuilt, and any other protocol leaves the chain unchanged before the
					// restart below.
					if (k.isChecked() && rule.get(0).equals("All")) {
						TextView tv = (TextView) tr1.getChildAt(1);
						// a is the stored rule's number and b the number in this row's cell 1;
						// parseInt throws if either is not a number, and that exception goes to
						// the catch.
						int a = Integer.parseInt(rule.get(9));
						int b = Integer.parseInt(tv.getText().toString());

						try {
							ProgressBarHandler p = new ProgressBarHandler(incoming.this);

							tl.setAlpha(1);
							p.show();

							Process pm = Runtime.getRuntime().exec("su");
							OutputStream osall2 = pm.getOutputStream();
							DataOutputStream dosall2 = new DataOutputStream(osall2);
							dosall2.writeBytes("iptables -D INPUT " + a);

							dosall2.flush();
							dosall2.close();

							// start() runs here on the calling thread, and its rows are added to
							// tl next to the existing ones; the restart at the end replaces the
							// whole screen anyway.
							start();

							Process pe = Runtime.getRuntime().exec("su");
							OutputStream osall = pe.getOutputStream();
							DataOutputStream dosall = new DataOutputStream(osall);

							dosall.writeBytes("iptables -I INPUT " + b + " -s " + quote(rule.get(1).replace("Any", "0.0.0.0/0")) + " -d "
									+ quote(rule.get(2).replace("Any", "0.0.0.0/0")) + " -j " + rule.get(7) + " -m comment --comment ''"
									+ quote(rule.get(8).replace(" ", "*")) + "''");
							dosall.flush();
							dosall.close();
							start();

							tl.setAlpha(0);
						} catch (Exception e) {
						}

					}

					// For TCP, port cells are turned back into iptables form: "1000 - 2000"
					// becomes 1000:2000, and Any becomes 1:65535.
					if (k.isChecked() && rule.get(0).equals("TCP")) {
						TextView tv = (TextView) tr1.getChildAt(1);
						int a = Integer.parseInt(rule.get(9));
						int b = Integer.parseInt(tv.getText().toString());
						try {
							ProgressBarHandler p = new ProgressBarHandler(incoming.this);
							tl.setAlpha(1);
							p.show();

							Process pe = Runtime.getRuntime().exec("su");
							OutputStream ostcp2 = pe.getOutputStream();
							DataOutputStream dostcp2 = new DataOutputStream(ostcp2);
							dostcp2.writeBytes("iptables -D INPUT " + a);

							dostcp2.flush();
							dostcp2.close();

							start();

							Process ps = Runtime.getRuntime().exec("su");
							OutputStream ostcp = ps.getOutputStream();
							DataOutputStream dostcp = new DataOutputStream(ostcp);

							dostcp.writeBytes("iptables -I INPUT " + b + " -s " + quote(rule.get(1).replace("Any", "0.0.0.0/0")) + " -d "
									+ quote(rule.get(2).replace("Any", "0.0.0.0/0")) + " -p tcp -m tcp --sport "
									+ quote(rule.get(3).replace("Any", "1:65535").replace(" - ", ":")) + " --dport " + quote(rule.get(4).replace("Any", "1:65535").replace(" - ", ":"))
									+ " -j " + rule.get(7) + " -m comment --comment ''" + quote(rule.get(8).replace(" ", "*")) + "''");
							dostcp.flush();
							dostcp.close();
							start();
							tl.setAlpha(0);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// UDP follows the same delete, list and insert steps as TCP, with -p udp -m
					// udp.
					if (k.isChecked() && rule.get(0).equals("UDP")) {
						TextView tv = (TextView) tr1.getChildAt(1);
						int a = Integer.parseInt(rule.get(9));
						int b = Integer.parseInt(tv.getText().toString());
						try {
							ProgressBarHandler p = new ProgressBarHandler(incoming.this);
							tl.setAlpha(1);

							p.show();
							Process pe = Runtime.getRuntime().exec("su");
							OutputStream ostcp2 = pe.getOutputStream();
							DataOutputStream dostcp2 = new DataOutputStream(ostcp2);
							dostcp2.writeBytes("iptables -D INPUT " + a);

							dostcp2.flush();
							dostcp2.close();

							start();

							Process ps = Runtime.getRuntime().exec("su");
							OutputStream ostcp = ps.getOutputStream();
							DataOutputStream dostcp = new DataOutputStream(ostcp);

							dostcp.writeBytes("iptables -I INPUT " + b + " -s " + quote(rule.get(1).replace("Any", "0.0.0.0/0")) + " -d "
									+ quote(rule.get(2).replace("Any", "0.0.0.0/0")) + " -p udp -m udp --sport "
									+ quote(rule.get(3).replace("Any", "1:65535").replace(" - ", ":")) + " --dport " + quote(rule.get(4).replace("Any", "1:65535").replace(" - ", ":"))
									+ " -j " + rule.get(7) + " -m comment --comment ''" + quote(rule.get(8).replace(" ", "*")) + "''");
							dostcp.flush();
							dostcp.close();
							start();
							tl.setAlpha(0);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// For ICMP, entries 5 and 6 hold the type and code cells.
					if (k.isChecked() && rule.get(0).equals("ICMP")) {
						TextView tv = (TextView) tr1.getChildAt(1);
						final int a = Integer.parseInt(rule.get(9));
						final int b = Integer.parseInt(tv.getText().toString());

						try {
							ProgressBarHandler p = new ProgressBarHandler(incoming.this);
							tl.setAlpha(1);
							p.show();
							// When both are Any, the rule had no type/code match and is reinserted
							// with -p icmp alone. Otherwise both values are quoted into
							// --icmp-type TYPE/CODE.
							if (rule.get(5).equals("Any") && rule.get(6).equals("Any")) {
								Process pe = Runtime.getRuntime().exec("su");
								OutputStream osicmp2 = pe.getOutputStream();
								DataOutputStream dosicmp2 = new DataOutputStream(osicmp2);
								dosicmp2.writeBytes("iptables -D INPUT " + a);

								dosicmp2.flush();
								dosicmp2.close();

								start();

								Process ps2 = Runtime.getRuntime().exec("su");
								OutputStream osicmp = ps2.getOutputStream();
								DataOutputStream dosicmp = new DataOutputStream(osicmp);

								dosicmp.writeBytes("iptables -I INPUT " + b + " -s " + quote(rule.get(1).replace("Any", "0.0.0.0/0"))
										+ " -d " + quote(rule.get(2).replace("Any", "0.0.0.0/0")) + " -p icmp -j " + rule.get(7)
										+ " -m comment --comment ''" + quote(rule.get(8).replace(" ", "*")) + "''");
								dosicmp.flush();
								dosicmp.close();
								start();

							} else {
								Process pe = Runtime.getRuntime().exec("su");
								OutputStream osicmp2 = pe.getOutputStream();
								DataOutputStream dosicmp2 = new DataOutputStream(osicmp2);
								dosicmp2.writeBytes("iptables -D INPUT " + a);

								dosicmp2.flush();
								dosicmp2.close();

								start();

								Process ps2 = Runtime.getRuntime().exec("su");
								OutputStream osicmp = ps2.getOutputStream();
								DataOutputStream dosicmp = new DataOutputStream(osicmp);

								dosicmp.writeBytes("iptables -I INPUT " + b + " -s " + quote(rule.get(1).replace("Any", "0.0.0.0/0"))
										+ " -d " + quote(rule.get(2).replace("Any", "0.0.0.0/0")) + " -p icmp --icmp-type " + quote(rule.get(5))
										+ "/" + quote(rule.get(6)) + " -j " + rule.get(7) + " -m comment --comment ''"
										+ quote(rule.get(8).replace(" ", "*")) + "''");
								dosicmp.flush();
								dosicmp.close();
								start();
								tl.setAlpha(0);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// The restart runs after any change to the box, including when no protocol
					// branch matched or a command failed.
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);

				}
			};
			k.setOnCheckedChangeListener(checked);
			k.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
			tr1.addView(k);

			// Cell 1 holds the rule number, fields[0], which later feeds -D, -R and -I.
			TextView b = new TextView(this);
			b.setTextColor(Color.BLACK);
			if (1 <= fields.length) {
				b.setText(fields[0].toString());
				LayoutParams b12 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				b.setLayoutParams(b12);
			} else {
				b.setText("Any");
				LayoutParams b1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				b.setLayoutParams(b1);
			}

			tr1.addView(b);

			// Cell 2 also starts with the rule number. Its text is replaced by the title near the
			// end, and its color and weight are set by the target checks below.
			TextView b2 = new TextView(this);
			if (1 <= fields.length) {
				b2.setText(fields[0].toString());
				LayoutParams b13 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				b2.setLayoutParams(b13);
			} else {
				b2.setText("Any");
				LayoutParams b13 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				b2.setLayoutParams(b13);
			}

			tr1.addView(b2);

			// c holds the target text for the checks below but is never added to the row, so the
			// icon at index 3 stands in for it.
			TextView c = new TextView(this);
			c.setTextColor(Color.BLACK);
			if (2 <= fields.length) {
				c.setText(fields[1].toString());
				c.setTextColor(Color.parseColor("#ff0000"));

				LayoutParams b14 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);

				c.setLayoutParams(b14);

				// logdrop and DROP both get the prohit icon and a bold red title.
				if (c.getText().toString().equals("logdrop") || c.getText().toString().equals("DROP")) {
					ImageView cim = new ImageView(incoming.this);
					cim.setImageResource(R.drawable.prohit);
					cim.setScaleType(ImageView.ScaleType.MATRIX);
					cim.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));

					LayoutParams params = (TableRow.LayoutParams) cim.getLayoutParams();
					params.gravity = Gravity.CENTER;

					cim.setLayoutParams(params);
					b2.setTypeface(null, Typeface.BOLD);
					b2.setTextColor(Color.RED);
					tr1.addView(cim);

				}

				// ACCEPT gets the check icon and a bold green title.
				if (c.getText().toString().equals("ACCEPT")) {
					ImageView cim = new ImageView(incoming.this);
					cim.setImageResource(R.drawable.check);
					cim.setScaleType(ImageView.ScaleType.MATRIX);
					cim.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
					LayoutParams params = (TableRow.LayoutParams) cim.getLayoutParams();
					params.gravity = Gravity.CENTER;

					cim.setLayoutParams(params);
					b2.setTypeface(null, Typeface.BOLD);
					b2.setTextColor(Color.parseColor("#04B404"));
					tr1.addView(cim);

				}

				// A target whose name contains '_' is shown the same way as ACCEPT, with the check
				// icon.
				if (c.getText().toString().contains("_")) {
					ImageView cim = new ImageView(incoming.this);
					cim.setImageResource(R.drawable.check);
					cim.setScaleType(ImageView.ScaleType.MATRIX);
					cim.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
					LayoutParams params = (TableRow.LayoutParams) cim.getLayoutParams();
					params.gravity = Gravity.CENTER;

					cim.setLayoutParams(params);
					b2.setTypeface(null, Typeface.BOLD);
					b2.setTextColor(Color.parseColor("#04B404"));
					tr1.addView(cim);

				}

				// A token containing globalAlert or socket causes that rule to be deleted by its
				// number and the activity to be recreated on the UI thread. Until that happens,
				// the row still gets a check icon and is added to the table.
				for (String part : fields) {
					// Process each part
					if (part.contains("globalAlert") || part.contains("socket")) {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						dos.writeBytes("iptables -D INPUT " + fields[0].toString());
						dos.flush();
						dos.close();
						runOnUiThread(new Runnable() {
							public void run() {
								recreate();
							}
						});

						ImageView cim = new ImageView(incoming.this);
						cim.setImageResource(R.drawable.check);
						cim.setScaleType(ImageView.ScaleType.MATRIX);
						cim.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
						LayoutParams params = (TableRow.LayoutParams) cim.getLayoutParams();
						params.gravity = Gravity.CENTER;

						cim.setLayoutParams(params);
						b2.setTypeface(null, Typeface.BOLD);
						b2.setTextColor(Color.parseColor("#04B404"));
						tr1.addView(cim);

					}
				}

				// Any other target gets a blank icon that keeps its name, so that the row's cells stay in place
				if (tr1.getChildCount() == 3) {
					ImageView cim = new ImageView(incoming.this);
					cim.setImageResource(android.R.color.transparent);
					cim.setContentDescription(c.getText());
					tr1.addView(cim);
				}

			}
			TextView d = new TextView(this);
			d.setTextColor(Color.BLACK);
			if (3 <= fields.length) {
				// Cell 4, the protocol, is upper-cased so the click handler can compare it with
				// TCP, UDP and ICMP; all becomes ALL and then All.
				d.setText(fields[2].toString().toUpperCase().replace("ALL", "All"));
				LayoutParams b15 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				d.setLayoutParams(b15);

			} else {
				d.setText("Any");
				LayoutParams b15 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				d.setLayoutParams(b15);
			}

			tr1.addView(d);

			TextView e = new TextView(this);
			e.setTextColor(Color.BLACK);
			if (4 <= fields.length) {
				e.setText(fields[3].toString());
				LayoutParams b16 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				e.setLayoutParams(b16);
			} else {
				e.setText("Any");
				LayoutParams b16 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				e.setLayoutParams(b16);
			}
			if (e.getText().toString().equals("0.0.0.0/0")) {
				e.setText("Any");
			}

			tr1.addView(e);

			TextView f = new TextView(this);
			f.setTextColor(Color.BLACK);

			if (5 <= fields.length) {
				f.setText(fields[4].toString());
				LayoutParams b17 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				f.setLayoutParams(b17);
			} else {
				f.setText("Any");
				LayoutParams b17 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				f.setLayoutParams(b17);
			}
			if (f.getText().toString().equals("0.0.0.0/0")) {
				f.setText("Any");
			}
			tr1.addView(f);

			// Cells 7 to 10 start as raw tokens 5 to 8 of the line, and the protocol checks below
			// rearrange them.
			TextView g = new TextView(this);
			g.setTextColor(Color.BLACK);
			if (6 <= fields.length) {
				g.setText(fields[5].toString());
				LayoutParams b18 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				g.setLayoutParams(b18);
			} else {
				g.setText("Any");
				LayoutParams b18 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				g.setLayoutParams(b18);
			}

			tr1.addView(g);

			TextView h = new TextView(this);
			h.setTextColor(Color.BLACK);
			if (7 <= fields.length) {
				h.setText(fields[6].toString());
				LayoutParams b19 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				h.setLayoutParams(b19);

			} else {

				h.setText("Any");
				LayoutParams b19 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				h.setLayoutParams(b19);

			}

			tr1.addView(h);

			TextView I = new TextView(this);
			I.setTextColor(Color.BLACK);
			if (8 <= fields.length) {
				I.setText(fields[7].toString().replace("*/", "Any"));
				LayoutParams b20 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				I.setLayoutParams(b20);

			} else {
				I.setText("Any");
				LayoutParams b20 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				I.setLayoutParams(b20);
			}

			tr1.addView(I);

			TextView j = new TextView(this);
			j.setTextColor(Color.BLACK);
			if (9 <= fields.length) {
				j.setText(fields[8].toString());
				LayoutParams b21 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				j.setLayoutParams(b21);

			} else {
				j.setText("Any");
				LayoutParams b21 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
				j.setLayoutParams(b21);
			}

			tr1.addView(j);

			// Title is taken from the trailing comment tokens of the line

			String A = fields[fields.length - 1].toString();
			String B = fields[fields.length - 2].toString();
			String C = fields[fields.length - 3].toString();
			// Rows without such a comment keep "----" as their title.
			String sent = "----";

			if (C.equals("/*")) {
				sent = A.concat(B).concat(C);
			}

			// The three fixed replacements show those dashed names with a space instead of the
			// dash.
			b2.setText(sent.replace("/*", "").replace("*/", "").replace("Email-(SMTP)", "Email (SMTP)")
					.replace("Email-(POP3)", "Email (POP3)").replace("Web-(HTTP)", "Web (HTTP)").replace("*", " "));

			// An ICMP rule with a type lists the tokens icmptype, TYPE, code, CODE. Example: 8/0
			// lists as "icmptype 8 code 0", so Type becomes 8, taken from cell 8, and Code keeps 0
			// from token 8.
			if (d.getText().toString().equals("ICMP") && g.getText().toString().startsWith("icmptype")) {

				I.setText(g.getText().toString().replace("icmptype", "").concat(h.getText().toString()));
				g.setText("N/A");
				h.setText("N/A");
			}

			// Every ICMP row shows N/A for both ports, whether or not it has a type.
			if (d.getText().toString().equals("ICMP")) {

				g.setText("N/A");
				h.setText("N/A");
			}

			// All rows have no port or type match, so all four cells show Any.
			if (d.getText().toString().equals("All")) {

				g.setText("Any");
				h.setText("Any");
				I.setText("Any");
				j.setText("Any");
			}

			// A rule with a destination port alone lists no source port, so its "dpt" moves to the next cell
			if (h.getText().toString().startsWith("dpt")) {
				I.setText(h.getText());
				h.setText("Any");
			}

			// Runs for TCP rows; because && binds tighter, the UDP part applies only when an
			// icmptype token is present. Example: "tcp spts:1:65535 dpt:80" makes Source-Port Any
			// and Destination-Port 80, and Type and Code become N/A.
			if (d.getText().toString().equals("TCP")
					|| (d.getText().toString().equals("UDP")) && (g.getText().toString().startsWith("icmptype"))) {
				g.setText(g.getText().toString().replace("tcp", "")
						.concat(h.getText().toString().replace("spts:1:65535", "Any").replace("spt:", "").replace("spts:", "")
								.replace(":", " - ")));
				// dpts:1000:2000 becomes "1000 - 2000". The full range ends up as "1 - 65535" and
				// is then shown as Any.
				h.setText(I.getText().toString().replace("dpt:", "").replace("dpts:", "").replace(":", " - ")
						.replace("dpts:1:65535", "Any").replace("1 - 65535", "Any"));
				I.setText("N/A");
				j.setText("N/A");
			}

			// Runs for every UDP row and strips the udp token, then rewrites the ports exactly as
			// for TCP.
			if (d.getText().toString().equals("UDP") || (d.getText().toString().equals("UDP"))
					&& (g.getText().toString().startsWith("icmptype"))) {
				g.setText(g.getText().toString().replace("udp", "")
						.concat(h.getText().toString().replace("spts:1:65535", "Any").replace("spt:", "").replace("spts:", "")
								.replace(":", " - ")));
				h.setText(I.getText().toString().replace("dpt:", "").replace("dpts:", "").replace(":", " - ")
						.replace("dpts:1:65535", "Any").replace("1 - 65535", "Any"));
				I.setText("N/A");
				j.setText("N/A");
			}

			// Rows are added on the UI thread. The first Runnable to find the table empty adds the
			// header, so the header sits above the first rule.
			runOnUiThread(new Runnable() {
				public void run() {
					if (tl.getChildCount() == 0) {
						addHeaderRow();
					}
					tl.addView(tr1);
				}
			});

		}

		// The reader is closed only after every row has been posted.
		in.close();
	}

	public void underlineText() {
		tv1.setPaintFlags(tv1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv2.setPaintFlags(tv2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv3.setPaintFlags(tv3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv4.setPaintFlags(tv4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv5.setPaintFlags(tv5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv6.setPaintFlags(tv6.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv7.setPaintFlags(tv7.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv8.setPaintFlags(tv8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv9.setPaintFlags(tv9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Each check is independent, and the superclass call always follows; mainmenu opens
	 * MainActivity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.drawable.ic_menu_help) {
			help();
		}

		if (item.getItemId() == android.R.drawable.ic_menu_info_details) {
			about();
		}

		if (item.getItemId() == R.id.mainmenu) {
			mains();
		}

		return super.onOptionsItemSelected(item);

	}

	public void help() {
		startActivity(new Intent(this, Help.class));

	}

	public void about() {
		startActivity(new Intent(this, About.class));

	}

	public void mains() {

		Intent i = new Intent(this, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and removes this
		// activity and the rest of the old task's back stack.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);

	}

	/**
	 * Asks before flushing the chain. With an empty table, not even a header, no dialog appears.
	 */
	public void removerules(View v) {
		if (this.tl.getChildCount() != 0) {
			AlertDialog.Builder alert = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);

			alert.setTitle("WARNING!");
			alert.setMessage("Remove all Incoming Rules?");

			alert.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						// -F INPUT deletes every rule in INPUT, including lines start() never
						// shows, such as those containing LOG.
						dos.writeBytes("iptables -F INPUT");
						dos.flush();
						dos.close();
						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);
					} catch (IOException e) {

						e.printStackTrace();
					}

				}

			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// Canceled.
				}
			});

			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.show();
		}
	}

	/**
	 * Edit dialog for an All row: tv is the rule number, tv2 and tv3 are the addresses, tv4 is the
	 * title and img is the action icon. Update replaces the rule in place with iptables -R at the
	 * same number, so its position is kept.
	 */
	public void all2(TextView tv, TextView tv2, TextView tv3, TextView tv4, ImageView img) {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View all = factory.inflate(R.layout.all, null);

		final EditText edtitle = (EditText) all.findViewById(R.id.rtitle);
		final EditText ed = (EditText) all.findViewById(R.id.edtitle);
		final EditText ed2 = (EditText) all.findViewById(R.id.editText2);

		final RadioButton rb = (RadioButton) all.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) all.findViewById(R.id.radioButton2);

		// The icon chooses the radio button: prohit selects deny and check selects accept. The
		// blank icon selects neither, and Update then does nothing.
		if (img.getDrawable().getConstantState()
				.equals(getResources().getDrawable(R.drawable.prohit).getConstantState())) {
			rb.setChecked(true);
			rb2.setChecked(false);

		}

		if (img.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.check).getConstantState())) {
			rb.setChecked(false);
			rb2.setChecked(true);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(all);
		builder.setTitle("All Protocols");

		ed.setText(tv2.getText().toString().replace("Any", ""));
		ed2.setText(tv3.getText().toString().replace("Any", ""));

		// The title shows its spaces here; they become '*' again when the command is built.
		edtitle.setText(tv4.getText().toString());

		builder.setNeutralButton("Update Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				try {
					if (rb.isChecked()) {
						if (ed.getText().toString().equals("")) {
							ed.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);

						// The rule number from tv is placed unquoted right after -R INPUT.
						dos.writeBytes("iptables -R INPUT " + tv.getText().toString() + " -s " + quote(ed.getText().toString()) + " -d "
								+ quote(ed2.getText().toString()) + " -j logdrop -m comment --comment ''"
								+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();

						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);

					}

					// The accept branch writes the same replacement with ACCEPT as the target.
					if (rb2.isChecked()) {
						if (ed.getText().toString().equals("")) {
							ed.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);

						dos.writeBytes("iptables -R INPUT " + tv.getText().toString() + " -s " + quote(ed.getText().toString()) + " -d "
								+ quote(ed2.getText().toString()) + " -j ACCEPT -m comment --comment ''"
								+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();

						Intent intent = getIntent();
						overridePendingTransition(0, 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						finish();
						overridePendingTransition(0, 0);
						startActivity(intent);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		builder.show();
	}

	/**
	 * Edit dialog for an ICMP row: tv and tv2 are the addresses, tv3 and tv4 the type and code,
	 * tv5 the rule number, tv6 the title and img the action icon.
	 */
	public void icmp2(TextView tv, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, ImageView img) {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View icmp = factory.inflate(R.layout.icmp, null);
		final EditText ed1 = (EditText) icmp.findViewById(R.id.editText2);
		final EditText ed2 = (EditText) icmp.findViewById(R.id.edtitle);
		final EditText ed3 = (EditText) icmp.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) icmp.findViewById(R.id.editText4);
		final EditText edtitle = (EditText) icmp.findViewById(R.id.rtitleicmp);

		// Type and code shown as Any load as empty fields, so saving without filling both writes a
		// plain -p icmp rule.
		ed1.setText(tv.getText().toString().replace("Any", ""));
		ed2.setText(tv2.getText().toString().replace("Any", ""));
		ed3.setText(tv3.getText().toString().replace("Any", ""));
		ed4.setText(tv4.getText().toString().replace("Any", ""));
		edtitle.setText(tv6.getText().toString());

		final RadioButton rb1 = (RadioButton) icmp.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) icmp.findViewById(R.id.radioButton2);

		if (img.getDrawable().getConstantState()
				.equals(getResources().getDrawable(R.drawable.prohit).getConstantState())) {
			rb1.setChecked(true);
			rb2.setChecked(false);
		}

		if (img.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.check).getConstantState())) {
			rb1.setChecked(false);
			rb2.setChecked(true);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(icmp);
		builder.setTitle("ICMP- Internet Control Message Protocol");
		builder.setNeutralButton("Update Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				if (rb1.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						// Type and code follow the same both-or-neither rule as in icmp(), but the
						// rule is replaced at number tv5 instead of appended.
						if ((!ed3.getText().toString().equals("")) && (!ed4.getText().toString().equals(""))) {
							dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + " -s " + quote(ed1.getText().toString()) + " -d "
									+ quote(ed2.getText().toString()) + " -p icmp --icmp-type " + quote(ed3.getText().toString()) + "/"
									+ quote(ed4.getText().toString()) + " -j logdrop -m comment --comment ''"
									+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
							dos.flush();
							dos.close();
						} else {
							dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + " -s " + quote(ed1.getText().toString()) + " -d "
									+ quote(ed2.getText().toString()) + " -p icmp -j logdrop -m comment --comment ''"
									+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
							dos.flush();
							dos.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

				if (rb2.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}

						if ((!ed3.getText().toString().equals("")) && (!ed4.getText().toString().equals(""))) {
							dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + " -s " + quote(ed1.getText().toString()) + " -d "
									+ quote(ed2.getText().toString()) + " -p icmp --icmp-type " + quote(ed3.getText().toString()) + "/"
									+ quote(ed4.getText().toString()) + " -j ACCEPT  -m comment --comment ''"
									+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
							dos.flush();
							dos.close();
						} else {
							dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + " -s " + quote(ed1.getText().toString()) + " -d "
									+ quote(ed2.getText().toString()) + " -p icmp -j ACCEPT  -m comment --comment ''"
									+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
							dos.flush();
							dos.close();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

			}
		});
		builder.show();
	}

	/**
	 * Edit dialog for a TCP row: tv and tv2 are the addresses, tv3 and tv4 the ports, tv5 the rule
	 * number, tv6 the title and img the action icon.
	 */
	public void tcp2(TextView tv, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, ImageView img) {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View tcp = factory.inflate(R.layout.tcp, null);
		final EditText edtitle = (EditText) tcp.findViewById(R.id.rtitletcp);
		final EditText ed1 = (EditText) tcp.findViewById(R.id.editText2);
		final EditText ed2 = (EditText) tcp.findViewById(R.id.edtitle);
		final EditText ed3 = (EditText) tcp.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) tcp.findViewById(R.id.editText4);

		ed1.setText(tv.getText().toString().replace("Any", ""));
		ed2.setText(tv2.getText().toString().replace("Any", ""));
		// Port cells go back to iptables form: "1000 - 2000" becomes 1000:2000, and Any becomes
		// empty, which saving turns into 1:65535.
		ed3.setText(tv3.getText().toString().replace("Any", "").replace(" - ", ":"));
		ed4.setText(tv4.getText().toString().replace("Any", "").replace(" - ", ":"));

		edtitle.setText(tv6.getText().toString());

		final RadioButton rb1 = (RadioButton) tcp.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) tcp.findViewById(R.id.radioButton2);

		if (img.getDrawable().getConstantState()
				.equals(getResources().getDrawable(R.drawable.prohit).getConstantState())) {
			rb1.setChecked(true);
			rb2.setChecked(false);
		}

		if (img.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.check).getConstantState())) {
			rb1.setChecked(false);
			rb2.setChecked(true);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(tcp);
		builder.setTitle("TCP - Transmission Control Protocol");

		builder.setNeutralButton("Update Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				if (rb1.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						// iptables -R keeps the rule number, so the edited rule stays at its
						// position in the chain.
						dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + " -s " + quote(ed1.getText().toString()) + " -d "
								+ quote(ed2.getText().toString()) + " -p tcp -m tcp --sport " + quote(ed3.getText().toString()) + " --dport "
								+ quote(ed4.getText().toString()) + " -j logdrop  -m comment --comment ''"
								+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}
				if (rb2.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + "  -s " + quote(ed1.getText().toString()) + " -d "
								+ quote(ed2.getText().toString()) + " -p tcp -m tcp --sport " + quote(ed3.getText().toString()) + " --dport "
								+ quote(ed4.getText().toString()) + " -j ACCEPT  -m comment --comment ''"
								+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

			}
		});
		builder.show();
	}

	/**
	 * UDP counterpart of tcp2, with the same parameter order, field loading and defaults, writing
	 * -p udp -m udp.
	 */
	public void udp2(TextView tv, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, ImageView img) {
		LayoutInflater factory = LayoutInflater.from(incoming.this);
		final View tcp = factory.inflate(R.layout.tcp, null);
		final EditText edtitle = (EditText) tcp.findViewById(R.id.rtitletcp);
		final EditText ed1 = (EditText) tcp.findViewById(R.id.editText2);
		final EditText ed2 = (EditText) tcp.findViewById(R.id.edtitle);
		final EditText ed3 = (EditText) tcp.findViewById(R.id.editText3);
		final EditText ed4 = (EditText) tcp.findViewById(R.id.editText4);

		ed1.setText(tv.getText().toString().replace("Any", ""));
		ed2.setText(tv2.getText().toString().replace("Any", ""));
		// Same port conversion as tcp2: "1000 - 2000" becomes 1000:2000 and Any becomes empty.
		ed3.setText(tv3.getText().toString().replace("Any", "").replace(" - ", ":"));
		ed4.setText(tv4.getText().toString().replace("Any", "").replace(" - ", ":"));
		edtitle.setText(tv6.getText().toString());

		final RadioButton rb1 = (RadioButton) tcp.findViewById(R.id.radioButton1);
		final RadioButton rb2 = (RadioButton) tcp.findViewById(R.id.radioButton2);

		if (img.getDrawable().getConstantState()
				.equals(getResources().getDrawable(R.drawable.prohit).getConstantState())) {
			rb1.setChecked(true);
			rb2.setChecked(false);

		}

		if (img.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.check).getConstantState())) {
			rb1.setChecked(false);
			rb2.setChecked(true);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(incoming.this, android.app.AlertDialog.THEME_TRADITIONAL);
		builder.setView(tcp);
		builder.setTitle("UDP - User Datagram Protocol");

		builder.setNeutralButton("Update Rule", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int whichButton) {
				if (rb1.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						// Replaces the rule at number tv5 with the edited values and logdrop as
						// the target.
						dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + " -s " + quote(ed1.getText().toString()) + " -d "
								+ quote(ed2.getText().toString()) + " -p udp -m udp --sport " + quote(ed3.getText().toString()) + " --dport "
								+ quote(ed4.getText().toString()) + " -j logdrop  -m comment --comment ''"
								+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}
				if (rb2.isChecked()) {
					try {
						p = Runtime.getRuntime().exec("su");
						os = p.getOutputStream();
						DataOutputStream dos = new DataOutputStream(os);
						if (ed1.getText().toString().equals("")) {
							ed1.setText("0.0.0.0/0");
						}
						if (ed2.getText().toString().equals("")) {
							ed2.setText("0.0.0.0/0");
						}
						if (ed3.getText().toString().equals("")) {
							ed3.setText("1:65535");
						}
						if (ed4.getText().toString().equals("")) {
							ed4.setText("1:65535");
						}

						dos.writeBytes("iptables -R INPUT " + tv5.getText().toString() + "  -s " + quote(ed1.getText().toString()) + " -d "
								+ quote(ed2.getText().toString()) + " -p udp -m udp --sport " + quote(ed3.getText().toString()) + " --dport "
								+ quote(ed4.getText().toString()) + " -j ACCEPT  -m comment --comment ''"
								+ quote(edtitle.getText().toString().replace(" ", "*")) + "''");
						dos.flush();
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();
					overridePendingTransition(0, 0);
					startActivity(intent);
				}

			}

		});
		builder.show();
	}

	// Single-quotes a value for the root shell, so that it reaches iptables as one word, just as it was typed
	static String quote(String value) {
		// Each ' inside the value becomes '\'' (close the quote, an escaped quote, reopen the
		// quote), and the result is wrapped in single quotes, inside which the shell expands
		// nothing. Example: it's becomes 'it'\''s', which the shell passes on as it's.
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
