/*
 * A Cordova plugin for gesture passwords. For the "GestureStart" action it reads one JSON options
 * object and saves the language, user name and forced flag to shared preferences. It then branches
 * on the GesturePassword tag: it launches the setup or unlock activity, shows a login-password
 * prompt, stores a display flag, or shows a wrong-password alert. Each branch that answers
 * JavaScript first sends a kept-open NO_RESULT and then calls success, either directly, from
 * listeners on the gesture classes, or from onActivityResult. The static callbackContext is how
 * onActivityResult reaches the call that launched the activity.
 */
package com.tallevia.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tallevia.bluesky.GestureMainActivity;
import com.tallevia.bluesky.GestureUnlock;
import com.tallevia.bluesky.R;
import com.tallevia.bluesky.common.CordovaCallbackInterface;
import com.tallevia.bluesky.utils.Crypto;
import com.tallevia.bluesky.view.NinePointLineView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势密码插件
 * */
public class GesturePassword  extends CordovaPlugin{
	/**
	 * Static so that onActivityResult, which receives no context, can answer the most recent setup
	 * or unlock call; only those two branches overwrite it.
	 */
	public static CallbackContext callbackContext;
	SharedPreferences sharedPre;//用以判定是哪个页面回传的数据
	SharedPreferences sharedPreLang;//用以存取使用语言的类型
	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) throws JSONException {
		
		
		// Three preference files are used: GUE_PWDS (page marker, counters), GUE_PW (language,
		// user, flags) and GUE_PWD (error flag in the unlock branch); the names differ and are not
		// interchangeable.
		sharedPre = cordova.getActivity().getSharedPreferences("GUE_PWDS",
				Activity.MODE_PRIVATE);
		
		sharedPreLang = cordova.getActivity().getSharedPreferences("GUE_PW",
				Activity.MODE_PRIVATE);
		
		
		// Only the first argument is read; a missing key makes getString throw JSONException here,
		// outside the try block, so it propagates instead of returning false.
		JSONObject jObject = args.getJSONObject(0);
		final String GestureTag = jObject.getString("GesturePassword");//判断是设置手势密码还是解锁手势密码
		final String languageCn = jObject.getString("Language");//界面语言：en-us、zh-cn、zh-tw
		String UsernameTag = jObject.getString("UserName");//传过来的用户名密码（登录用户名密码，用以忘记手势密码登录）
		String PasswordTag = jObject.getString("Password");//传过来的用户名密码（登录用户名密码，用以忘记手势密码登录）
		String ForcedTag = jObject.getString("Forced");//Y为强制创建手势密码

		/**
		 * 传递进来的参数意义  
		 * UserName 用户名
		 * Password 密码
		 * GesturePassword 标识是手势开始还是解锁页面
		 * Forced 是否强制创建
		 * Language 界面语言
		 * */
		
		Log.e("手势密码", "action:" + action + "," + "gTag:" + GestureTag
				+ "," + "LanguageTag:" + languageCn + "," + "Username:" + UsernameTag);
		
		// Each put uses its own edit and a synchronous commit; language and user name are saved
		// for every tag, dialog tags included.
		sharedPreLang.edit().putString("L_TAG", languageCn).commit();
		sharedPreLang.edit().putString("UsernameTag", UsernameTag).commit();//用以登录
		// Only the exact string "Y" sets true; "y", "N" or anything else stores false.
		if (ForcedTag.equals("Y"))
			sharedPreLang.edit().putBoolean("ForcedTag",true).commit();
		else
			sharedPreLang.edit().putBoolean("ForcedTag",false).commit();
		
		
		// The tags are distinct strings, so at most one flag is true; an unknown tag matches none,
		// and execute returns true without sending any result.
		boolean GestureStart = GestureTag.equals("GesturePassword");//手势密码起始页面
		boolean startGestureUnlock = GestureTag.equals("startGestureUnlock");//手势解锁页面
		boolean ClassGesture = GestureTag.equals("ClassGesture");//用以手势登录
		boolean DisplayGesture = GestureTag.equals("displayORnot");//用以是否显示手势
		boolean errAlert = GestureTag.equals("errAlert");//用以手势错误提示
		
		// Any other action falls through to return true with no work done.
		if (action.equals("GestureStart")) {// 判断执行哪个方法
			try {
				if (GestureStart) {//手势密码起始页面
					
					GesturePassword.callbackContext = callbackContext;

					Intent intent = new Intent().setClass(cordova.getActivity(), GestureMainActivity.class);
					
					// Records which page was launched, under the key Gesture, so later code can
					// tell the setup flow from the unlock flow.
					sharedPre.edit().putString("Gesture", "GestureStart").commit();
					
					// The password from JavaScript is stored under FIRST_TAG only after passing
					// through Crypto.encrypt.
					sharedPreLang.edit().putString("FIRST_TAG",Crypto.encrypt("FIRST_TAG", PasswordTag)).commit();
					
					intent.putExtra("ForcedTag", ForcedTag);//是否为强制创建界面

					// Request code 4 (unlock uses 3); onActivityResult switches on the result code
					// only and ignores these.
					cordova.getActivity().startActivityForResult(intent, 4);

					// NO_RESULT with keepCallback leaves the JavaScript callback open, so a later
					// success from a listener or onActivityResult can still reach it.
					PluginResult mPlugin = new PluginResult(PluginResult.Status.NO_RESULT);
					
					mPlugin.setKeepCallback(true);
					
					callbackContext.sendPluginResult(mPlugin);

					// The three listeners capture this call's context and report the setup outcome
					// as "finish", "returnSetting" or "2".
					NinePointLineView.onFinishSettingListener(new CordovaCallbackInterface() {

							@Override
							public void onIntentSetResult() {
								callbackContext.success("finish");//完成设置返回给js一个消息
							}
						});

					GestureMainActivity.OnReturnSettingLinstener(new CordovaCallbackInterface() {

							@Override
							public void onIntentSetResult() {
								callbackContext.success("returnSetting");//点击再设置一次返回给js一个消息
							}
						});

					GestureMainActivity.OnSlipSettingLinstener(new CordovaCallbackInterface() {

							@Override
							public void onIntentSetResult() {
								callbackContext.success("2");// 点击跳过此步骤返回给js一个消息
							}
						});

					// Registers this plugin to receive onActivityResult from the launched
					// activity.
					cordova.setActivityResultCallback(this);
				}else if (startGestureUnlock) {//手势解锁页面

					GesturePassword.callbackContext = callbackContext;

					Intent unlockIntent = new Intent(cordova.getActivity(),
							GestureUnlock.class);

					// The forgotten-password path sends "forgets" back through the context
					// captured here.
					GestureUnlock.OnReturnCallbackListener(
							new CordovaCallbackInterface() {

								@Override
								public void onIntentSetResult() {
									PluginResult mPlugin = new PluginResult(
											PluginResult.Status.NO_RESULT);
									mPlugin.setKeepCallback(true);
									callbackContext.sendPluginResult(mPlugin);
									callbackContext.success("forgets");//忘记密码回调js一个forgets消息
									
								}
							});

					sharedPre.edit().putString("Gesture",
							"startGestureUnlock").commit();
					// Each unlock launch resets the counter to 6 and clears SECOND_ERROR before
					// the activity starts.
					sharedPre.edit().putInt("Gesture_Count", 6).commit();

					cordova.getActivity()
							.getSharedPreferences("GUE_PWD",
									Activity.MODE_PRIVATE).edit()
							.putBoolean("SECOND_ERROR", false).commit();
					
					cordova.getActivity().startActivityForResult(
							unlockIntent, 3);
					cordova.setActivityResultCallback(this);
				}else if (ClassGesture) {//弹出登录密码输入框
					String title="";
					String  cancel="";
					String  ok="";
					// An unrecognised language leaves title and button labels as empty strings.
					switch (languageCn) {
					case "en-us":
						title = "Please enter login password";
						cancel = "Cancel";
						ok = "Ok";
						break;
					case "zh-cn":
						title = "请输入登录密码";
						cancel = "取消";
						ok = "确定";
						break;
					case "zh-tw":
						title = "請輸入登錄密碼";
						cancel = "取消";
						ok = "確定";
						break;
					default:
						break;
					}
				    	
					final View view = LayoutInflater.from(cordova.getActivity()).inflate(
							R.layout.input_gesture, null);
					final EditText et = (EditText) view.findViewById(R.id.gesture_editText);
					// The callback stays open until a button is pressed: Cancel sends "0", and OK
					// sends the typed text, which may be empty.
					PluginResult mPlugin = new PluginResult(PluginResult.Status.NO_RESULT);
					mPlugin.setKeepCallback(true);
					callbackContext.sendPluginResult(mPlugin);
					
					final AlertDialog.Builder prompt = new AlertDialog.Builder(cordova.getActivity())
					.setTitle(title)
					.setView(view)
					.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){
							callbackContext.success("0");								
						}
					})
					.setPositiveButton(ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){
							final String inputPass = et.getText().toString();
							callbackContext.success(inputPass);
						}	
					});
					// The dialog is shown via runOnUiThread because it must be shown on the UI
					// thread.
					cordova.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							prompt.create().show();
						}
					});
					
				}else if (DisplayGesture) {//是否显示手势密码标识
					// The display flag is taken from the Password field of the options object.
					sharedPre.edit().putString("displayOrnot",PasswordTag).commit();
					PluginResult mPlugin = new PluginResult(PluginResult.Status.NO_RESULT);
					mPlugin.setKeepCallback(true);
					callbackContext.sendPluginResult(mPlugin);
					callbackContext.success("displayORnot");//回调js得到手势界面的是否显示手势密码标识
					
				}else if (errAlert) {//对话框
					
					String  title = "";
					String  message = "";
					String  neutral="";
					switch (languageCn) {
					case "en-us":
						title = "Prompt";
						message = "Wrong password, please enter again！";
						neutral = "Ok";
						break;
					case "zh-cn":
						title = "提示";
						message = "密码错误请重新输入！";
						neutral = "确定";
						break;
					case "zh-tw":
						title = "提示";
						message = "密碼錯誤請重新輸入！";
						neutral = "確定";
						break;
					default:
						break;
					}
					
					// The null listener only dismisses the alert; this branch sends nothing back
					// to JavaScript.
					final AlertDialog.Builder alert = new AlertDialog.Builder(cordova.getActivity())
					.setTitle(title).setMessage(message)
					.setNeutralButton(neutral , null);
					cordova.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							alert.create().show();
						}
					});
				}
			} catch (Exception e) {
				// Returning false reports the action as failed to Cordova.
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Cases 5 and 6 send an intent extra back through the shared static context; other result
	 * codes send nothing, so the callback stays open.
	 */
	public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (resultCode) {
		case 5://用以displayOrnot
			// Result code 5 carries returnSlipState, and result code 6 below carries returnDate.
			String strSlip = intent.getExtras().getString("returnSlipState");
			PluginResult msPlugin = new PluginResult(PluginResult.Status.NO_RESULT);
			msPlugin.setKeepCallback(true);
			callbackContext.sendPluginResult(msPlugin);
			callbackContext.success(strSlip);
			break;
			
		case 6://用以点击返回到父界面
			String returnDate = intent.getExtras().getString("returnDate");
			PluginResult mPlugin = new PluginResult(PluginResult.Status.NO_RESULT);
			mPlugin.setKeepCallback(true);
			callbackContext.sendPluginResult(mPlugin);
			callbackContext.success(returnDate);
			break;
		}
	}
	
	
}
