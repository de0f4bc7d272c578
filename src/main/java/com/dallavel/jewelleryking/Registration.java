/*
 * Registers the device owner in a chain of steps. The form screen checks five fields and posts
 * them to a registration endpoint, then gets a GCM registration id and posts it with device
 * details to a push API. Each background task starts the next one from its onPostExecute on the UI
 * thread: SendDataAsync, then registerInBackground, then sendToServer running AndroPushGcmRequest.
 * The steps share state through fields: query and regid feed the push request body, and pDialog,
 * opened on the click, is dismissed wherever the chain stops. The outcome is stored as the boolean
 * preference Registration in the default shared preferences, which also hold the GCM id and app
 * version.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andreabaccega.widget.FormEditText;
import com.devspark.appmsg.AppMsg;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends Activity {
	private DeviceInfo info;
	/**
	 * Sender id passed to gcm.register in registerInBackground.
	 */
	private final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private GoogleCloudMessaging gcm;
	/**
	 * Set by registerInBackground and sent as gcmID; if gcm.register throws, it keeps its previous
	 * value, null on a first run.
	 */
	private String regid;
	/**
	 * Set to register by sendToServer before the push request copies it into the body.
	 */
	private String query;
	private Context context;
	/**
	 * Preference keys under which storeRegistrationId saves the GCM id and the app's versionCode.
	 */
	private final String PROPERTY_REG_ID = "registration_id";
	private final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Default push API address, used only when the PushApiUrl preference is unset.
	 */
	private String url = "https://www.vendor-site.example/JewelleryKing/api/";
	FormEditText lname, phno, loc, eid, fname;
	ProgressDialog pDialog;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	TextView reg;
	Shimmer shimmer;
	ShimmerTextView shim;
	ProgressDialog progress;
	HttpClient httpclient;
	/**
	 * Reply body of the form post, written by SendDataAsync.doInBackground and read by its
	 * onPostExecute; null when the post fails.
	 */
	String serresponse;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		context = this;
		shim= (ShimmerTextView) findViewById(R.id.tvAskUserData);
		shimmer = new Shimmer();
		shimmer.start(shim); 
		fname = (FormEditText) findViewById(R.id.etFirstName);
		lname = (FormEditText) findViewById(R.id.etLastName);
		phno = (FormEditText) findViewById(R.id.etPhoneNumber);
		loc = (FormEditText) findViewById(R.id.etLocation);
		eid = (FormEditText) findViewById(R.id.etEmailId);
		// prefs and editor point at the default shared preferences, the same store
		// getGcmPreferences returns, so the Registration flag and the GCM keys sit together.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		info = new DeviceInfo(context);
		reg = (TextView) findViewById(R.id.tvreg);
		// Hidden until AndroPushGcmRequest reports an outcome and shows it.
		reg.setVisibility(View.GONE);
		findViewById(R.id.button0).setOnClickListener(
				new View.OnClickListener() {
					@SuppressLint("ResourceAsColor")
					@Override
					public void onClick(View v) {
						findViewById(R.id.button0).setBackgroundColor(context.getResources().getColor(R.color.fbutton_color_peter_river));
						FormEditText[] allFields = { fname, lname, phno,loc,eid };
						boolean allValid = true;
						for (FormEditText field : allFields) {
							// testValidity runs before the &&, so every field is checked and can
							// show its own error, even after an earlier field fails.
							allValid = field.testValidity() && allValid;
						}
						if (allValid) {
							// Only a connected WIFI or MOBILE network lets the request chain
							// start.
							if (haveNetworkConnection() ){
								// pDialog stays up across the form post, the GCM step and the push
								// request; AndroPushGcmRequest.onPostExecute dismisses it, or
								// SendDataAsync when the form post does not succeed.
								pDialog = new ProgressDialog(Registration.this);
								pDialog.setMessage(Html.fromHtml("<b>Please Wait...</b><br/>Registering your device."));
								pDialog.setIndeterminate(false);
								pDialog.setCancelable(false);
								pDialog.show();
								SendDataAsync senddata = new SendDataAsync();
								senddata.execute();
							}
							else{
								// Without a network, the dialog either shows a toast and keeps the
								// form, or opens system settings and finishes this activity.
								new AlertDialog.Builder(Registration.this)
								.setMessage("You dont seem to be connected to the internet..!")
								.setCancelable(false)
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												Toast.makeText(getBaseContext(),"Can Register Later.",Toast.LENGTH_LONG).show();
											}
										})
								.setPositiveButton("Settings",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												startActivityForResult(
												new Intent(Settings.ACTION_SETTINGS),
														0);
												finish();
											}
										}).show();
							}
		            	}
					}
				});
	}
	/**
	 * Outcome of the push request: code and message from the server JSON, or 900 with the
	 * exception's name when the call fails locally.
	 */
	private class RequestResult{public int code; public String msg; }
	private class AndroPushGcmRequest extends AsyncTask<String, Void, RequestResult> {

		/**
		 * These fields live on the task instance, so each run needs a new AndroPushGcmRequest,
		 * which sendToServer creates.
		 */
		RequestResult result = new RequestResult();
		HttpURLConnection conn = null;
		BufferedReader br = null;
		JSONObject jsonObj = null;
		StringBuffer sb = null;
		String line = null;
		protected RequestResult doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("User-Agent", userAgent());
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				
				sb = new StringBuffer();
				// The body is key=value pairs joined by &, giving
				// query=register&package=...&uuid=...&gcmID=...&l=en&v=1.0.
				sb.append("query="+query+"&")						
				  .append("package="+info.getPackageName()+"&")
				  .append("uuid="+info.getDeviceAndroidID()+"&")
				  .append("gcmID="+regid+"&")
				  .append("l=en&")
				  .append("v=1.0");
				PrintWriter pw = new PrintWriter(new OutputStreamWriter(conn
				  .getOutputStream(), "UTF-8"));
				pw.write(sb.toString());
				pw.flush();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.connect();
				br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				// Only the first response line is read. It is URL-decoded before parsing, so a
				// literal '+' in the JSON turns into a space. An empty body reads as the text
				// null, which is no JSON object.
				line = decodingString(String.valueOf(br.readLine()));
				// The JSON must carry an int code and a string message; a missing key throws
				// JSONException, which maps to code 900.
				jsonObj = new JSONObject(line);
				result.code = jsonObj.getInt("code");
				result.msg = jsonObj.getString("message");
			} 
			catch (SocketException e) {	result.code=900;result.msg="SocketException"; } 
			catch (UnknownHostException e) {result.msg="UnknownHostException"; result.code=900;}
			catch (SocketTimeoutException e) {result.msg="SocketTimeoutException"; result.code=900; } 
			catch (FileNotFoundException e) { result.msg="FileNotFoundException"; result.code=900; }
			catch (IOException e) {result.msg="IOException"; result.code=900;}
			catch (JSONException e) {result.msg="JSONException"; result.code=900;}
			return result;
		}  
		
		@SuppressLint("ResourceAsColor")
		protected void onPostExecute(RequestResult result) {	    
			// The outcome is chosen by substring of the server message, checked in order: inserted
			// means a new record and Duplicate an existing one. Both set Registration to true;
			// anything else sets it to false.
			if(result.msg.contains("inserted")) {				
				editor.putBoolean("Registration", true);
				AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.fbutton_color_belize_hole);
				AppMsg appMsg = AppMsg.makeText(Registration.this, "Data saved successfully.", style);
				appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				appMsg.show();
				editor.commit();
				}
			else if(result.msg.contains("Duplicate")) {
				editor.putBoolean("Registration", true);
				reg.setText("Already Exists");
				AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.fbutton_color_alizarin);
				AppMsg appMsg = AppMsg.makeText(Registration.this, "Device already registered.", style);
				appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				appMsg.show();
				editor.commit();
			}else {
				editor.putBoolean("Registration", false);
				reg.setText("Unsuccessful");
				AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.fbutton_color_alizarin);
				AppMsg appMsg = AppMsg.makeText(Registration.this, "Unsuccessful.\nKindly try again.", style);
				appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				appMsg.show();
				editor.commit();
			}
			reg.setVisibility(View.VISIBLE);
			// This is the final step after a successful form post, so the progress dialog shared
			// across the chain closes here.
			pDialog.dismiss();
		}
	}


	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			// msg changes from 300 to 200 only when register and storing both finish;
			// onPostExecute calls sendToServer either way.
			String msg = "300";
			@Override
			protected String doInBackground(Void... params) {
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					// Blocking network call, allowed here because doInBackground runs off the UI
					// thread.
					regid = gcm.register(SENDER_ID);
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
					storeRegistrationId(context, regid);
					msg = "200";
				} catch (IOException ex) {}
				return msg;
			}
			protected void onPostExecute(String msg) {
				if(msg.equals("200")){
	    			    
	              }
				sendToServer();
			}
		}.execute(null, null, null);
	}

	/**
	 * Saves the GCM id together with the current versionCode under PROPERTY_REG_ID and
	 * PROPERTY_APP_VERSION; commit writes synchronously.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editors = prefs.edit();
		editors.putString(PROPERTY_REG_ID, regId);
		editors.putInt(PROPERTY_APP_VERSION, appVersion);
		editors.commit();
	}


	/**
	 * Ignores its argument and returns the activity's default preferences, the same store prefs
	 * uses.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}


	/**
	 * Returns this package's versionCode; missing package info becomes a RuntimeException.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) { throw new RuntimeException("Could not get package name: " + e); }
	}
	/**
	 * Last link of the chain, also reached after a failed GCM registration, in which case regid
	 * holds whatever it held before.
	 */
	public void sendToServer() {
		query="register";
		AndroPushGcmRequest andropushGcmRequest = new AndroPushGcmRequest();
		andropushGcmRequest.execute(prefs.getString("PushApiUrl", url));
	}
	/**
	 * Joins DeviceInfo values as: package name; version name/version code; country/language;
	 * brand; model; device version name/OS version; with a trailing separator.
	 */
	private String userAgent() {
		return info.getPackageName()+"; "+info.getPackageVersionName()+"/"+info.getPackageVersionCode()
	  			+"; "+info.getDeviceCountry()+"/"+info.getDeviceLanguage()
	  			+"; "+info.getDeviceBrand()+"; "+info.getDeviceModel()
	  			+"; "+info.getDeviceVersionName()+"/"+info.getDeviceOsVersion()+"; ";
    }
	/**
	 * URL-decodes with UTF-8, so %7B becomes { and + becomes a space; returns null only if UTF-8
	 * were unsupported.
	 */
	private String decodingString(String encoded) {
		String temp = null;
		try {
			temp = URLDecoder.decode(encoded, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) {}
		return temp;
	}
	/**
	 * Posts the five form fields to the registration endpoint and, when the reply holds the
	 * success marker, hands on to registerInBackground.
	 */
	class SendDataAsync extends AsyncTask<Void, Integer,String>{
		@Override
		protected void onPreExecute() {
			// A second dialog on top of pDialog that covers only the form post; onPostExecute
			// closes it first.
			progress = new ProgressDialog(context);
			progress.setMessage(Html.fromHtml("<b>Please Wait...</b><br/>Saving data."));
			progress.setCancelable(false);	
			progress.show();
		}
		@Override
		protected String doInBackground(Void... arg0) {
			 httpclient = new DefaultHttpClient();
			 serresponse = null;
			 // The RegisterUrl preference, when set, replaces the default endpoint.
			 HttpPost httppost = new HttpPost(prefs.getString("RegisterUrl", "https://www.vendor-site.example/JewelleryKing/RegisterUser.php"));
	            try {
	                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
	                nameValuePairs.add(new BasicNameValuePair("fname",fname.getText().toString()));
					nameValuePairs.add(new BasicNameValuePair("lname",lname.getText().toString()));
					nameValuePairs.add(new BasicNameValuePair("loc",loc.getText().toString()));
					nameValuePairs.add(new BasicNameValuePair("phone",phno.getText().toString()));
					nameValuePairs.add(new BasicNameValuePair("email",eid.getText().toString()));
	                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	                // Execute HTTP Post Request
	                ResponseHandler<String> responseHandler=new BasicResponseHandler();
	                // BasicResponseHandler throws for status 300 and above, so a non-2xx reply
	                // leaves serresponse null, the same as a network failure.
	                serresponse=httpclient.execute(httppost, responseHandler);
	            } catch (ClientProtocolException e) {
	            } catch (IOException e) {
	            }
	            return (serresponse);
		}
		@Override
		protected void onPostExecute(String result) {
			progress.dismiss();
			// No response at all (request failed) counts as an error
			if(serresponse == null || serresponse.contains("enterdataerror"))
			 {
				 AppMsg.Style style = new AppMsg.Style(AppMsg.LENGTH_SHORT, R.color.fbutton_color_alizarin);
					AppMsg appMsg = AppMsg.makeText(Registration.this, "Unsuccessful.\nKindly try again.", style);
					appMsg.setAnimation(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					appMsg.show();
					pDialog.dismiss();
			 }
			 else if(serresponse.contains("senterdatasuccess"))
			 {
				 registerInBackground();
	
			 }
			 else
			 {
				 pDialog.dismiss();
			 }
		}

		
	 }
	
	/**
	 * Scans every network from getAllNetworkInfo and returns true if any WIFI or MOBILE one is
	 * connected; other types do not count.
	 */
	private boolean haveNetworkConnection() {
	    boolean haveConnectedWifi = false;
	    boolean haveConnectedMobile = false;
	    ConnectivityManager cm = (ConnectivityManager)
	    getSystemService(Context.CONNECTIVITY_SERVICE);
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
}
