/*
 * Builds the intents and runs the small device actions that the web bridge exposes: dialing, SMS,
 * picking an image, playing audio and video, camera and video capture, plus contact lookup, a
 * dialog, an ongoing notification, and reads and writes of one private preferences file. The
 * intent builders only return an intent and leave starting it, and choosing the request code, to
 * the caller. The two capture helpers return null and show a toast when external storage is not
 * mounted. All four preference helpers share the file "SHAREDP_DATA", so a key written by a store
 * method is read back by the matching read method.
 */
package com.nl.base.app.web;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.nl.base.app.web.bean.ContactsBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseUtils {

	/**
	 * The column order fixes the cursor indexes used in getContacts: 0 is the display name and 1
	 * is the number.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
		Phone.DISPLAY_NAME, 
		Phone.NUMBER 
	};
	
	public static Intent call(String phoneNumber) {
		// Uses the CALL action, which dials at once instead of opening the dialer; the number goes
		// into the tel: URI unchanged.
		return new Intent("android.intent.action.CALL",Uri.parse("tel:"+ phoneNumber));
	}
	
	public static List<ContactsBean> getContacts(Context context){
		List<ContactsBean> contacts=new ArrayList <ContactsBean>();
		// Queries every phone row with no selection or sort order, so a contact with two numbers
		// yields two beans, in provider order.
		Cursor c = context.getContentResolver().query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);  
	    c.moveToFirst();  
	    while (!c.isAfterLast()) {  
	    	String phoneNumber = c.getString(1);
	        String contactName = c.getString(0);
	        // Rows whose number is null or empty are dropped; a row with an empty name is kept.
	        if (!TextUtils.isEmpty(phoneNumber)) {
	        	ContactsBean contactBean=new ContactsBean();
	        	contactBean.setContactsName(contactName);
	        	contactBean.setPhoneNumber(phoneNumber);
	        	contacts.add(contactBean);
			}
	    	c.moveToNext(); 
	    }  
	    c.close();
		return contacts;
	}
	
	public static Intent localImage() {
		Intent intent = new Intent(Intent.ACTION_PICK,null);
		// Picks from the external image collection; the chosen item comes back through the
		// caller's onActivityResult.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");  
		return intent;
	}
	
	public static Intent playMusic(String path) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(path),"audio/mp3");
		// Pins the stock music app's playback activity, so the intent resolves only where that
		// component exists; the MIME type is always audio/mp3, whatever the file.
		intent.setComponent(new ComponentName("com.android.music", "com.android.music.MediaPlaybackActivity")); 
		return intent;
	}
	
	public static Intent playVideo(String path) {
		Intent intent=new Intent(Intent.ACTION_VIEW); 
		String type="";
		// The extension test lowercases the path, so a path ending in .MOV gives the type
		// video/mov.
		if (path.toLowerCase().endsWith(".mp4")) type="mp4";
		else if (path.toLowerCase().endsWith(".3gp")) type="3gp";
		else if (path.toLowerCase().endsWith(".mov")) type="mov";
		else if (path.toLowerCase().endsWith(".wmv")) type="wmv";
		intent.setDataAndType(Uri.parse(path),"video/"+type);
		return intent;
	}
	
	public static int readIntegerFromSharedp(Context context,String key) {
		SharedPreferences sp = context.getSharedPreferences("SHAREDP_DATA",Context.MODE_PRIVATE);
		// A missing key reads back as 0, so a stored 0 and an absent key look the same.
		return sp.getInt(key, 0);
	}
	
	public static String readStringFromSharedp(Context context,String key) {
		SharedPreferences sp = context.getSharedPreferences("SHAREDP_DATA",Context.MODE_PRIVATE);
		// A missing key reads back as an empty string.
		return sp.getString(key, "");
	}
	
	public static Intent sendMessage(String contact,String body) {
		Uri smsToUri = Uri.parse("smsto:"+contact);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,smsToUri);
		// sms_body pre-fills the text; the smsto: URI opens a messaging app rather than sending
		// anything.
		intent.putExtra("sms_body", body);
		return intent;
	}
	
	public static void showDialog(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The only button dismisses the dialog; nothing is reported back to the caller.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;
			}
		});
		builder.show();
	}
	
	public static void showNotification(Context context,int icon, String title,String ticker) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = ticker;
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// The ongoing and no-clear flags keep the notification in the bar until code cancels it;
		// because the id is always 0, each call replaces the previous notification.
		notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
		// Tapping the notification starts an activity of the same class as the context that was
		// passed in.
		Intent intent = new Intent(context, context.getClass());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.setLatestEventInfo(context, title, ticker, contentIntent);
		manager.notify(0, notification);
	}
	
	public static void stroageIntegerToSharedp(Context context,String key, int value) {
		SharedPreferences sp = context.getSharedPreferences("SHAREDP_DATA",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		// commit writes synchronously on the calling thread, and its success result is ignored.
		edit.commit();
	}
	
	public static void stroageStringToSharedp(Context context,String key, String value) {
		SharedPreferences sp = context.getSharedPreferences("SHAREDP_DATA",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static Intent toCamera(Context context) {
		Intent intent = null;
		// Without mounted external storage this returns null after a toast, so callers must check
		// for null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		} else {
			Toast.makeText(context, "未能检测到SD卡", Toast.LENGTH_SHORT).show();
		}
		return intent;
	}
	
	public static Intent toVideo(final Context context) {
		Intent intent = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Output goes to a MyMediaStore folder on external storage, which is created on first
			// use.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyMediaStore/";
			intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The file name is the current time in epoch milliseconds plus .mp4, so two calls
			// within the same millisecond share one file.
			File videoFile = new File(path, new Date().getTime() + ".mp4");   
            if (!videoFile.exists()) {   
                try {   
                	// The empty file is created before capture starts; a failure here is only
                	// logged, and the intent still points at the file.
                	videoFile.createNewFile();   
                } catch (IOException e) {   
                    e.printStackTrace();   
                }   
            }   
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));    
            // Quality 0 asks the recorder for low quality, and the duration limit is given in
            // seconds.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);  
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,2000);
		} else {
			Toast.makeText(context, "未能检测到SD卡", Toast.LENGTH_SHORT).show();
		}
		return intent;
	}
	
}
