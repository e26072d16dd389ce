package draveza.educational.ae;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Screen that lists the rules of the iptables INPUT chain, read through a root shell, as one table
 * row per output line.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class moving extends Activity {
	
	
	
	HorizontalScrollView scrollView;
	HorizontalScrollView scrollView2;
	TableLayout ruleTable;
	TableRow row, row2, currentRow;
	TextView headerText1, headerText2, headerText3, headerText4, headerText5,
	headerText6, headerText7, headerText8, headerText9;
	EditText titls, editText;
	DataOutputStream shellWriter;
	OutputStream shellOutput;
	Process shellProcess;
	String selectedRule;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.ic);
		getActionBar().setTitle("Advanced Firewall - Incoming Traffic Filtering");
		ruleTable = (TableLayout) findViewById(R.id.tableLayout1);
		
		
		// The listing runs on a background thread, so that the screen shows while su waits for root
		// access. A failed listing is only logged, and the table keeps whatever rows were added
		// before the failure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	/**
	 * Builds a light-grey header row of ten bold titles. Each has weight 1, so the columns share
	 * the row width equally.
	 */
	public void addHeaderRow() {

		TableRow row = new TableRow(this);
		
		
		row.setBackgroundColor(Color.LTGRAY);
		row.setMeasureWithLargestChildEnabled(true);
		row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	
		
		
		TextView titleView = new TextView(this);
		titleView.setText("Rule#");
		titleView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(titleView);

		TextView titleView2 = new TextView(this);
		titleView2.setText("Title");
		titleView2.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		titleView2.setTypeface(Typeface.DEFAULT_BOLD);
		titleView2.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(titleView2);

		TextView titleView3 = new TextView(this);
		titleView3.setText("Action");
		titleView3.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		titleView3.setTypeface(Typeface.DEFAULT_BOLD);
		titleView3.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(titleView3);

		TextView titleView4 = new TextView(this);
		titleView4.setText("Protocol");
		titleView4.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		titleView4.setTypeface(Typeface.DEFAULT_BOLD);
		titleView4.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(titleView4);

		TextView headerView5 = new TextView(this);
		headerView5.setText("Source-IP");
		headerView5.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerView5.setTypeface(Typeface.DEFAULT_BOLD);
		headerView5.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerView5);

		TextView headerView6 = new TextView(this);
		headerView6.setText("Destination-IP");
		headerView6.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerView6.setTypeface(Typeface.DEFAULT_BOLD);
		headerView6.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerView6);

		TextView headerVi7ew = new TextView(this);
		headerVi7ew.setText("Source-Port");
		headerVi7ew.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerVi7ew.setTypeface(Typeface.DEFAULT_BOLD);
		headerVi7ew.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerVi7ew);

		TextView headerView8 = new TextView(this);
		headerView8.setText("Destination-Port");
		headerView8.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerView8.setTypeface(Typeface.DEFAULT_BOLD);
		headerView8.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerView8);

		TextView headerView9 = new TextView(this);
		headerView9.setText("Type");
		headerView9.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerView9.setTypeface(Typeface.DEFAULT_BOLD);
		headerView9.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerView9);

		TextView headerViewX = new TextView(this);
		headerViewX.setText("Code");
		headerViewX.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerViewX.setTypeface(Typeface.DEFAULT_BOLD);
		
		headerViewX.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerViewX);
		
		ruleTable.addView(row);
		
		

	}
	
	


	/**
	 * Runs the iptables listing under su and fills ruleTable with one row per remaining output
	 * line, after one header row. It blocks on the caller's thread until the shell's output ends,
	 * and adds each row on the UI thread. It throws IOException when su cannot be started or its
	 * streams fail.
	 */
	public void start() throws IOException {

		// list the INPUT chain rules through a root shell
		shellProcess = Runtime.getRuntime().exec("su");
		shellOutput = shellProcess.getOutputStream();
		shellWriter = new DataOutputStream(shellOutput);
		// grep -v drops the chain header and the column header. It also drops every line that
		// contains "LOG" or "num" anywhere, rule lines included.
		shellWriter.writeBytes("iptables -L INPUT -nx --line-numbers | grep -v Chain | grep -v LOG | grep -v num");
		shellWriter.flush();		
		// Closing the writer closes the shell's stdin, so su exits after this one command and
		// readLine below eventually returns null. If the stream stays open, the read loop keeps
		// waiting for more output.
		shellWriter.close();
		BufferedReader readerShell = new BufferedReader(new InputStreamReader(shellProcess.getInputStream()));

		String line;
		ArrayList<String> all = new ArrayList<String>();
		while ((line = readerShell.readLine()) != null) {
			// drop the empty "opt" column marker
			all.add(line.replace("--", ""));
		}
		// i counts from 1, so the line read is all.get(i - 1). Every line is processed, in the
		// order iptables printed it.
		for (int i = 1; i <= all.size(); i++) {
			
							String[] g = all.get(i - 1).split("\\s+");
				currentRow = new TableRow(this);
				currentRow.setGravity(Gravity.CENTER_VERTICAL);
				currentRow.setBackgroundResource(android.R.drawable.list_selector_background);
				currentRow.setPadding(0, 10, 0, 10);
				
				
				
				// Tapping a row turns it green, and nothing here turns it back. The text of child
				// 0, the rule number, is stored in selectedRule, then it and each child from index
				// 4 on are shown as toasts.
				View.OnClickListener v = new View.OnClickListener() {
				
					
					
					@Override
					public void onClick(View v) {
						
						TableRow clickedRow = (TableRow) v;
						clickedRow.setBackgroundColor(Color.GREEN);
						
						
						TextView foo=  (TextView) clickedRow.getChildAt(0);
						selectedRule=foo.getText().toString();
						Toast.makeText(getApplicationContext(), selectedRule, Toast.LENGTH_LONG).show();
						for (int i = 4; i < clickedRow.getChildCount(); i++) {
							TextView foos=  (TextView) clickedRow.getChildAt(i);
							String cellText ="";
							cellText=foos.getText().toString();
							Toast.makeText(getApplicationContext(), cellText, Toast.LENGTH_LONG).show();
						}
					}

				};
				currentRow.setOnClickListener(v);
				currentRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
				
				
				

				TextView Column00valueTextView = new TextView(this);
				Column00valueTextView
						.setTextColor(Color.BLACK);
				// Each cell falls back to "Any" when the line has too few tokens to fill it.
				if (1 <= g.length) {
					Column00valueTextView.setText(g[0].toString());
					Column00valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column00valueTextView.setText("Any");
					Column00valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(Column00valueTextView);

				// Starts as the rule number and is overwritten with the comment-derived title
				// further down.
				TextView Column015valueTextView = new TextView(this);
				Column015valueTextView
						.setTextColor(Color.BLACK);
				if (1 <= g.length) {
					Column015valueTextView.setText(g[0].toString());
					Column015valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column015valueTextView.setText("Any");
					Column015valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(Column015valueTextView);

				TextView Column0valueTextView = new TextView(this);
				Column0valueTextView
						.setTextColor(Color.BLACK);
				// This text is shown in red.
				if (2 <= g.length) {
					Column0valueTextView.setText(g[1].toString());
					Column0valueTextView.setTextColor(Color.parseColor("#ff0000"));
					Column0valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					// A row gets zero, one or several status icons. One is added for DROP/logdrop,
					// ACCEPT, or a target containing "_", and one more for each token mentioning
					// globalAlert or socket. This changes how many children the row has, and so
					// the child index of each cell after it.
					if (Column0valueTextView.getText().toString().equals("logdrop")||(Column0valueTextView.getText().toString().equals("DROP"))) {
					ImageView iv = new ImageView(this);
				    iv.setImageResource(android.R.drawable.presence_busy);//displays a drop symbol
				    iv.setScaleType(ScaleType.MATRIX);
				    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				currentRow.addView(iv);
					}
					if (Column0valueTextView.getText().toString().equals("ACCEPT")) {
						ImageView iv = new ImageView(this);
					    iv.setImageResource(android.R.drawable.presence_online);
					    iv.setScaleType(ScaleType.MATRIX);
					    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					currentRow.addView(iv);
					    	}
					if (Column0valueTextView.getText().toString().contains("_"))
					{
						ImageView iv = new ImageView(this);
					    iv.setImageResource(android.R.drawable.presence_online);
					    iv.setScaleType(ScaleType.MATRIX);
					    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					currentRow.addView(iv);
					}
					for (String s : g) {
						if (s.contains("globalAlert") || s.contains("socket"))
						{
							ImageView iv = new ImageView(this);
						    iv.setImageResource(android.R.drawable.presence_online);
						    iv.setScaleType(ScaleType.MATRIX);
						    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					currentRow.addView(iv);
							
						}
						
					}
				
				}

				TextView Column0199valueTextView = new TextView(this);
				Column0199valueTextView
						.setTextColor(Color.BLACK);
				if (3 <= g.length) {
					// iptables prints "all" for protocol-less rules. Upper-casing gives "ALL",
					// which becomes "All" so that the check further down matches it.
					Column0199valueTextView.setText(g[2].toString().toUpperCase().replace("ALL", "All"));
					Column0199valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column0199valueTextView.setText("Any");
					Column0199valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(Column0199valueTextView);

				TextView Column01valueTextView = new TextView(this);
				Column01valueTextView
						.setTextColor(Color.BLACK);
				if (4 <= g.length) {
					Column01valueTextView.setText(g[3].toString());
					Column01valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column01valueTextView.setText("Any");
					Column01valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				if (Column01valueTextView.getText().toString().equals("0.0.0.0/0")) {
					Column01valueTextView.setText("Any");
				}
				
				currentRow.addView(Column01valueTextView);

				TextView Column02valueTextView = new TextView(this);
				Column02valueTextView
						.setTextColor(Color.BLACK);
				if (5 <= g.length) {
					Column02valueTextView.setText(g[4].toString());
					Column02valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column02valueTextView.setText("Any");
					Column02valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				if (Column02valueTextView.getText().toString().equals("0.0.0.0/0")) {
					Column02valueTextView.setText("Any");
				}
				
				
				currentRow.addView(Column02valueTextView);

				TextView Column03valueTextView = new TextView(this);
				Column03valueTextView
						.setTextColor(Color.BLACK);
				if (6 <= g.length) {
					
					Column03valueTextView.setText(g[5].toString());
					
					Column03valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column03valueTextView.setText("Any");
					Column03valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(Column03valueTextView);

				TextView Column04valueTextView = new TextView(this);
				Column04valueTextView
						.setTextColor(Color.BLACK);
				if (7 <= g.length)
				{
					Column04valueTextView.setText(g[6].toString());
					Column04valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,  1));
				}
				else
				{
					
					Column04valueTextView.setText("Any");
					Column04valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					
					
				}
				currentRow.addView(Column04valueTextView);

				TextView Column05valueTextView = new TextView(this);
				Column05valueTextView
						.setTextColor(Color.BLACK);
	
				if (8 <= g.length) {
					// Drops the closing comment marker when a comment lands in this cell.
					Column05valueTextView.setText(g[7].toString().replace("*/", "Any"));
					Column05valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					Column05valueTextView.setText("Any");
					Column05valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(Column05valueTextView);
				
				
				
				
				

				TextView Column07valueTextView = new TextView(this);
				Column07valueTextView
						.setTextColor(Color.BLACK);
				if (9 <= g.length) {
					Column07valueTextView.setText(g[8].toString());
					Column07valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}

				else {
					Column07valueTextView.setText("Any");
					Column07valueTextView.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(Column07valueTextView);

				
				String last = g[g.length - 1];
				String dest0 = g[g.length - 2];
				String dest = g[g.length - 3];
				String text = "";
				
				
				if (!dest.equals("/*")) {
					text = "----";// rules without a /* ... */ comment get no title
				} else {
					text = last.concat(dest0).concat(dest);
				}
				// Any "*" still left after the markers are removed becomes a space.
				Column015valueTextView.setText(text.replace("/*", "")
						.replace("*/", "").replace("Email-(SMTP)", "Email (SMTP)")
						.replace("Email-(POP3)", "Email (POP3)").replace("Web-(HTTP)", "Web (HTTP)")
				//editing the title of the rule	
						.replace("*", " "));
				
				if (Column0199valueTextView.getText().toString().equals("ICMP")) {
					// An ICMP rule such as "icmptype 8" puts "icmptype" in the source-port cell
					// and "8" in the next one. Their joined text, "8", moves into the Type cell.
					if (Column03valueTextView.getText().toString().startsWith("icmptype")) {
						
						Column05valueTextView.setText(Column03valueTextView.getText().toString().replace("icmptype", "").concat(Column04valueTextView.getText().toString()));
						Column03valueTextView.setText("N/A");
						Column04valueTextView.setText("N/A");
						
					}
				}
				
				// Ports do not apply to ICMP, so both port cells read "N/A" for every ICMP rule,
				// whether or not it has an icmptype.
				if (Column0199valueTextView.getText().toString().equals("ICMP")) {
					
						Column03valueTextView.setText("N/A");
						Column04valueTextView.setText("N/A");
						}
				
				// A rule for all protocols matches any port and any ICMP type, so these cells show
				// "Any".
				if (Column0199valueTextView.getText().toString().equals("All")) {
					Column03valueTextView.setText("Any");
					Column04valueTextView.setText("Any");
					Column05valueTextView.setText("Any");
					Column07valueTextView.setText("Any");}
				
				// A rule with a destination port alone lists no source port, so its "dpt" moves to the
				// next cell.
				if (Column04valueTextView.getText().toString().startsWith("dpt")) {
					Column05valueTextView.setText(Column04valueTextView.getText());
					Column04valueTextView.setText("Any");
				}
				
				if ((Column0199valueTextView.getText().toString().equals("TCP"))|| (Column0199valueTextView.getText().toString().equals("UDP")) && Column03valueTextView.getText().toString().startsWith("icmptype")) {
					
					
					// For a rule ending in "tcp spt:1024 dpt:80", the source cell becomes "" +
					// "1024" and the destination cell becomes "80". A range such as
					// "dpts:1000:2000" first loses "dpts:" and then shows as "1000 - 2000".
					// Because the replace calls run in this order, "1 - 65535" is what actually
					// reaches the "Any" check.
					Column03valueTextView.setText(Column03valueTextView.getText().toString().replace("tcp", "")
							.concat(Column04valueTextView.getText().toString().replace("spts:1:65535", "Any").replace("spt:", "").replace("spts:", "").replace(":", " - ")));
						
						Column04valueTextView.setText(Column05valueTextView.getText().toString().replace("dpt:", "").replace("dpts:", "").replace(":", " - ").replace("dpts:1:65535", "Any").replace("1 - 65535", "Any"));
						Column05valueTextView.setText("N/A");
						Column07valueTextView.setText("N/A");
				} 
				
				if ((Column0199valueTextView.getText().toString().equals("UDP")) || (Column0199valueTextView.getText().toString().equals("UDP") && Column03valueTextView.getText().toString().startsWith("icmptype"))) {
					
					Column03valueTextView.setText(Column03valueTextView.getText().toString()
							.replace("udp", "")
							.concat(Column04valueTextView.getText().toString()
									.replace("spts:1:65535", "Any").replace("spt:", "").replace("spts:", "").replace(":", " - ")));

					
					Column04valueTextView.setText(Column05valueTextView
							.getText()
							.toString()
							.replace("dpt:", "")
							.replace("dpts:", "")
							.replace(":", " - ").replace("dpts:1:65535", "Any").replace("1 - 65535", "Any"));
					
					Column05valueTextView.setText("N/A");
					Column07valueTextView.setText("N/A");
				}
				
				
				final TableRow listedRow = currentRow;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ruleTable.getChildCount() == 0) {
							addHeaderRow();
						}
						ruleTable.addView(listedRow);
					}
				});
		}

		readerShell.close();
		
		

		

	}

	/**
	 * ORs the underline flag into the existing paint flags, so any flags already set are kept.
	 */
	public void underlineText(){
		headerText1.setPaintFlags(headerText1.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText2.setPaintFlags(headerText2.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText3.setPaintFlags(headerText3.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText4.setPaintFlags(headerText4.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText5.setPaintFlags(headerText5.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText6.setPaintFlags(headerText6.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText7.setPaintFlags(headerText7.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText8.setPaintFlags(headerText8.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		headerText9.setPaintFlags(headerText9.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
	}
	
	public void up(View view)
	{
		
	}
	public void down(View view)
	{
		
	}
	public void saves(View view)
	{
		
	}
	
	
	public void clc(int one , int two)
	{
		// The int sum wraps on overflow. For example, Integer.MAX_VALUE + 1 is shown as a negative
		// number.
		Toast.makeText(getApplicationContext(), "the sum is "+(one+two), Toast.LENGTH_LONG).show();
	}

	

	}
