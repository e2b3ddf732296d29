/*
 * Cordova plugin that answers any action with one AMap location fix. Each execute call builds a
 * listener and a new client in high-accuracy mode with a 20-second HTTP timeout, stores them in
 * the public fields and starts locating. The listener reports through callbackContext.success,
 * then stops and destroys the client. A fix gives [1, "longitude,latitude", city] and an error
 * gives [0, message]. The action string is only printed.
 */
package com.tallevia.plugin;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 *         高德地图插件，用来获取当前位置信息
 * 
 */
public class AmapPlugin extends MyPlugin
{
	private Context context;
	
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext)
			throws JSONException
	{
		
		// The activity is the context the new AMapLocationClient is built from.
		context = cordova.getActivity();
		System.out.println("action heres:"+action);
		//声明定位回调监听器
		mLocationListener = new AMapLocationListener(){
		    @Override
		    public void onLocationChanged(AMapLocation amapLocation) {
		        // A null location sends nothing and leaves the client running.
		        if(amapLocation != null){
		            if(amapLocation.getErrorCode() == 0){
		                // Longitude comes first, e.g. 121.47 and 31.23 give "121.47,31.23".
		                String strCoord=amapLocation.getLongitude()+","+amapLocation.getLatitude();
		                System.out.println("success:"+strCoord);
		               
		                JSONArray jsonArray = new JSONArray();
		                try
						{
							jsonArray.put(0, 1);
							jsonArray.put(1, strCoord);
							System.out.println("city:"+amapLocation.getCity());
							jsonArray.put(2, amapLocation.getCity());
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
		                
		                callbackContext.success(jsonArray);
		                // Stopping and destroying after the first result means each execute call
		                // delivers a single fix.
		                mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
		                mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
		            }else{
		            	System.out.println("location Error, ErrCode:"
		                    + amapLocation.getErrorCode() + ", errInfo:"
		                        + amapLocation.getErrorInfo());
		                
		            	JSONArray jsonArray = new JSONArray();
		                try
						{
		                	jsonArray.put(0, 0);
		                	// Error code 12 is replaced by a prompt to enable the app's location
		                	// permission in device settings; other codes pass the SDK's error
		                	// text.
		                	if( amapLocation.getErrorCode() == 12 ){
		                		jsonArray.put(1, "请在设备的设置中开启app的定位权限");
		                	}else{
		                		jsonArray.put(1, amapLocation.getErrorInfo());		                		
		                	}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

		            	// Failures also go through success, so the JS side must test element 0 to
		            	// tell them apart.
		            	callbackContext.success(jsonArray);
		            	mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
		                mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。		                
		            }
		        }
		    }
		};
		//声明AMapLocationClient类对象
		mLocationClient = new AMapLocationClient(context);
		//设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		
		//声明AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置定位超时时间
		mLocationOption.setHttpTimeOut(20000);

		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();

		
		PluginResult mResult = new PluginResult(PluginResult.Status.NO_RESULT);
		mResult.setKeepCallback(true);

		// True is returned for every action, known or not.
		return true;
	}

    //声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	//声明定位回调监听器
	public AMapLocationListener mLocationListener = null;
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;
}
