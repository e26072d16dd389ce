package draveza.educational.ae;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends Activity {
	ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both run on a background thread, so that the screen shows while su waits for root access.
		new Thread(new Runnable() {
			public void run() {
				try {
					// The chain has to exist before check2 lists it, so check runs first and waits. An
					// exception from either call is only printed.
					check();check2();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	public void click(View v){
		startActivity(new Intent(this,incoming.class));
	}
	public void click2(View v){
		startActivity(new Intent(this,outgoing.class));
	}
	public void click3(View v){
		startActivity(new Intent(this,logs.class));
	}
	public void click4(View v){
		finish();
	}
	// Creates the "logdrop" iptables chain as root
	public void check () {
	
		{
			try
			{
			Process s=Runtime.getRuntime().exec("su");
			OutputStream ds=s.getOutputStream();
			DataOutputStream os=new DataOutputStream(ds);
			os.writeBytes("iptables -N logdrop");
			os.flush();
			// Closing stdin ends the su session after this one command. Output and errors from su
			// are never read, so if the chain already exists iptables fails without any sign here.
			os.close();
			s.waitFor();
		    
			}
		catch (Exception ex) {ex.printStackTrace();}
		}
	}
	// Adds the LOG and DROP rules to the "logdrop" chain if they are missing
	public void check2 () {
		{
			try
			{
			Process s=Runtime.getRuntime().exec("su");
			OutputStream ds=s.getOutputStream();
			DataOutputStream os=new DataOutputStream(ds);
			os.writeBytes("iptables -L logdrop -nx --line-numbers | grep -v Chain | grep -v num");
			os.flush();
			// Input is closed before reading so the shell exits, and readLine returns null after
			// the last line of the listing instead of blocking.
			os.close();
			BufferedReader reader=new BufferedReader(new InputStreamReader(s.getInputStream()));
			List list=new ArrayList();
			String str=null;
			while((str=reader.readLine())!=null){
				str=str.replace("--", "");
				list.add(str);
			}
			// The match is case-sensitive, so the "Dropped : " prefix inside the LOG rule does not
			// count as "DROP".
			if(!list.toString().contains("LOG"))
			{
			Process s1=Runtime.getRuntime().exec("su");
			OutputStream ds1=s1.getOutputStream();
			DataOutputStream os1=new DataOutputStream(ds1);
			// LOG goes to position 1 so a packet is logged before the DROP rule discards it.
			os1.writeBytes("iptables -I logdrop 1 -j LOG --log-level 4 --log-prefix 'Dropped : '");
			os1.flush();
			os1.close();
			s1.waitFor();
			}
			if (!list.toString().contains("DROP"))
			{				
			Process s1=Runtime.getRuntime().exec("su");
			OutputStream ds1=s1.getOutputStream();
			DataOutputStream os1=new DataOutputStream(ds1);
			os1.writeBytes("iptables -I logdrop 2 -j DROP");
			os1.flush();
			os1.close();
			}
			}
			
		catch (Exception ex) {ex.printStackTrace();}
		}}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			MenuInflater mi =getMenuInflater();
			mi.inflate(R.menu.main, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if(item.getItemId()==android.R.drawable.ic_menu_help){help();}
			if(item.getItemId()==android.R.drawable.ic_menu_info_details){about();}
			return super.onOptionsItemSelected(item);
		}

		public void help(){
	         startActivity(new Intent(this, Help.class));}
		public void about(){
	         startActivity(new Intent(this,About.class));}

	}
