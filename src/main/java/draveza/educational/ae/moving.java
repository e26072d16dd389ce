/*
 * Shows the device's iptables INPUT chain as a table of firewall rules. onCreate inflates the
 * layout and starts a worker thread that calls start. start runs the listing through su, reads
 * every output line and splits each line into whitespace-separated fields. It builds one TableRow
 * per line and reworks the row's cells by protocol and port markers. Each finished row is posted
 * to the UI thread, and a header row goes in ahead of the first one; clicking a row marks it and
 * stores its rule number in selectedRule.
 */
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
 * The HONEYCOMB target matches calls such as getActionBar and setMeasureWithLargestChildEnabled,
 * which exist from API level 11.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class moving extends Activity {
	
	
	
	HorizontalScrollView scrollView;
	HorizontalScrollView scrollView2;
	TableLayout ruleTable;
	TableRow row, row2, currentRow;
	TextView headerText1, headerText2, headerText3, headerText4, headerText5,
	headerText6, headerText7, headerText8, headerText9;
	EditText titls, editText;
	/**
	 * The su process and its streams are set by start; only one command is written to it before
	 * its input is closed.
	 */
	DataOutputStream shellWriter;
	OutputStream shellOutput;
	Process shellProcess;
	/**
	 * Text of the first cell of the last clicked row, which is the rule number; it is set on the
	 * UI thread by the row click listener.
	 */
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
	 * Builds one light-gray row of ten bold column titles and appends it to ruleTable. It touches
	 * views, so it must run on the UI thread, and start calls it only while the table is still
	 * empty, which keeps it above every rule row.
	 */
	public void addHeaderRow() {

		TableRow row = new TableRow(this);
		
		
		row.setBackgroundColor(Color.LTGRAY);
		// Every weighted child is measured at the size of the largest one, so with weight 1 on
		// each title the ten columns get equal widths.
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

		TextView headerView7 = new TextView(this);
		headerView7.setText("Source-Port");
		headerView7.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerView7.setTypeface(Typeface.DEFAULT_BOLD);
		headerView7.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerView7);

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

		TextView headerView10 = new TextView(this);
		headerView10.setText("Code");
		headerView10.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerView10.setTypeface(Typeface.DEFAULT_BOLD);
		
		headerView10.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		row.addView(headerView10);
		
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
		// grep -v drops every line containing Chain, LOG or num, which removes the chain heading,
		// the column header and any LOG rule, so each line left describes one rule; -n keeps
		// addresses numeric.
		shellWriter.writeBytes("iptables -L INPUT -nx --line-numbers | grep -v Chain | grep -v LOG | grep -v num");
		shellWriter.flush();		
		// Closing the writer ends su's input, so the shell can exit after the command and the read
		// loop below can reach end of stream.
		shellWriter.close();
		BufferedReader readerShell = new BufferedReader(new InputStreamReader(shellProcess.getInputStream()));

		String line;
		ArrayList<String> all = new ArrayList<String>();
		// readLine returns null only once su's output ends, so every line is collected before any
		// row is built.
		while ((line = readerShell.readLine()) != null) {
			// drop the empty "opt" column marker
			all.add(line.replace("--", ""));
		}
		// i runs from 1 to the list size inclusive and reads index i - 1, so each line is visited
		// once; an empty listing adds no rows and, with them, no header.
		for (int i = 1; i <= all.size(); i++) {
			
							String[] fields = all.get(i - 1).split("\\s+");
				currentRow = new TableRow(this);
				currentRow.setGravity(Gravity.CENTER_VERTICAL);
				currentRow.setBackgroundResource(android.R.drawable.list_selector_background);
				currentRow.setPadding(0, 10, 0, 10);
				
				
				
				View.OnClickListener v = new View.OnClickListener() {
				
					
					
					@Override
					public void onClick(View v) {
						
						TableRow clickedRow = (TableRow) v;
						clickedRow.setBackgroundColor(Color.GREEN);
						
						
						TextView numberView=  (TextView) clickedRow.getChildAt(0);
						selectedRule=numberView.getText().toString();
						Toast.makeText(getApplicationContext(), selectedRule, Toast.LENGTH_LONG).show();
						for (int i = 4; i < clickedRow.getChildCount(); i++) {
							TextView cellView=  (TextView) clickedRow.getChildAt(i);
							String cellText = cellView.getText().toString();
							Toast.makeText(getApplicationContext(), cellText, Toast.LENGTH_LONG).show();
						}
					}

				};
				currentRow.setOnClickListener(v);
				currentRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
				
				
				

				// Each cell falls back to Any when the line has too few fields to reach its index.
				TextView numberCell = new TextView(this);
				numberCell
						.setTextColor(Color.BLACK);
				if (1 <= fields.length) {
					numberCell.setText(fields[0]);
					numberCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					numberCell.setText("Any");
					numberCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(numberCell);

				TextView titleCell = new TextView(this);
				titleCell
						.setTextColor(Color.BLACK);
				// The title cell first gets the rule number; the title built after all cells
				// replaces it.
				if (1 <= fields.length) {
					titleCell.setText(fields[0]);
					titleCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					titleCell.setText("Any");
					titleCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(titleCell);

				// The target text itself is never added to the row; it only chooses the icons
				// shown under Action. Each test that matches adds its own icon, so a row can hold
				// zero, one or several icons, and later cells shift right by that many.
				TextView targetCell = new TextView(this);
				targetCell
						.setTextColor(Color.BLACK);
				if (2 <= fields.length) {
					targetCell.setText(fields[1]);
					targetCell.setTextColor(Color.parseColor("#ff0000"));
					targetCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					if (targetCell.getText().toString().equals("logdrop")||(targetCell.getText().toString().equals("DROP"))) {
					ImageView iv = new ImageView(this);
				    iv.setImageResource(android.R.drawable.presence_busy);//displays a drop symbol
				    iv.setScaleType(ScaleType.MATRIX);
				    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				currentRow.addView(iv);
					}
					if (targetCell.getText().toString().equals("ACCEPT")) {
						ImageView iv = new ImageView(this);
					    iv.setImageResource(android.R.drawable.presence_online);
					    iv.setScaleType(ScaleType.MATRIX);
					    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					currentRow.addView(iv);
					    	}
					// A target containing an underscore gets the same online icon as ACCEPT.
					if (targetCell.getText().toString().contains("_"))
					{
						ImageView iv = new ImageView(this);
					    iv.setImageResource(android.R.drawable.presence_online);
					    iv.setScaleType(ScaleType.MATRIX);
					    iv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					currentRow.addView(iv);
					}
					// Every field containing globalAlert or socket adds one more online icon, so
					// two such fields give two icons.
					for (String s : fields) {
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

				TextView protocolCell = new TextView(this);
				protocolCell
						.setTextColor(Color.BLACK);
				if (3 <= fields.length) {
					// Upper-casing lets later tests compare against TCP, UDP and ICMP; the all
					// protocol becomes All, which the All test below matches.
					protocolCell.setText(fields[2].toUpperCase().replace("ALL", "All"));
					protocolCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					protocolCell.setText("Any");
					protocolCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(protocolCell);

				TextView sourceCell = new TextView(this);
				sourceCell
						.setTextColor(Color.BLACK);
				if (4 <= fields.length) {
					sourceCell.setText(fields[3]);
					sourceCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					sourceCell.setText("Any");
					sourceCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				if (sourceCell.getText().toString().equals("0.0.0.0/0")) {
					sourceCell.setText("Any");
				}
				
				currentRow.addView(sourceCell);

				TextView destinationCell = new TextView(this);
				destinationCell
						.setTextColor(Color.BLACK);
				if (5 <= fields.length) {
					destinationCell.setText(fields[4]);
					destinationCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					destinationCell.setText("Any");
					destinationCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				if (destinationCell.getText().toString().equals("0.0.0.0/0")) {
					destinationCell.setText("Any");
				}
				
				
				currentRow.addView(destinationCell);

				TextView sourcePortCell = new TextView(this);
				sourcePortCell
						.setTextColor(Color.BLACK);
				if (6 <= fields.length) {
					
					sourcePortCell.setText(fields[5]);
					
					sourcePortCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					sourcePortCell.setText("Any");
					sourcePortCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(sourcePortCell);

				TextView destinationPortCell = new TextView(this);
				destinationPortCell
						.setTextColor(Color.BLACK);
				if (7 <= fields.length)
				{
					destinationPortCell.setText(fields[6]);
					destinationPortCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,  1));
				}
				else
				{
					
					destinationPortCell.setText("Any");
					destinationPortCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
					
					
				}
				currentRow.addView(destinationPortCell);

				TextView typeCell = new TextView(this);
				typeCell
						.setTextColor(Color.BLACK);
	
				if (8 <= fields.length) {
					// A field that is only the closing comment marker shows Any.
					typeCell.setText(fields[7].replace("*/", "Any"));
					typeCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				} else {
					typeCell.setText("Any");
					typeCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(typeCell);
				
				
				
				
				

				TextView codeCell = new TextView(this);
				codeCell
						.setTextColor(Color.BLACK);
				if (9 <= fields.length) {
					codeCell.setText(fields[8]);
					codeCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}

				else {
					codeCell.setText("Any");
					codeCell.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
				}
				currentRow.addView(codeCell);

				
				String last = fields[fields.length - 1];
				String secondLast = fields[fields.length - 2];
				String thirdLast = fields[fields.length - 3];
				String text = "";
				
				
				if (!thirdLast.equals("/*")) {
					text = "----";// rules without a /* ... */ comment get no title
				} else {
					text = last.concat(secondLast).concat(thirdLast);
				}
				titleCell.setText(text.replace("/*", "")
						.replace("*/", "").replace("Email-(SMTP)", "Email (SMTP)")
						.replace("Email-(POP3)", "Email (POP3)").replace("Web-(HTTP)", "Web (HTTP)")
				//editing the title of the rule	
						.replace("*", " "));
				
				// For a line ending icmptype 8, the source-port cell holds icmptype and the
				// destination-port cell holds 8. The type cell becomes the empty remainder plus 8,
				// that is 8.
				if (protocolCell.getText().toString().equals("ICMP")) {
					if (sourcePortCell.getText().toString().startsWith("icmptype")) {
						
						typeCell.setText(sourcePortCell.getText().toString().replace("icmptype", "").concat(destinationPortCell.getText().toString()));
						sourcePortCell.setText("N/A");
						destinationPortCell.setText("N/A");
						
					}
				}
				
				// Every ICMP row shows N/A for both ports, whether or not an icmptype field was
				// found.
				if (protocolCell.getText().toString().equals("ICMP")) {
					
						sourcePortCell.setText("N/A");
						destinationPortCell.setText("N/A");
						}
				
				// The all protocol carries no port, type or code, so all four cells show Any.
				if (protocolCell.getText().toString().equals("All")) {
					sourcePortCell.setText("Any");
					destinationPortCell.setText("Any");
					typeCell.setText("Any");
					codeCell.setText("Any");}
				
				// A rule with a destination port alone lists no source port, so its "dpt" moves to the
				// next cell.
				if (destinationPortCell.getText().toString().startsWith("dpt")) {
					typeCell.setText(destinationPortCell.getText());
					destinationPortCell.setText("Any");
				}
				
				// Tracing the seven-field TCP example: the source-port cell holds tcp, and the dpt
				// step above has already moved dpt:80 into the type cell and put Any in the
				// destination-port cell. Here the source port becomes the empty string plus Any,
				// the destination port becomes 80, and type and code become N/A.
				if ((protocolCell.getText().toString().equals("TCP"))|| (protocolCell.getText().toString().equals("UDP")) && sourcePortCell.getText().toString().startsWith("icmptype")) {
					
					
					sourcePortCell.setText(sourcePortCell.getText().toString().replace("tcp", "")
							.concat(destinationPortCell.getText().toString().replace("spts:1:65535", "Any").replace("spt:", "").replace("spts:", "").replace(":", " - ")));
						
						// A range such as dpts:1000:2000 becomes 1000 - 2000, and the full range
						// 1:65535 ends as 1 - 65535, which the last replace turns into Any.
						destinationPortCell.setText(typeCell.getText().toString().replace("dpt:", "").replace("dpts:", "").replace(":", " - ").replace("dpts:1:65535", "Any").replace("1 - 65535", "Any"));
						typeCell.setText("N/A");
						codeCell.setText("N/A");
				} 
				
				// The same rework as for TCP, stripping the udp token instead; it runs for every
				// UDP row.
				if ((protocolCell.getText().toString().equals("UDP")) || (protocolCell.getText().toString().equals("UDP") && sourcePortCell.getText().toString().startsWith("icmptype"))) {
					
					sourcePortCell.setText(sourcePortCell.getText().toString()
							.replace("udp", "")
							.concat(destinationPortCell.getText().toString()
									.replace("spts:1:65535", "Any").replace("spt:", "").replace("spts:", "").replace(":", " - ")));

					
					destinationPortCell.setText(typeCell
							.getText()
							.toString()
							.replace("dpt:", "")
							.replace("dpts:", "")
							.replace(":", " - ").replace("dpts:1:65535", "Any").replace("1 - 65535", "Any"));
					
					typeCell.setText("N/A");
					codeCell.setText("N/A");
				}
				
				
				// currentRow is reassigned on the next pass of the loop, so the runnable captures
				// this final copy to add the row that was just built.
				final TableRow listedRow = currentRow;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Posted runnables run in order on the UI thread, so the header is added
						// with the first rule and stays above it.
						if (ruleTable.getChildCount() == 0) {
							addHeaderRow();
						}
						ruleTable.addView(listedRow);
					}
				});
		}

		readerShell.close();
		
		

		

	}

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
		// The parentheses make one + two an int sum before it is joined to the text; for 2 and 3
		// the toast reads the sum is 5, not the sum is 23.
		Toast.makeText(getApplicationContext(), "the sum is "+(one+two), Toast.LENGTH_LONG).show();
	}

	

	}
