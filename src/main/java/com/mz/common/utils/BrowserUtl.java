/*
 * Keeps a static, ordered list of preferred browser entries and opens URLs with them. callBrowser
 * sends dial, SMS, intent:, market: and one other app-link scheme to their own intents. Any other
 * URL is tried against each list entry in order, where an entry is either a package name or
 * package^activity, and the first entry that starts wins. When none starts, it queries the
 * installed viewers and hands off to browserFind, which tries a fixed browser component, then the
 * first resolved activity, then that activity as a launcher. setStringArrayPref and
 * getStringArrayPref save and load string lists as a JSON array in private preferences, apart from
 * the in-memory list.
 */
package com.mz.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.mz.common.MzLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BrowserUtl {
	/**
	 * Shared by all callers with no synchronization; order matters because callBrowser tries
	 * entries from index 0 upward.
	 */
	public static ArrayList<String> browserList = new ArrayList<String>();
	
	
	public static void init(){
		// reset
		BrowserUtl.browserList = new ArrayList<String>();
	}
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
	    SharedPreferences prefs = context.getSharedPreferences("Mezzo_Browser", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    JSONArray a = new JSONArray();
	    for (int i = 0; i < values.size(); i++) {
	        a.put(values.get(i));
	    }
	    // An empty list is stored as a null string, which getStringArrayPref reads back like a
	    // missing key, as an empty list.
	    if (!values.isEmpty()) {
	        editor.putString(key, a.toString());
	    } else {
	        editor.putString(key, null);
	    }
	    // commit writes synchronously and blocks until the preference file is written.
	    editor.commit();
	}
	public static ArrayList<String> getStringArrayPref(Context context, String key) {
	    SharedPreferences prefs = context.getSharedPreferences("Mezzo_Browser", Context.MODE_PRIVATE);
	    String json = prefs.getString(key, null);
	    ArrayList<String> urls = new ArrayList<String>();
	    if (json != null) {
	        try {
	            JSONArray a = new JSONArray(json);
	            for (int i = 0; i < a.length(); i++) {
	                // optString yields an empty string for a null element instead of throwing, so
	                // each array slot gives one list entry.
	                String url = a.optString(i);
	                urls.add(url);
	            }
	        } catch (JSONException e) {
	        	// Malformed JSON is swallowed; entries parsed before the error stay in the
	        	// returned list.
	        	if(MzLog.ISLOG)
	        		e.printStackTrace();
	        }
	    }
	    return urls;
	}
	public static int add(String browserPackageName){
		if((browserPackageName != null) && (!"".equals(browserPackageName)) ){
			// Trimming happens after the empty check, so a blank name such as "  " is stored as an
			// empty entry, which callBrowser skips.
			browserPackageName = browserPackageName.trim();
			// Removing before adding moves an existing name to the end, so the list holds no
			// duplicates and a re-added name is tried last.
			if(browserList.contains(browserPackageName)){
				browserList.remove(browserPackageName);
			}
			browserList.add(browserPackageName);
		}
		return size();
	}
	public static int remove(String browserPackageName){
		if((browserPackageName != null) && (!"".equals(browserPackageName))){
			browserPackageName = browserPackageName.trim();
			if(browserList.contains(browserPackageName)){
				browserList.remove(browserPackageName);
			}
		}
		return size();
	}
	
	public static int removeAll(){
		// Returns 0 early for an empty list; otherwise it clears and returns size(), which is also
		// 0.
		if((browserList == null) || (browserList.size() <= 0) ){
			return 0;
		}else{
			browserList.clear();
		}
		return size();
	}
	
	public static String log(){
		StringBuilder builder = new StringBuilder();
		builder.append("browserList = { ");
		// Example: entries a and b give "browserList = { a b }".
		for(int count=0; count < size(); count++){
			builder.append(browserList.get(count) + " ");
		}
		builder.append("}");
		return builder.toString();
	}
	
	public static int size(){
		return browserList.size();
	}

	@SuppressLint("MissingPermission")
	public static boolean callBrowser(Context ctx, String url){
		// Stays true whenever startActivity returns, even if the target then does nothing; it
		// becomes false only when an exception is caught.
		boolean result = true;
		try {
			// android_schemes or android_intents mechanism for application deeplinking
			if(url.startsWith("tel:")){
				Intent call_phone = new Intent(Intent.ACTION_DIAL);
				call_phone.setData(Uri.parse(url));
				ctx.startActivity(call_phone);
			}else if(url.startsWith("sms:")){
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				ctx.startActivity(i);
			}else if(url.startsWith("intent:")){
				try{
					// URI_INTENT_SCHEME parses the intent: form, including its package, which is
					// used below to choose between launching and the store page.
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					// Clearing component, selector and the URI grant flags leaves the link able to
					// reach only browsable activities, with no exact component and no URI
					// permissions passed on.
					intent.setComponent(null);
					intent.setSelector(null);
					intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
							| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
							| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
					// A launch intent exists only when the named package is installed with a
					// launcher activity; otherwise the store details page for that package opens.
					Intent existPackage = ctx.getPackageManager().getLaunchIntentForPackage(intent.getPackage());
					if (existPackage != null) {
					    ctx.startActivity(intent);    
					} else {
					    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					    marketIntent.setData(Uri.parse("market://details?id="+intent.getPackage()));
					    ctx.startActivity(marketIntent);
					}
				}catch(Exception e){
					MzLog.e("callBrowser : " + Log.getStackTraceString(e));
					// Failures here are caught locally, so the outer catch is not reached, but the
					// result is still false.
					result = false;
				}
			}else if(url.startsWith("market:")){
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse(url));
				ctx.startActivity(marketIntent);
			}else if(url.startsWith("kakaolink:")){
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse(url));
				ctx.startActivity(marketIntent);
			}else{
					String packageName = "";
					String pkName = "";
					String clsName = "";
					// when Browser Setting not exists
					boolean isCheck = false;
					// With an empty list, isCheck stays false and control goes straight to the
					// fallback below.
					if(size() > 0){
						Intent i = new Intent(Intent.ACTION_VIEW);
						PackageManager pm = ctx.getPackageManager();
						for(int count=0; count < size(); count++){
							if(!"".equals(browserList.get(count).trim())){
								packageName = browserList.get(count);
								MzLog.d("browser install check : " + packageName);
								try {
									// Example: "pkg^pkg.Main" splits into package pkg and activity
									// pkg.Main; plain "pkg" gives one part and only restricts the
									// intent to that package.
									String[] browserDetailArray = packageName.split("\\^");
									if(browserDetailArray.length > 1){
										pkName = browserDetailArray[0];
										clsName = browserDetailArray[1];
										if(pkName != null && !"".equals(pkName) && clsName != null && !"".equals(clsName)){
											// getPackageInfo throws NameNotFoundException when the
											// package is not installed, which jumps to the catch
											// and moves on to the next entry.
											pm.getPackageInfo(pkName, PackageManager.GET_ACTIVITIES);
											Log.v("MZ_", "click targetBrowser : pkName" +pkName + " clsName : " + clsName);
											i.setClassName(pkName.trim(), clsName.trim());
										}else{
											pkName = "";
											clsName = "";
											isCheck = false;
											// An entry such as "^x" has an empty package half and
											// ends the loop without trying later entries.
											break;
										}
									}else{
										pkName = packageName.trim();
										Log.v("MZ_", "click targetBrowser : only pkName" +pkName );
										i.setPackage(pkName);
									}
									i.setData(Uri.parse(url));
									i.addCategory(Intent.CATEGORY_BROWSABLE);
									i.addCategory(Intent.CATEGORY_DEFAULT);
									// The first entry whose startActivity returns without throwing
									// ends the loop with isCheck true.
									ctx.startActivity(i);
									isCheck = true;
									break;
								} catch (Exception e) {
									// Resetting here and continuing lets the next list entry be
									// tried when this one is missing or cannot handle the URL.
									packageName = "";
									pkName = "";
									clsName = "";
									isCheck = false;
									MzLog.e("callBrowser : " + Log.getStackTraceString(e));
								} 
							}
						}
					}
					// 선택한 지정브라우져가 없을 경우 또는 설치되어 있지 않을 경우
					// 일반 링크일 경우
					if(!isCheck){
						MzLog.d("browser do not select!!! base browser go");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setData(Uri.parse(url));
						// queryIntentActivities lists the activities able to view the URL; its
						// first element is the fallback candidate inside browserFind.
						List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0);
						if( list == null || list.size() <= 0 ) { 
							Log.v("MZ_", "No activties found");
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))	
							.addCategory(Intent.CATEGORY_BROWSABLE)
							.addCategory(Intent.CATEGORY_DEFAULT);

							// With no handler found, the fixed browser component is started
							// directly; if it is absent, startActivity throws and the outer catch
							// returns false.
							intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
							ctx.startActivity(intent); 
						} else {
							// resolveActivity returns the system chooser when several handlers
							// match and none is the default; both branches pass the same arguments
							// to browserFind.
							ResolveInfo ri = ctx.getPackageManager().resolveActivity(intent, 0);
						    if (ri != null) {
						        if (ri.activityInfo.name.equals("com.android.internal.app.ResolverActivity"))  {
						             Log.v("MZ_", "If this intent is started, then ResolveActivity(ChooserActivity) will be started");
						             browserFind(ctx, intent, list, url);
						        }else{
						        	browserFind(ctx, intent, list, url);
						        }
						    }
						}
					}
			}
		} catch (Exception e) {
			MzLog.e("callBrowser : " + Log.getStackTraceString(e));
			result = false;
		}
		
		return result;
	}

	private static void browserFind(Context ctx,Intent intent, List<ResolveInfo> list,String url)
	{
		try {
			// The fixed component is tried first; the nested catches fall back to the first
			// queried activity as a viewer and then as a launcher entry.
			intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");
			ctx.startActivity(intent); 
		} catch (Exception e) {
			try {
				String packageName = list.get(0).activityInfo.packageName;
				String className = list.get(0).activityInfo.name;
				Log.v("MZ_", "don't have chrome go ->" + packageName + " cmp : " + className);
				// A fresh intent drops the BROWSABLE category and the fixed component that were
				// set on the passed one.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));	
				intent.setClassName(packageName, className);
				ctx.startActivity(intent);
			}
			catch (Exception er) {
				try {
					Log.v("MZ_", "don't have browser");
					// don't have chrome,browser
					String packageName = list.get(0).activityInfo.packageName;
					String className = list.get(0).activityInfo.name;
					Log.v("MZ_", "packageName ->" + packageName + " cmp : " + className);
					// Last resort starts that activity with MAIN and LAUNCHER and no data, so the
					// URL itself is not passed.
					intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setClassName(packageName, className);
					ctx.startActivity(intent);
				} catch (Exception err) {
					// All failures end here silently; callBrowser still returns true because
					// nothing is rethrown.
					Log.v("MZ_", "don't have!");
				} 
			}
		}	
	}

	private boolean isChromeInstalledAndVersionGreaterThan65(Context ctx) {
		// chrome check!
		PackageInfo pInfo;

		try {
			pInfo = ctx.getPackageManager().getPackageInfo("com.android.chrome", 0);
		} catch (PackageManager.NameNotFoundException e) { 
			return false; 
		} 

		// check the code is higher than something(here 65.0.0)
		if (pInfo != null) { 

			// The major version is the text before the first dot; for example "66.0.3359" gives
			// 66, which is above 65.
			int seperatorIndex = pInfo.versionName.indexOf("."); 
			String verName = pInfo.versionName.substring(0, seperatorIndex); 

			return (Integer.parseInt(verName) > 65); 

		} else { 

			return false;  

		} 
	}
}
