package com.tallevia.sdkPlugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 发送前端的token方法
 */
public class SharedStore {

	/**
	 * 实现保存obt_token的方法
	 * 
	 * @param context
	 *            上下文环境
	 * @param user_obttoken
	 *            认证的obt_Token
	 */
	public static void setObtToken(Context context, String user_obttoken) {
		// All values in this class share the "obt_setting" file; commit writes synchronously, so
		// the token is stored before the caller goes on.
		SharedPreferences sp = context.getSharedPreferences("obt_setting", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("obt_token", user_obttoken);
		edit.commit();
	}

	/**
	 * 获取obt_token
	 * 
	 * @param context
	 *            上下文环境
	 */
	public static String getObtToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("obt_setting", Context.MODE_PRIVATE);
		// An unset token reads back as "", the same value clearToken writes, so "" means no token.
		String obt_token = sp.getString("obt_token", "");
		return obt_token;

	}

	/**
	 * 保存代理配置供应商ID
	 * 
	 * @param context
	 * @param sid
	 */
	public static void setAgentConfigfigSupplierId(Context context, String sid) {
		SharedPreferences sp = context.getSharedPreferences("obt_setting", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("agentConfigSupplierId", sid);
		edit.commit();
	}

	/**
	 * 获取代理配置供应商ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getAgentConfigSupplierId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("obt_setting", Context.MODE_PRIVATE);
		// Stored as a plain id string despite the variable name; SdkPlugin compares it to fixed
		// ids such as "5".
		String agentConfigJson = sp.getString("agentConfigSupplierId", "");
		return agentConfigJson;
	}
	
	/**
	 * 保存是否是员工
	 * @param context
	 * @param userType
	 */
	public static void setPrivateFlag(Context context, String userType){
		SharedPreferences sp = context.getSharedPreferences("obt_setting",Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// Saved as a string; the getter comment speaks of true or false, but any string is stored
		// as given.
		edit.putString("obt_private_flag", userType);
		edit.commit();
	}
	
	/**
	 * 获取用户类型，true or false
	 * @param context
	 * @return
	 */
	public static String getPrivateFlag(Context context){
		SharedPreferences sp = context.getSharedPreferences("obt_setting",Context.MODE_PRIVATE);
		// Returns "" when the flag was never saved.
		String privateStr = sp.getString("obt_private_flag", "");
		return privateStr;
	}
	
	/**
	 * 保存响应产品类型
	 * @param context
	 * @param productFlag
	 */
	public static void setProductFlag(Context context, String productFlag){
		SharedPreferences sp = context.getSharedPreferences("obt_setting",Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString("obt_product_flag", productFlag);
		edit.commit();
	}
	
	/**
	 * 获取产品类型
	 * @param context
	 * @return
	 */
	public static String getProductFlag(Context context){
		SharedPreferences sp = context.getSharedPreferences("obt_setting",Context.MODE_PRIVATE);
		// Returns "" when no product type was saved.
		String privateStr = sp.getString("obt_product_flag", "");
		return privateStr;
	}

}
