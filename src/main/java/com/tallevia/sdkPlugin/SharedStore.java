package com.tallevia.sdkPlugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tallevia.bluesky.utils.AgentConfig;

import java.util.ArrayList;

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
		return sp.getString("obt_token", "");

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
		// Stored as a plain id string; SdkPlugin compares it to fixed
		// ids such as "5".
		return sp.getString("agentConfigSupplierId", "");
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
		return sp.getString("obt_private_flag", "");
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
		return sp.getString("obt_product_flag", "");
	}

	/**
	 * 按保存的供应商ID取得代理配置（供应商的id、名字和office数组），未知的供应商为null
	 * 
	 * @param context
	 * @return
	 */
	public static AgentConfig getAgentConfig(Context context) {
		AgentConfig agentConfig = null;
		// 赋予供应商的id、名字和office数组
		ArrayList<String> offices = new ArrayList<String>();
		String agentConfigSupplierId = SharedStore.getAgentConfigSupplierId(context);
		// getAgentConfigSupplierId returns "" rather than null when unset; "" and any id
		// outside these four give no configuration.
		if (agentConfigSupplierId != null) {
			if (agentConfigSupplierId.equals("5")) {
				offices.add("BJS191");
				agentConfig = new AgentConfig("5", "中航服", offices);
			} else if (agentConfigSupplierId.equals("260")) {
				offices.add("PEK971");
				agentConfig = new AgentConfig("260", "阳光之旅", offices);
			} else if (agentConfigSupplierId.equals("259")) {
				offices.add("PEK483");
				agentConfig = new AgentConfig("259", "空港嘉华", offices);
			} else if (agentConfigSupplierId.equals("283")) {
				offices.add("BJS736");
				agentConfig = new AgentConfig("283", "华宇航服", offices);
			}
		}
		return agentConfig;
	}
}
