/*
 * Host-app sample that starts the SDK and logs in with an account read from the Intent extras
 * "login" and "password". Each extra that is missing falls back to a built-in demo value. Once
 * login succeeds, the SDK opens its own home page.
 */
package com.drasator.evm.example;

import android.app.Activity;
import android.os.Bundle;

import com.drasator.evm.YggcSdk;

import java.util.HashMap;

/**
 * 示例：宿主应用打开电子超市 SDK 的做法。取得 SDK 实例，再用账号登录；登录成功后 SDK 自己打开首页。
 * 账号由 Intent 的 "login"、"password" 传入，未传时用示例账号。
 */
public class EvmSdkExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YggcSdk.newInstance(this);
		String login = getIntent().getStringExtra("login");
		String password = getIntent().getStringExtra("password");
		HashMap<String, String> account = new HashMap<String, String>();
		account.put("login", login == null ? "evm_demo" : login);
		account.put("password", password == null ? "123456" : password);
		YggcSdk.Login(this, account);
	}
}
