/*
 * Reads the dropped-packet lines of the kernel log through a root shell and shows each one as a
 * six-column table row, newest first. onCreate starts start() on a background thread, which parses
 * every line and posts a header row plus a data row to the UI thread. refresh and clear reload the
 * screen by restarting the activity, and clear first empties the kernel log. saveExcelFile reads
 * the data rows back out of tableLayout, writes them to a spreadsheet on external storage and
 * offers to open it. start and clear share the p, outputStream and os fields, and each call
 * replaces what the last one stored.
 */
package draveza.educational.ae;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class logs extends Activity {

	/**
	 * Process and streams of the most recent su shell, whether from start or from clear; they are
	 * kept only until the next shell replaces them.
	 */
	OutputStream outputStream; Process p;
	DataOutputStream os;
	/**
	 * tableLayout is set in onCreate before the reader thread starts, so the rows posted from
	 * start always have a target. saveExcelFile later reads from the same layout.
	 */
	TableLayout tableLayout; EditText editText;
	HorizontalScrollView horizontalScrollView1,horizontalScrollView2;
	TableRow tableRow1, tableRow2;
	TextView headerTextView1, headerTextView2, headerTextView3;
	TextView headerTextView4, headerTextView5, headerTextView6;
	TextView headerTextView7, headerTextView8, headerTextView9;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logfile);
		getActionBar().setTitle("Advanced Firewall - Log Viewer (Dropped Packets)");
	
			// Looked up here, on the UI thread, before the thread starts. addHeaderRow looks it up
			// again with the same id.
			tableLayout=(TableLayout) findViewById(R.id.tableLayout1);
		// The log is read on a background thread, so that the screen shows while su waits for root access.
		new Thread(new Runnable() {
			public void run() {
				try
				{
				// Runs every su and dmesg call here, off the UI thread; the UI changes inside
				// start go through runOnUiThread.
				start();
				}
				catch (Exception ex)
				{
					Log.getStackTraceString(ex);
				}
			}
		}).start();
	}
	/**
	 * Reloads the log by relaunching this activity with its own intent. The new instance runs
	 * onCreate again and rereads dmesg from scratch.
	 */
	public void refresh(View view){
		Intent intent=getIntent();
		// Called both before finish and before startActivity, so neither the closing nor the
		// opening transition animates and the reload looks like an in-place update.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);

	}
	// Adds a header row to the table
	public void addHeaderRow() {	
		// Creates a grey bold header row with the same six column titles that saveExcelFile writes
		// to its first sheet row. It touches views, so it must run on the UI thread; start only
		// calls it inside runOnUiThread.
		tableLayout=(TableLayout) findViewById(R.id.tableLayout1);
		TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundColor(Color.LTGRAY);

		tableRow.setMeasureWithLargestChildEnabled(true);
		TableRow.LayoutParams params=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		tableRow.setLayoutParams(params);

		TextView headerTextView1=new TextView(this);
		headerTextView1.setText("Direction");
		headerTextView1.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerTextView1.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params1=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		// Every header cell has weight 1, the same as the matched data cells, so the six columns
		// share the row width equally and line up with the rows below.
		params1.weight=1;
		headerTextView1.setLayoutParams(params1);
		tableRow.addView(headerTextView1);

		TextView headerTextView2=new TextView(this);
		headerTextView2.setText("Source-IP");
		headerTextView2.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerTextView2.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params2=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params2.weight=1;
		headerTextView2.setLayoutParams(params2);
		tableRow.addView(headerTextView2);

		TextView headerTextView3=new TextView(this);
		headerTextView3.setText("Destination-IP");
		headerTextView3.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerTextView3.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params3=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params3.weight=1;
		headerTextView3.setLayoutParams(params3);
		tableRow.addView(headerTextView3);

		TextView headerTextView4=new TextView(this);
		headerTextView4.setText("Protocol");
		headerTextView4.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerTextView4.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params4=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params4.weight=1;
		headerTextView4.setLayoutParams(params4);
		tableRow.addView(headerTextView4);

		TextView headerTextView5=new TextView(this);
		headerTextView5.setText("Source-Port / Type");
		headerTextView5.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerTextView5.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params5=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params5.weight=1;
		headerTextView5.setLayoutParams(params5);
		tableRow.addView(headerTextView5);

		TextView headerTextView6=new TextView(this);
		headerTextView6.setText("Destination-Port / Code");
		headerTextView6.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		headerTextView6.setTypeface(Typeface.DEFAULT_BOLD);
		TableRow.LayoutParams params6=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		params6.weight=1;
		headerTextView6.setLayoutParams(params6);
		tableRow.addView(headerTextView6);

		tableLayout.addView(tableRow);
	}
	
	// Reads the dropped-packet kernel log and fills the table, one header row before each entry
	public void start() throws IOException {
		// The command goes to su's standard input, and closing the stream ends that input so the
		// shell exits after the pipeline. That lets readLine below reach end of stream.
		p=Runtime.getRuntime().exec("su");
		outputStream=p.getOutputStream();
		os=new DataOutputStream(outputStream);
		os.writeBytes("dmesg | grep 'Dropped : '");
		os.flush();
		os.close();
		BufferedReader reader=new BufferedReader(new InputStreamReader(p.getInputStream()));		
	    List list=new ArrayList();
		String str=null;
		while((str=reader.readLine())!=null){
		// Each raw line is cleaned before it is split. "--" and the DF flag token are removed, so
		// the remaining whitespace-separated tokens are mostly KEY=value pairs.
		str=str.replace("--", "");
		str=str.replace("DF", "");
		str=str.replace("df", "");
		list.add(str);
		}
		// dmesg prints the oldest entries first, so reversing puts the newest dropped packet at
		// the top of the table.
		Collections.reverse(list);
		// Entry i - 1 is shown, so with n lines the rows cover indices 0 to n - 1. An empty log
		// adds no rows and no header.
		for (int i = 1; i <= list.size(); i++){
        String split2[]=list.get(i - 1).toString().split("\\s+");
        final TableRow tableRow = new TableRow(this);
		tableRow.setBackgroundResource(android.R.drawable.list_selector_background);
		tableRow.setPadding(0, 10, 0, 10);
		TableRow.LayoutParams params=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		tableRow.setLayoutParams(params);

		TextView dataTextView1=new TextView(this);
		dataTextView1.setTextColor(Color.BLACK);
        for (String resultPart : split2) {
             // Only the wlan0, rmnet0 and lo interfaces are recognised, and any other interface
             // leaves this cell empty. An empty "OUT=" token does not match. If both IN and OUT
             // match, the later token wins because setText overwrites. "IN=wlan0" becomes "In".
             if (resultPart.startsWith("OUT=wlan0") || resultPart.startsWith("IN=wlan0") || resultPart.startsWith("OUT=rmnet0") || resultPart.startsWith("IN=rmnet0") || resultPart.startsWith("OUT=lo") || resultPart.startsWith("IN=lo")) {
            dataTextView1.setText(resultPart.replace("=wlan0","").replace("=rmnet0","").replace("=lo","").replace("IN","In").replace("OUT","Out"));
				TableRow.LayoutParams params1=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params1.weight=1;
				dataTextView1.setLayoutParams(params1);
				
            }
        }	
        tableRow.addView(dataTextView1);
		

		TextView dataTextView2=new TextView(this);
		dataTextView2.setTextColor(Color.BLACK);

        for (String resultPart : split2) {
             if (resultPart.startsWith("SRC")) {
            dataTextView2.setText(resultPart.replace("SRC=",""));
				TableRow.LayoutParams params2=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params2.weight=1;
				dataTextView2.setLayoutParams(params2);
				
            }
        }	
				tableRow.addView(dataTextView2);

		TextView dataTextView3=new TextView(this);
		dataTextView3.setTextColor(Color.BLACK);
		
        for (String resultPart : split2) {
             if (resultPart.startsWith("DST")) {
            dataTextView3.setText(resultPart.replace("DST=",""));
				TableRow.LayoutParams params3=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params3.weight=1;
				dataTextView3.setLayoutParams(params3);
				
            }
        }	
				tableRow.addView(dataTextView3);


		TextView dataTextView4=new TextView(this);
		dataTextView4.setTextColor(Color.BLACK);
		
        for (String resultPart : split2) {
             // Shows the protocol name, for example "PROTO=UDP" becomes "UDP".
             if (resultPart.startsWith("PROTO")) {
            dataTextView4.setText(resultPart.replace("PROTO=",""));
				TableRow.LayoutParams params4=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params4.weight=1;
				dataTextView4.setLayoutParams(params4);
				
            }
        }	
				tableRow.addView(dataTextView4);

		TextView dataTextView5=new TextView(this);
		dataTextView5.setTextColor(Color.BLACK);
				
        for (String resultPart : split2) {
             // TCP and UDP lines carry SPT and ICMP lines carry TYPE, so one column serves both.
             // For "PROTO=ICMP TYPE=8 CODE=0" this cell shows "8" and the next shows "0".
             if (resultPart.startsWith("SPT") || resultPart.startsWith("TYPE")) {
            dataTextView5.setText(resultPart.replace("SPT=","").replace("TYPE=",""));
				TableRow.LayoutParams params5=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params5.weight=1;
				dataTextView5.setLayoutParams(params5);
				
            }
        }	
		tableRow.addView(dataTextView5);

		TextView dataTextView6=new TextView(this);
		dataTextView6.setTextColor(Color.BLACK);
		
        for (String resultPart : split2) {
             // Shows the destination port for TCP and UDP, or the ICMP code. It pairs with the
             // previous column.
             if (resultPart.startsWith("DPT") || resultPart.startsWith("CODE")) {
            dataTextView6.setText(resultPart.replace("DPT=","").replace("CODE=",""));
				TableRow.LayoutParams params6=new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT);
				params6.weight=1;
				dataTextView6.setLayoutParams(params6);
				
            }
        }	
				tableRow.addView(dataTextView6);
				// The header is added before its data row on every pass, which keeps data rows at
				// odd indices. Both are added on the UI thread, as onCreate runs start in the background.
				runOnUiThread(new Runnable() {
					// Runs later on the UI thread. tableRow is final so this runnable can use the
					// row that was built on the background thread.
					public void run() {
						addHeaderRow();
						tableLayout.addView(tableRow);
					}
				});
				}
		// Closed only after every line has been turned into a posted row. The rows themselves may
		// still be waiting in the UI thread's queue at this point.
		reader.close();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater mi =getMenuInflater();
		mi.inflate(R.menu.main, menu);
		return true;
	}
	@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if(item.getItemId()==android.R.drawable.ic_menu_help){help();}
			if(item.getItemId()==android.R.drawable.ic_menu_info_details){about();}
			// Besides help and about, which the main screen also offers, this screen adds a way
			// back to the main screen.
			if(item.getItemId()==R.id.mainmenu){mains();}
			return super.onOptionsItemSelected(item);
		}
		public void help(){
	         startActivity(new Intent(this, Help.class));}
		public void about(){
	         startActivity(new Intent(this,About.class));}
		public void mains(){
	         Intent i=new Intent(this,MainActivity.class);
	         // NEW_TASK together with CLEAR_TASK removes this and every other activity from the
	         // task, so MainActivity opens as the only screen and Back does not return here.
	         i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	         startActivity(i);
	}
		/**
		 * dmesg -c prints and then clears the whole kernel ring buffer, not just dropped-packet
		 * lines, so the reloaded view starts empty. Nothing reads what it prints, so that goes to
		 * /dev/null, where it cannot fill the pipe and hold dmesg up.
		 */
		public void clear(View v) {
			try
			{
				
			p=Runtime.getRuntime().exec("su");
			outputStream=p.getOutputStream();
			os=new DataOutputStream(outputStream);
			String s="dmesg -c > /dev/null";
			os.writeBytes(s);
			os.flush();
			os.close();
			// The screen is restarted right after the command is handed to su, using the same
			// no-animation relaunch as refresh.
			Intent intent=getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
			}
		catch (Exception ex) {ex.printStackTrace();}
		}
		/**
		 * Button handler that exports the current table to a spreadsheet. Despite its name it does
		 * no ordering, so rows keep the newest-first order of the screen.
		 */
		public void sort(View view){

			saveExcelFile();
		
		}
	/**
	 * Exports only what is already in tableLayout and does not read dmesg again, so an empty table
	 * gives a sheet with just the header row.
	 */
	public void saveExcelFile() {
		 HSSFCell cell;
		 HSSFRow  row;
		  HSSFCellStyle cs;
		  HSSFCellStyle cs2;
		  HSSFFont f;
		  HSSFFont f2;
		  HSSFRow dataRow;

		//SAVE EXCEL FILE 
		try
		{
			//CREATE WORKBOOK
			HSSFWorkbook wb=new HSSFWorkbook();
			//CREATE FIRST SHEET WITH NAME "LOGS"
			HSSFSheet sheet=wb.createSheet("LOGS");
			 //CREATE CELL STYLE FOR THE HEADER OF THE FILE
			  cs = wb.createCellStyle();
			 //CREATE CELL STYLE FOR THE ROWS OF THE FILE
			  cs2 = wb.createCellStyle();
		    
			  //CREATE FONT FOR THE HEADER TEXT
			  f = wb.createFont();
			  // f styles the header (12 pt, red, bold) and f2 the data rows (10 pt, black, bold).
			  // They are attached to cs and cs2 below.
			  f2=wb.createFont();
			  //SET FONT HEIGHT FOR THE HEADER
			  f.setFontHeightInPoints((short) 12);
			  //SET THE COLOR FOR THE FONT (RED)
			  f.setColor(IndexedColors.RED.getIndex());
			  //SET THE WEIGHT OF THE FONT
			  f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			 //SET THE HEIGHT FOR THE TEXTS IN THE ROWS
			  f2.setFontHeightInPoints((short) 10);
			  //SET THE COLOR FOR THE FONT (BLACK)
			  f2.setColor(IndexedColors.BLACK.getIndex());
			  //SET THE WEIGHT OF THE FONT
			  f2.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			  //SET THE BACKGROUND COLOR OF THE HEADER (BLUE)
			  cs.setFillBackgroundColor(IndexedColors.BLUE.getIndex());
			  // cs is shared by all six header cells and cs2 by every data cell. Reusing two
			  // styles, rather than creating one per cell, keeps the workbook's style count fixed.
			  cs.setFont(f);
			  //SET THE FONT OF THE ROW STYLE
			  cs2.setFont(f2);
			//CREATE THE HEADER ROW
			row=sheet.createRow(0);
			//FOR EVERY COLUMN CREATE A CELL WITH THE HEADER STYLE AND TEXT
			cell = row.createCell(0);
		    cell.setCellStyle(cs);
			cell.setCellValue(new HSSFRichTextString("Direction"));
			cell = row.createCell(1);
		    cell.setCellStyle(cs);
			cell.setCellValue(new HSSFRichTextString("Source-IP"));
			cell = row.createCell(2);
		    cell.setCellStyle(cs);
			cell.setCellValue(new HSSFRichTextString("Destination-IP"));
			cell = row.createCell(3);
		    cell.setCellStyle(cs);
			cell.setCellValue(new HSSFRichTextString("Protocol"));	
			cell = row.createCell(4);
		    cell.setCellStyle(cs);
			cell.setCellValue(new HSSFRichTextString("Source-Port / Type"));
			cell = row.createCell(5);
		    cell.setCellStyle(cs);
			cell.setCellValue(new HSSFRichTextString("Destination-Port / Code"));
		  
			TextView dataTextview1,dataTextview2,dataTextview3,dataTextview4,dataTextview5,dataTextview6;
				//LOOP THROUGH THE DATA ROWS OF THE TABLE (EVERY DATA ROW FOLLOWS A HEADER ROW)
				for(int i=1;i<tableLayout.getChildCount();i+=2){
					
					// The cast relies on start's layout, where every odd index is a TableRow with
					// six TextView children.
					TableRow table_row=(TableRow) tableLayout.getChildAt(i);
					dataTextview1=(TextView)table_row.getChildAt(0);
					dataTextview2=(TextView)table_row.getChildAt(1);
					dataTextview3=(TextView)table_row.getChildAt(2);
					dataTextview4=(TextView)table_row.getChildAt(3);
					dataTextview5=(TextView)table_row.getChildAt(4);
					dataTextview6=(TextView)table_row.getChildAt(5);
			
					// Maps table child index i to sheet row i/2+1 with integer division: i=1 gives
					// 1, i=3 gives 2 and i=5 gives 3. This leaves no gaps below header row 0. The
					// i==1 branch yields the same value as the formula.
					if(i==1){
						dataRow=sheet.createRow(i);
					}
					else{
						dataRow=sheet.createRow(i/2+1);
					}
					//SET THE STYLE AND THE STRING VALUE OF EVERY CELL IN THE ROW
					cell=dataRow.createCell(0);
					cell.setCellStyle(cs2);
					cell.setCellValue(new HSSFRichTextString(dataTextview1.getText().toString()));
					cell = dataRow.createCell(1);
					cell.setCellStyle(cs2);
					cell.setCellValue(new HSSFRichTextString(dataTextview2.getText().toString()));
					cell = dataRow.createCell(2);
					cell.setCellStyle(cs2);
					cell.setCellValue(new HSSFRichTextString(dataTextview3.getText().toString()));
					cell = dataRow.createCell(3);
					cell.setCellStyle(cs2);
					cell.setCellValue(new HSSFRichTextString(dataTextview4.getText().toString()));
					cell=dataRow.createCell(4);
					cell.setCellStyle(cs2);
					cell.setCellValue(new HSSFRichTextString(dataTextview5.getText().toString()));
					cell = dataRow.createCell(5);
					cell.setCellStyle(cs2);
					cell.setCellValue(new HSSFRichTextString(dataTextview6.getText().toString()));
					
				}
				// POI widths are in 1/256 of a character, so 3000 is about 11 characters and 5500
				// about 21. The wider columns hold the longer port and IP headers.
				sheet.setColumnWidth(0,3000);
				sheet.setColumnWidth(1,4500);
				sheet.setColumnWidth(2,4500);
				sheet.setColumnWidth(3,3000);
				sheet.setColumnWidth(4,5500);
				sheet.setColumnWidth(5,5500);
			FileOutputStream fos=null;
			boolean saved=false;
			try{
				// A fixed path, so each export overwrites the previous file.
				File file=new  File("/sdcard/memo.xls");
				fos=new FileOutputStream(file);
				//WRITE THE WORKBOOK TO THE STREAM
				wb.write(fos);
				// Set only once write returns without throwing. The finally block uses it to
				// decide whether to toast and open the viewer.
				saved=true;
			}catch(IOException e){
				// Write failures are shown as a dialog with the exception message instead of being
				// thrown. saved stays false, so no viewer opens.
				AlertDialog.Builder a=new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL);
				  a.setMessage(e.getMessage());
					a.show();
			}
			finally{
				// Close runs whether or not the write succeeded. A failure here only shows a
				// dialog and does not clear saved.
				try{
					if(fos!=null){
						fos.flush();
						fos.close();
					}
				}
				catch(IOException e){
					AlertDialog.Builder a=new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL);
					  a.setMessage(e.getMessage());
						a.show();
					System.out.print(e.getMessage());
					a.show();
					}
				
				//Toast a msg that the excel sheet is generated
				Uri path = Uri.parse("file:///sdcard/memo.xls");

				// This sits in finally, so the toast and the viewer launch check that the write
				// succeeded.
				if(saved){Toast.makeText(this,"Excel Sheet Generated", Toast.LENGTH_SHORT).show();}
				
				// ACTION_VIEW with the Excel MIME type lets any installed app that accepts that
				// type open the file.
				Intent excelIntent=new Intent(Intent.ACTION_VIEW);
				excelIntent.setDataAndType(path, "application/vnd.ms-excel");
				excelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				try{
					if(saved){startActivity(excelIntent);}
				}
				catch(ActivityNotFoundException e){
					// Without a matching viewer, startActivity throws ActivityNotFoundException.
					// It is caught here, so the export still counts as done and the file stays on
					// storage.
					Toast.makeText(this,"No Application Available to View Excel", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch(Exception e){
			// Catches anything else thrown while building the workbook, such as a failed cast of a
			// table child, and shows its message in a dialog.
			AlertDialog.Builder a=new AlertDialog.Builder(this,AlertDialog.THEME_TRADITIONAL);
			  a.setMessage(e.getMessage());
				a.show();
				}	
	
	}
	}
