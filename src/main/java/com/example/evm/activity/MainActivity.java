/*
 * Runs a four-tab storefront screen with a scan button. The tabs are a bottom RadioGroup that
 * swaps one of four prebuilt fragments into realtabcontent, and the scan button starts the capture
 * activity once the runtime permissions it needs are held. Every page change goes through
 * setIndexSelected, which uses mIndex to ignore repeat selections. Index 4 is the offline error
 * page, chosen whenever NetUtil reports no network. onCreate must build the four fragments before
 * initTab runs, because initTab selects a page that uses them. onResume shows or hides the scan
 * button from AbaseApp.getType() and drops to the error page when offline.
 */
package com.example.evm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.Abase;
import com.example.evm.abase.AbaseApp;
import com.example.evm.fragment.Inter_error_Fragment_Evm;
import com.example.evm.fragment.MeFragmentEvm;
import com.example.evm.fragment.ShoppingFragment;
import com.example.evm.fragment.TypeFragment;
import com.example.evm.fragment.home_fragment;
import com.example.evm.httputils.NetUtil;
import com.example.evm.util.ProgressDialogUtilEVM;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{
	// 切换的索引值
    private int mIndex = -1;
    
    
    /**
     * These are static fields, so each onCreate overwrites them with the views of the newest
     * instance of this activity.
     */
    public static RadioButton tv_home;
    public static RadioButton tv_type ;
    public static RadioButton tv_shopping;
    public static RadioButton tv_me;

	private RadioGroup mRadioGroup;
	private FrameLayout  realtabcontent;

	home_fragment home;
	TypeFragment typeFragment;
	ShoppingFragment shoppingFragment;
	MeFragmentEvm meFragmentEvm;
	private LayoutInflater mInflater;
    private Button saoyisao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Abase.getActManager().addActivity(this);
        setContentView(R.layout.activity_main_yggc_evm);

        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        tv_home= (RadioButton) findViewById(R.id.shouye);
        tv_type= (RadioButton) findViewById(R.id.type);
        tv_shopping= (RadioButton) findViewById(R.id.shoppingCar);
        tv_me = (RadioButton) findViewById(R.id.my);
        mRadioGroup.setOnCheckedChangeListener(this);
        saoyisao = (Button) findViewById(R.id.saoyisao);
        saoyisao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//这个权限列表一定要添上你需要的权限
				if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					String [] permissons = {	
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA,
							Manifest.permission.VIBRATE//震动权限
					};											
					// Collects only the permissions still denied, so the request asks just for
					// what is missing.
					ArrayList<String> deniedPermissions = new ArrayList<>();
					for(String permission : permissons){//循环遍历
						int permissionState = ContextCompat.checkSelfPermission(MainActivity.this, permission);//判断权限是否已经获取
						Log.i("TAG",String.valueOf(permissionState)+"王小明");
						if(PackageManager.PERMISSION_DENIED == permissionState){//PERMISSION_DENIED(-1)表示未获取
							deniedPermissions.add(permission);//将未获取的权限放到集合中						
						}
					}		
					
					// When nothing is denied, the capture screen opens at once. Otherwise the
					// system dialog is shown with request code 0, and the result comes back in
					// onRequestPermissionsResult.
					if(deniedPermissions.size()==0){//所有权限都已获取
						startActivity(new Intent(MainActivity.this, EVMMipcaActivityCapture.class));	
					}else{
						//第二个参数是传入的集合   第三个参数是对应集合中的每个权限申请时下标的值
						//该方法是申请运行时权限不需要自己重写方法  运行时权限管理之后就自己回调自己重写的一个方法
						ActivityCompat.requestPermissions(MainActivity.this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 0);
					}				
				}else{//小于23
					// Below API 23, permissions are granted at install time, so no runtime check
					// is needed.
					startActivity(new Intent(MainActivity.this, EVMMipcaActivityCapture.class));	
				}
			}
		});
        home=new home_fragment();
        typeFragment=new TypeFragment();
        meFragmentEvm=new MeFragmentEvm();
        shoppingFragment=new ShoppingFragment();
    	initTab();
    }
    
    @SuppressLint({ "Override", "NewApi" })
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);//调用父类
		
		// Counts the granted results and shows one toast per denied permission. The capture screen
		// opens only when every requested permission was granted. For example, with 4 requested
		// and 3 granted, num is 3, not 4, so nothing opens. The request code is not checked.
		int num = 0;
		for(int i=0;i<grantResults.length;i++){
			if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
				num++;
			}else{			
				Toast.makeText(this, permissions[i]+"没有申请成功，请检查下次通过该权限", Toast.LENGTH_SHORT).show();
			}
			
		}	
		Log.i("TAG",num+"-----------"+permissions.length+"----------"+grantResults.length);
		if(num == permissions.length){ //所有权限已经获取		  
			startActivity(new Intent(MainActivity.this, EVMMipcaActivityCapture.class));
		}
 
	}
    
	/**
	 * 初始化TAB
	 */
	
	public void initTab() {
		if (NetUtil.isAvailable(this)) {
			// The intent extra "id" picks the start page: 0 (also the default) selects home at
			// index 0, and 1 selects the shopping tab at index 2. Any other value selects nothing.
			// The direct setIndexSelected call covers the case where setChecked fires no listener.
			// If the listener did fire, this call returns early because mIndex already matches.
			int id = getIntent().getIntExtra("id", 0);
			switch (id) {
			case 0:
				tv_home.setChecked(true);
				setIndexSelected(0);
				break;

			case 1:
				tv_shopping.setChecked(true);
				setIndexSelected(2);
				break;
			}
		} else {
			// When offline, the error page is shown and no tab is checked.
			setIndexSelected(4);
		}

	}

	/**
	 * 设置点击退出
	 */
	@Override
	public void onBackPressed() {
		                               
        // Back on the home tab asks before exiting, and the button that calls finish is the
        // negative one. On any other tab, checking home fires onCheckedChanged, which swaps in the
        // home fragment instead of leaving.
        if (tv_home.isChecked()) {
            new AlertDialog.Builder(MainActivity.this).setMessage("确定要退出电子超市？")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {          
                        @Override  
                        public void onClick(DialogInterface dialog, int which) {                       
                            finish();  
                        }  
                    }).setPositiveButton("我再逛逛", null).create().show();                                                                      
        } else if(tv_type.isChecked()){
        	tv_home.setChecked(true);
        }else if(tv_shopping.isChecked()){
        	tv_home.setChecked(true);
        }else if(tv_me.isChecked()){
        	tv_home.setChecked(true);
        }                
       
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any loading dialogs still shown so none outlives this activity.
		if(ProgressDialogUtilEVM.isShowing(this)){
			ProgressDialogUtilEVM.dismissAll();
			
		}
	}

	/**
	 * RadioGroup切换
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps radio ids to page indices: home 0, type 1, shoppingCar 2, my 3. Without a network,
		// every change shows the error page instead.
		if (NetUtil.isAvailable(this)) {
			if (checkedId == R.id.shouye) {
				setIndexSelected(0);
			} else if (checkedId == R.id.type) {
				setIndexSelected(1);
			} else if (checkedId == R.id.my) {
				setIndexSelected(3);
			} else if (checkedId == R.id.shoppingCar) {				
				setIndexSelected(2);
			}
		} else {
			setIndexSelected(4);
		}
	}

	/**
	 * 检查tap是否选中
	 */
	public void check() {
		// Restores a tab after the network returns. If the error page is up, the page comes from
		// whichever button is still checked, defaulting to 0. For example, going offline on
		// shopping leaves tv_shopping checked, so tab is 2. Otherwise setIndexSelected(mIndex)
		// returns at once, since the index is unchanged.
		if (NetUtil.isAvailable(this)) {
			if (mIndex == 4) {
				int tab = 0;
				if (tv_home.isChecked()) {
					tab = 0;
				} else if (tv_type.isChecked()) {
					tab = 1;
				} else if (tv_shopping.isChecked()) {
					tab = 2;
				} else if (tv_me.isChecked()) {
					tab = 3;
				}
				setIndexSelected(tab);
			} else {
				setIndexSelected(mIndex);
			}
		} else {
			setIndexSelected(4);
		}
	}

	public void show() {
		saoyisao.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE also frees the button's space in the layout, unlike INVISIBLE.
		saoyisao.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("TAG", "------------onResume---------"+AbaseApp.getType());
		if (AbaseApp.getType()) {
			show();
		} else {
			hide();
		}
		if (!(NetUtil.isAvailable(this))) {
			setIndexSelected(4);

		}
	
	}
	private void setIndexSelected(int index) {
		// Selecting the page already shown does nothing, so repeated listener calls cause no extra
		// transactions.
		if (mIndex == index) {
			return;
		}

		// 开启事务
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();

			// A fragment already added is left alone and the begun transaction is never committed.
			// Otherwise replace removes whatever the container holds and puts this fragment in.
			if (index == 0) {
				// 已添加则不处理,否则将其添加到界面
				if (home.isAdded()) {
				} else {
					ft.replace(R.id.realtabcontent, home).commit();
				}
			} else if (index == 1) {
				if (typeFragment.isAdded()) {
				} else {
					ft.replace(R.id.realtabcontent, typeFragment).commit();
				}
			}else if (index == 3) {
				if (meFragmentEvm.isAdded()) {
				} else {
					ft.replace(R.id.realtabcontent, meFragmentEvm).commit();
				}
			}else if (index == 2) {
				if (shoppingFragment.isAdded()) {
				} else {
					ft.replace(R.id.realtabcontent, shoppingFragment).commit();
				}
			}

			else if (index == 4) {
				// 无网络时显示错误页
					ft.replace(R.id.realtabcontent,
							new Inter_error_Fragment_Evm()).commitAllowingStateLoss();
			}
		
		
		// mIndex is updated even when no transaction was committed, because the fragment was
		// already added.
		mIndex = index;
	
	}


}
