/*
 * Shows four gold prices and their update age on a menu screen, fetching them from a URL kept in
 * shared preferences when a Wi-Fi or mobile network is connected. SendHttpRequestTask does the
 * fetch. Its background step stores the reply in the shared line field, and its onPostExecute cuts
 * each value out of that text by a marker pattern, shows it and saves it to preferences. Without a
 * network, a dialog offers the system settings or the prices saved by an earlier fetch. The price
 * buttons open Calculator with a currency extra, and a ray menu opens four other screens.
 */
package com.dallavel.jewelleryking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.capricorn.RayMenu;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Updates extends Activity {

	/**
	 * Shared by the online and offline paths: onPostExecute writes the DollarPrice, EuroPrice,
	 * PoundPrice, DhiramPrice and UpdatedOn keys that the offline dialog reads back.
	 */
	SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * line carries the raw reply from doInBackground to onPostExecute; the other five hold the
     * values cut from it, or ER when their marker is absent.
     */
    String line,dolp,eurp,poup,dirp,ups;
	/**
	 * txtSize is the button text size chosen from the screen size in onCreate.
	 */
	int txtSize,newheight;
	Vibrator vib;
	Button dol,eur,pou,dir;
	TextView tup;
	ProgressDialog pDialog;
	ShimmerTextView shim;
	Shimmer shimmer;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuscreen);
	
		// An extra-large screen takes the large size.
		if ((getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			txtSize = 40;		
		} 
		else if ((getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			txtSize = 20;
		} 
		else if ((getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			// A screen of undefined size matches no branch and leaves txtSize at its default of 0.
			txtSize = 10;
		}
		
		shim = (ShimmerTextView) findViewById(R.id.tvUpper);
		shimmer = new Shimmer();
		shimmer.start(shim);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	editor = prefs.edit();
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		dol = (Button) findViewById(R.id.bDollar);
		eur = (Button) findViewById(R.id.bEuro);
		pou = (Button) findViewById(R.id.bPounds);
		dir = (Button) findViewById(R.id.bDiram);
		tup = (TextView) findViewById(R.id.tUpdatess);

		// One Intent is shared by all four price buttons; each tap overwrites the Currency extra,
		// so the value sent is that of the button tapped last before startActivity runs.
		final Intent send = new Intent(this,Calculator.class);		
		
		RayMenu rayMenu = (RayMenu) findViewById(R.id.ray_menu);

		final int itemCount = ITEM_DRAWABLES.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(ITEM_DRAWABLES[i]);

			// A final copy of i, so each listener keeps its own index; indexes 0 to 3 follow the
			// order of ITEM_DRAWABLES.
			final int position = i;
			rayMenu.addItem(item, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					vib.vibrate(200);
					
					if(position==0)
				      	{
				      		Intent intent = new Intent(getApplicationContext(), Show_Cat_Details.class);
							startActivity(intent);
				      	}
					if(position==1)
				      	{
				      		Intent intent = new Intent(getApplicationContext(), StoreLocation.class);
							startActivity(intent);
				      	}
					if(position==2)
				      	{
				      		Intent intent = new Intent(getApplicationContext(), Brochure.class);
							startActivity(intent);
				      	}
					if(position==3)
				      	{
				      		Intent intent = new Intent(getApplicationContext(), ContactJK.class);
							startActivity(intent);
				      	}
					
				}
			});
		}
        
		
		dol.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			dol.setBackgroundColor(getResources().getColor(R.color.fbutton_color_nephritis));
    			vib.vibrate(300);
    			// The 300 ms delay lets the new colour and the vibration show before Calculator
    			// starts.
    			dol.postDelayed(new Runnable() {
					public void run() {
						send.putExtra("Currency", "Dollar");
						startActivity(send);
					}
				}, 300);
    		}
    	});
		
		eur.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			eur.setBackgroundColor(getResources().getColor(R.color.fbutton_color_belize_hole));
    			vib.vibrate(300);
    			eur.postDelayed(new Runnable() {
					public void run() {
						send.putExtra("Currency", "Euro");
						startActivity(send);
					}
				}, 300);
    		}
    	});		

		
		pou.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			pou.setBackgroundColor(getResources().getColor(R.color.fbutton_color_pumpkin));
    			vib.vibrate(300);
    			pou.postDelayed(new Runnable() {
					public void run() {
						send.putExtra("Currency", "Pound");
						startActivity(send);
					}
				}, 300);
    		}
    	});
		
		dir.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			dir.setBackgroundColor(getResources().getColor(R.color.fbutton_color_pomegranate));
    			vib.vibrate(300);
    			dir.postDelayed(new Runnable() {
					public void run() {
						send.putExtra("Currency", "Dhiram");
						startActivity(send);
					}
				}, 300);
    		}
    	});
		
		// The dialog shown here is dismissed at the end of onPostExecute, which runs whether the
		// request itself succeeded or failed.
		if (haveNetworkConnection()) {

        	pDialog = new ProgressDialog(this);
	    	pDialog.setMessage("Requesting price update"); 
	    	pDialog.setIndeterminate(false);
	    	pDialog.setCancelable(false);
	    	pDialog.show();
	    	SendHttpRequestTask update = new SendHttpRequestTask();
			update.execute();
		}
		else{
			
			
			new AlertDialog.Builder(this)
            .setMessage("You dont seem to be connected to the internet..!")
            .setCancelable(false)
            .setNegativeButton("Cancel", 
               new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                	// The defaults mark keys that no fetch has saved yet; only the date's default
                	// decides whether stored prices are shown.
                	String date = prefs.getString("UpdatedOn", "Never Updated!");
            		String dolprice = prefs.getString("DollarPrice", "Not Found!");
            		String europrice = prefs.getString("EuroPrice", "Not Found!");
            		String poundprice = prefs.getString("PoundPrice", "Not Found!");
            		String dhiramprice = prefs.getString("DhiramPrice", "Not Found!");
            		
            		// With nothing saved yet there is no price to fall back to, so the only choice
            		// offered is the settings screen.
            		if(date.equals("Never Updated!")){
            			
            			new AlertDialog.Builder(Updates.this)
                        .setMessage("Neccessary to Update price on First launch..")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                           new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                        	startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        	finish();
                           }
                        }).show();
                        
            			
            		}else{
            			Toast.makeText(getBaseContext(), "Loading Previous Exchange rates updated on :"+date+" .", Toast.LENGTH_LONG).show();
						dol.setTextSize(txtSize);
						dol.setText("24 Carat\n Rs."+insertCom(dolprice));
						eur.setTextSize(txtSize);
						eur.setText("22 Carat\n Rs."+insertCom(europrice));
						pou.setTextSize(txtSize);
						pou.setText("18 Carat\n Rs."+insertCom(poundprice));
						dir.setTextSize(txtSize);
						dir.setText("Gold Bar\n Rs."+insertCom(dhiramprice));
						tup.setText("Updated on: " + date);
            		}
                   }
               })
               .setPositiveButton("Settings",
               new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
               	startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
               	finish();
               }
               }).show();
			
		}
    	
    }
	
	private String convertStreamToString(InputStream is) {
		// Starts as an empty string so the loop body runs at least once. readLine drops line
		// breaks, so lines are joined with no separator and a marker pair may span lines.
		String line = "";
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
			while (line!=null) {
				total.append(line);
				line = rd.readLine();
			}
		} catch (Exception e) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Updates.this, "Stream Exception", Toast.LENGTH_SHORT).show();
				}
			});
		}
		return total.toString();
	}
	private class SendHttpRequestTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... params) {
			// The update address comes from the UpdateUrl preference; the literal is used only
			// when that key is unset.
			String url = prefs.getString("UpdateUrl", "http://updates.example/add/output.php");
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			InputStream inputstream = null;
			try {
				HttpResponse response = httpclient.execute(httpget);
				if (response!=null) {
					inputstream = response.getEntity().getContent();
					line = convertStreamToString(inputstream);
			
				}
				else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Updates.this, "Unable to complete your request", Toast.LENGTH_LONG).show();
						}
					});
				}			
			} catch (ClientProtocolException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Updates.this, "Caught ClientProtocolException", Toast.LENGTH_SHORT).show();
						}
					});
			}
			catch (IOException e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Updates.this, "Caught IOException", Toast.LENGTH_SHORT).show();
					}
				});
		    }
			catch (Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Updates.this, "Caught Exception", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// The reply travels through the line field instead of this return value, and
			// onPostExecute does not read its argument.
			return null;
		}
		@Override
		protected void onPostExecute(byte[] result){
			
			pDialog.setMessage("Recieving price update");
			// A failed request leaves line null, which reads as a reply without any marker.
			String mydata = line == null ? "" : line;
			
			// Each pattern searches the whole reply from its start, so the markers may come in any
			// order. The lazy group takes the text up to the next marker; for example, a>123>b
			// gives 123.
			Pattern pattern = Pattern.compile(">(.*?)>");
			Matcher matcher = pattern.matcher(mydata);
			if (matcher.find()){
				dolp = matcher.group(1);
			}
			else{
				dolp = "ER";
			}
			
			Pattern pattern2 = Pattern.compile("'(.*?)'");
			Matcher matcher2 = pattern2.matcher(mydata);
			if (matcher2.find()){
				eurp = matcher2.group(1);
			}
			else{
				eurp = "ER";
			}
			Pattern pattern3 = Pattern.compile("SS(.*?)SS");
			Matcher matcher3 = pattern3.matcher(mydata);
			if (matcher3.find()){
				poup = matcher3.group(1);
			}
			else{
				poup = "ER";
			}
			Pattern pattern4 = Pattern.compile("XX(.*?)XX");
			Matcher matcher4 = pattern4.matcher(mydata);
			if (matcher4.find()){
				dirp = matcher4.group(1);
			}
			else{
				dirp = "ER";
			}
			Pattern pattern5 = Pattern.compile("YY(.*?)YY");
			Matcher matcher5 = pattern5.matcher(mydata);
			if (matcher5.find()){
				ups = matcher5.group(1);
				// The YY value is read as a count of minutes and turned into text such as 2 days
				// before it is shown and stored.
				ups = minutesToHumanReadable(Integer.parseInt(ups));
			}
			else{
				ups = "ER";
			}
			
			
			// A missing value shows as ER and leaves the stored one as it was.
			dol.setTextSize(txtSize);
			dol.setText("24 Carat\n Rs."+insertCom(dolp));
			if (!dolp.equals("ER")) editor.putString("DollarPrice", dolp);
			eur.setTextSize(txtSize);
			eur.setText("22 Carat\n Rs."+insertCom(eurp));
			if (!eurp.equals("ER")) editor.putString("EuroPrice", eurp);
			pou.setTextSize(txtSize);
			pou.setText("18 carat\n Rs."+insertCom(poup));
			if (!poup.equals("ER")) editor.putString("PoundPrice", poup);
			dir.setTextSize(txtSize);
			dir.setText("Gold Bar\n Rs."+insertCom(dirp));
			if (!dirp.equals("ER")) editor.putString("DhiramPrice", dirp);
			tup.setText("Updated about: " + ups +" ago");
			if (!ups.equals("ER")) editor.putString("UpdatedOn", ups);
			// commit writes every pending put synchronously, before the dialog closes.
			editor.commit();
			pDialog.dismiss();
		}

	}
	
	
	/**
	 * Only network types named WIFI or MOBILE, in any letter case, count; a connected network of
	 * any other type gives false.
	 */
	private boolean haveNetworkConnection() {       
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;   
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
	    for (NetworkInfo ni : netInfo) {
	        if (ni.getTypeName().equalsIgnoreCase("WIFI")) 
	            if (ni.isConnected())
	                haveConnectedWifi = true;
	        if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
	            if (ni.isConnected())
	                haveConnectedMobile = true;
	    }
	    return haveConnectedWifi || haveConnectedMobile;

	}

	/**
	 * The order sets the ray menu positions 0 to 3 that onCreate maps to screens.
	 */
	private static final int[] ITEM_DRAWABLES = { R.drawable.products,R.drawable.location,R.drawable.brochure,
			R.drawable.contact};
	
	/**
	 * Minute thresholds for each unit, paired by index with text; the final MAX_VALUE closes the
	 * year range.
	 */
	public static int[] barriers = {1, 60, 60*24, 60*24*7, 60*24*365, Integer.MAX_VALUE};
    public static String[] text = {"min", "hr", "day", "week", "year"};
	
    /**
     * Finds the first threshold above minutes and divides by the one before it, truncating. For
     * 90, the search stops at 1440 and gives 90/60 = 1 hr; for 3000 it stops at 10080 and gives
     * 3000/1440 = 2 days; 0 gives 0 min. Integer.MAX_VALUE is below no threshold, so the result is
     * empty.
     */
    public static String minutesToHumanReadable(int minutes) {
    	String toReturn = "";
        for (int i = 1; i < barriers.length; i++) {
            if (minutes < barriers[i]) {
               int ammount = minutes / barriers[i-1];
                toReturn = ammount + " " + text[i-1];
                if (ammount > 1) toReturn += "s";
                break;
            }
        }
        return toReturn;
    }
	
	/**
	 * Puts a comma before each group of three characters counted from the right, by recursing on
	 * all but the last three. 1234567 gives insertCom(1234) plus ,567, which becomes 1,234,567;
	 * strings under four characters come back unchanged, so ER stays ER.
	 */
	public  String insertCom(String newnum)
	{
	    if (newnum.length() >= 4)
	        return insertCom(newnum.substring(0, newnum.length() - 3)) + ","  + newnum.substring(newnum.length() - 3, newnum.length());
	    else return newnum;
	}	
	
}
