/*
 * Drives a two-level shopping-cart list in which each group is a ShoppingAll (one supplier and
 * order type) and each child is one of its ShoopingItem entries. Group and item check boxes, and
 * checkAll, set the ready flags in the shared groupList and send the affected cart ids to the
 * server through goCheckOut. Quantity changes from the plus/minus buttons or the quantity dialog
 * update the item and then go through saveNum. saveNum calls AddCart and posts message 1 to the
 * internal handler, which writes the shared number field into a field, sends message 10 to the
 * caller's handler and rebuilds the list. Every row view is inflated fresh on each call, and its
 * listeners capture the row's positions.
 */
package com.example.evm.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cloudmall_evm.R;
import com.example.evm.abase.AbaseApp;
import com.example.evm.activity.GoodsActivity;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Cabinet_products;
import com.example.evm.mode.ShoopingItem;
import com.example.evm.mode.ShoppingAll;
import com.example.evm.util.AddCart;
import com.example.evm.util.ToastUtilEVM;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Caller's handler; it receives what=10 with obj set to the flat list of all cart items after
	 * selection and quantity changes.
	 */
	private Handler mhandler;
	private Context ctx;
	private List<ShoppingAll> groupList = new ArrayList<ShoppingAll>();
	
	LayoutInflater inflater;
	private ImageLoader imageLoader;
	private EditText editText;
	/**
	 * Quantity shared by every row: set by ButtonClickListener and saveNum, then read when the
	 * internal handler processes message 1.
	 */
	private int number=0;
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the adapter; message 1 must carry an EditText in obj.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				((EditText)msg.obj).setText(String.valueOf(number));
				mhandler.sendMessage(mhandler.obtainMessage(10, getTotalPrice()));
				notifyDataSetChanged();
			}
		}
	};
	
	
	/**
	 * Returns the live list, so a caller that edits it must call notifyDataSetChanged itself.
	 */
	public List<ShoppingAll> getGroupList() {
		return groupList;
	}
	
	/**
	 * 全选或取消全选购物车中的所有商品
	 */
	public void checkAll(Boolean flag){
		// Joins every item id with commas, for example items 5, 7 and 9 give "5,7,9" once the
		// trailing comma is dropped; with no items an empty id string is sent. Unlike the group
		// handlers, this path does not post message 10 to mhandler.
		StringBuffer s = new StringBuffer();
		for(int i=0;i<groupList.size();i++){
			groupList.get(i).setReady(flag);
			for(int j=0;j<groupList.get(i).getItems().size();j++){
				groupList.get(i).getItems().get(j).setReady(flag);
				s.append(groupList.get(i).getItems().get(j).getId()+",");
			}
		}
		if(s.length()>0){
			s.deleteCharAt(s.length()-1);
		}
		goCheckOut(s.toString(),flag);
		this.notifyDataSetChanged();
		
	}
	
	/**
	 * Keeps the caller's list by reference, so ready and num changes made here appear in the
	 * caller's data.
	 */
	public MyShopAdapter(Context ctx,List<ShoppingAll> groupList,Handler handler) {
		this.ctx = ctx;
		this.groupList = groupList;
		this.mhandler=handler;
		this.inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupList.get(groupPosition).getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public ShoopingItem getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds returns false, so the list cannot keep row
		// identity across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final ShoppingAll group = (ShoppingAll) getGroup(groupPosition);

		// convertView is ignored and a new view is inflated each time, so no state from an earlier
		// row can leak into this one.
		convertView = inflater.inflate(R.layout.shopping_list_all_evm, null);
		final CheckBox shop_check = (CheckBox)convertView.findViewById(R.id.shop_check);
		LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.ll);
		ImageView img  = (ImageView)convertView.findViewById(R.id.img);
        // The product image doubles as loading and failure placeholder; images are cached in
        // memory and on disk and decoded as RGB_565.
        imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_product_evm)
				.showImageOnFail(R.drawable.img_product_evm)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(group.getEmall_img(), img,options);
		
		TextView tv_name  = (TextView)convertView.findViewById(R.id.tv_name);
		TextView tv_type  = (TextView)convertView.findViewById(R.id.tv_type);
		// Order type 1 is labelled as supermarket goods; any other value is labelled as
		// vending-machine goods.
		if(group.getOrder_type()==1){
			tv_type.setText("超市商品");
		}else{
			tv_type.setText("自动售货机商品");
		}
		tv_name.setText("	"+group.getSupplier_name().toString());
		shop_check.setTag(groupPosition);
		shop_check.setChecked(group.getReady());
		// The click fires after the box has toggled, so isChecked() already holds the new state,
		// which is copied onto the group and each of its items. The trailing-comma removal at the
		// end expects the group to have at least one item.
		shop_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				StringBuffer s = new StringBuffer();
				groupList.get(groupPosition).setReady(shop_check.isChecked());
				for(int j=0;j<groupList.get(groupPosition).getItems().size();j++){
					groupList.get(groupPosition).getItems().get(j).setReady(shop_check.isChecked());
					s.append(groupList.get(groupPosition).getItems().get(j).getId()+",");
				}
				s.deleteCharAt(s.length()-1);
				goCheckOut(s.toString(),shop_check.isChecked());
				notifyDataSetChanged();
				mhandler.sendMessage(mhandler.obtainMessage(10, getTotalPrice()));
			}
		});
		// setChecked does not fire the checkbox's OnClickListener, so a tap on the row area
		// toggles the box by hand and repeats the same update and request.
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(shop_check.isChecked()){
					shop_check.setChecked(false);
				}else{
					shop_check.setChecked(true);
				}
				StringBuffer s = new StringBuffer();
				groupList.get(groupPosition).setReady(shop_check.isChecked());
				for(int j=0;j<groupList.get(groupPosition).getItems().size();j++){
					groupList.get(groupPosition).getItems().get(j).setReady(shop_check.isChecked());
					s.append(groupList.get(groupPosition).getItems().get(j).getId()+",");
				}
				s.deleteCharAt(s.length()-1);
				goCheckOut(s.toString(),shop_check.isChecked());
				notifyDataSetChanged();
				mhandler.sendMessage(mhandler.obtainMessage(10, getTotalPrice()));
			}
		});
		
		return convertView;
	}

	@Override
	public View getChildView( final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		Log.i("TAG","--------childView---------");
		
        final ShoopingItem city = getChild(groupPosition, childPosition);
		
		// Fresh inflation as in getGroupView; all listeners below close over groupPosition and
		// childPosition.
		convertView = inflater.inflate(R.layout.shopping_list_item_evm, null);
		ImageView shop_photo = (ImageView)convertView.findViewById(R.id.shop_photo);
		TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
		TextView order_type= (TextView) convertView.findViewById(R.id.order_type);
		// INVISIBLE keeps the space of the cabinet-code label for order type 1; other orders show
		// the item's cabinet code.
		if(groupList.get(groupPosition).getOrder_type()==1){
			order_type.setVisibility(View.INVISIBLE);
		}else{
			order_type.setVisibility(View.VISIBLE);
			order_type.setText(groupList.get(groupPosition).getItems().get(childPosition).getCabinet_code());
		}
		TextView shop_price = (TextView) convertView.findViewById(R.id.shop_price);
		final EditText shop_number = (EditText) convertView.findViewById(R.id.shop_number_clicd);
		CheckBox shop_check = (CheckBox)convertView.findViewById(R.id.shop_check);
		ImageButton numAdd = (ImageButton)convertView.findViewById(R.id.numAdd);
		final ImageButton numSub = (ImageButton)convertView.findViewById(R.id.numSub);
		
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_product_evm)
				.showImageOnFail(R.drawable.img_product_evm)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.displayImage(city.getCover_url(), shop_photo,options);
		
		shop_name.setText(city.getName());
		// The price string is reformatted to two decimals, for example "12.5" shows as "￥12.50"; a
		// non-numeric price throws NumberFormatException.
		double c = Double.parseDouble(city.getPrice());
		DecimalFormat myformat= new DecimalFormat("0.00");
		String str=myformat.format(c);
		shop_price.setText("￥"+str);
		Log.i("TAG", "----------"+city.getNum());
		shop_number.setTag(city.getId());
		// TYPE_NULL blocks the soft keyboard, so the quantity changes only through the buttons or
		// the tap-to-open dialog.
		shop_number.setInputType(InputType.TYPE_NULL);
		
		// The watcher is added before the setText below so that the initial value already picks
		// the minus icon: "3" shows numsub_true_evm and "1" shows numsub_evm. Empty text would
		// make parseInt throw.
		shop_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(Integer.parseInt(s.toString())>1){
					numSub.setImageResource(R.drawable.numsub_true_evm);
				}else{
					numSub.setImageResource(R.drawable.numsub_evm);
				}
			}
		});
		
		
		shop_number.setText(city.getNum()+"");
		shop_number.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			      // Passes the item's current num, read at click time, as the dialog's starting
			      // value.
			      dialog2(city.getNum()+"",shop_number,groupPosition,childPosition);
			}
		});
		
		// One listener class serves both buttons and tells them apart by view id.
		numAdd.setOnClickListener(new ButtonClickListener(shop_number,groupPosition,childPosition));
        numSub.setOnClickListener(new ButtonClickListener(shop_number,groupPosition,childPosition));
		
		// The state is applied before the listener is attached, so building the row does not send
		// a goCheckOut request.
		shop_check.setChecked(city.getReady());
		shop_check.setOnCheckedChangeListener(new CheckBoxChangedListener(groupPosition,childPosition));
		
		// The product id tag is parsed as an int in the click handlers below and sent as the "id"
		// extra, along with the group's order_type.
		convertView.setTag(city.getProduct_id());
		shop_photo.setTag(city.getProduct_id());
		shop_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in  =new Intent(ctx,GoodsActivity.class);
				in.putExtra("order_type", groupList.get(groupPosition).getOrder_type());
				in.putExtra("id", Integer.parseInt(v.getTag().toString()));
				Log.i("TAG", "id:"+Integer.parseInt(v.getTag().toString()));
				ctx.startActivity(in);
			}
		});
		
		shop_name.setTag(city.getProduct_id());
		shop_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent in  =new Intent(ctx,GoodsActivity.class);
				in.putExtra("order_type", groupList.get(groupPosition).getOrder_type());
				in.putExtra("id", Integer.parseInt(arg0.getTag().toString()));
				Log.i("TAG", "id:"+Integer.parseInt(arg0.getTag().toString()));
				ctx.startActivity(in);
			}
		});
		
		return convertView;
	}

	/**
	 * Posts cart_ids, ready ("true" or "false") and the access token to "cart/dynamic". Local
	 * flags are already changed before the request, and nothing reverts them: status false only
	 * shows error_message, an unparsable reply shows a parse-error toast, and onFailure does
	 * nothing.
	 */
	private void goCheckOut(String id,boolean flag){
		
		HashMap<String,String> paHashMap = new  HashMap<String,String>();
		paHashMap.put("cart_ids",id+"");
		paHashMap.put("ready", flag+"");
		paHashMap.put("access_token", AbaseApp.getTokenEVM());
		HttpUtils.executePost("cart/dynamic", paHashMap, new HttpRequestListener() {
			
			@Override
			public void onSuccess(String result) {
				
				Log.i("LIST", result);
				
				try {
					JSONObject json = new JSONObject(result);
					
					if(!json.getBoolean("status")){
						ToastUtilEVM.show(ctx, json.getString("error_message"));
					}
					
				} catch (JSONException e) {
					ToastUtilEVM.show(ctx, "数据解析异常");
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int errCode, String reason) {
				
			}
		});
		
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Holds the row's quantity field and its group and child positions, so a click can change the
	 * matching item.
	 */
	private final class ButtonClickListener implements OnClickListener{
		 
		    private EditText tvNumber;
		    private int position ;
		    private int childposition ;
		   

			public ButtonClickListener(EditText tvNumber,int position,int childposition){
		        this.tvNumber = tvNumber;
		        this.position =position;
		        this.childposition=childposition;
		    }
		
		    @Override
		    public void onClick(View v) {
		        // The minus button at 1 does nothing. Otherwise minus decrements only above 1 and
		        // plus always increments, for example "3" plus gives num 4. saveNum receives the
		        // text as it was before the change, while AddCart reads the new quantity from the
		        // item itself.
		        String str = tvNumber.getText().toString();
				int shopNum = Integer.valueOf(str);
		        number = shopNum;
		        if(number==1&&v.getId()==R.id.numSub){
		        	
		        }else{
		           if(v.getId() == R.id.numSub){
		                   if(number > 1){
		                       number-- ;
		                       groupList.get(position).getItems().get(childposition).setNum(number);                       
		                   }                
		           }else if(v.getId() == R.id.numAdd){
		                     number++ ;
		                     groupList.get(position).getItems().get(childposition).setNum(number);                  
		            }        
		           saveNum(str, position, childposition, tvNumber);
		        }
		    }
       }
       
       /**
        * Edits happen only in the dialog's own field until the confirm button writes them to the
        * row, the item and saveNum; cancel just dismisses.
        */
       private void dialog2(String num,EditText edit ,int position,int clidposition){
           
    	   final int clidpo=clidposition;
    	   final int po= position;
    	   final EditText edi =edit;
			final Dialog dialog = new Dialog(ctx,R.style.EVMDIALOG);
		    LayoutInflater inflater = LayoutInflater.from(ctx);
			View view1 = inflater.inflate(R.layout.purchase_quantity_dialog_evm, null);
		    Button dialog_delete_goods =  (Button)view1.findViewById(R.id.dialog_delete_goods);
		    Button dialog_cancel_delete =  (Button)view1.findViewById(R.id.dialog_cancel_delete);
		    ImageButton dialog_tv_reduce = (ImageButton)view1.findViewById(R.id.dialog_tv_reduce);
		    ImageButton dialog_tv_add = (ImageButton)view1.findViewById(R.id.dialog_tv_add);
		    final EditText dialog_tv_num = (EditText)view1.findViewById(R.id.dialog_tv_num);
			dialog_tv_num.setText(num);
			dialog.setContentView(view1);
			dialog.show();
			
			// Turns "0" into "1" but allows empty text while typing; the setText inside runs the
			// watcher once more, and "1" stops it there.
			dialog_tv_num.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}
				@Override
				public void afterTextChanged(Editable arg0) {
					if(!dialog_tv_num.getText().toString().equals("")){
						if(Integer.parseInt(dialog_tv_num.getText().toString())==0){
							dialog_tv_num.setText("1");
						}
					}
				}
			});
			
			// Set again after the watcher is attached, so a starting value of 0 becomes 1.
			dialog_tv_num.setText(num+"");
			dialog_tv_reduce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empty text counts as 1, and the count never goes below 1: 4 becomes 3, while
					// 1 stays 1.
					if((dialog_tv_num.getText().toString()==null)||(dialog_tv_num.getText().toString().equals(""))){
						dialog_tv_num.setText("1");
					}
					if(Integer.parseInt(dialog_tv_num.getText().toString())<=1){
						dialog_tv_num.setText("1");
					}else{
						dialog_tv_num.setText(""+(Integer.parseInt(dialog_tv_num.getText().toString())-1));
					}
				}
			});
			dialog_tv_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if((dialog_tv_num.getText().toString()==null)||(dialog_tv_num.getText().toString().equals(""))){
						dialog_tv_num.setText("1");
					}
					// After the empty-to-1 step, empty text becomes 2 and 5 becomes 6.
					dialog_tv_num.setText(""+(Integer.parseInt(dialog_tv_num.getText().toString())+1));
				}
			});
			
			dialog_cancel_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
				}
			});
			 
			dialog_delete_goods.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming with empty text stores 1. The row field is set here, and the
					// dialog's own field is what the message-1 handler later writes to.
					if((dialog_tv_num.getText().toString()==null)||(dialog_tv_num.getText().toString().equals(""))){
						dialog_tv_num.setText("1");
					}
					edi.setText(dialog_tv_num.getText().toString());
					groupList.get(po).getItems().get(clidpo).setNum(Integer.parseInt(dialog_tv_num.getText().toString()));
					saveNum(dialog_tv_num.getText().toString(), po, clidpo, dialog_tv_num);
					dialog.dismiss();
				}
			});
     }
		
       /**
        * Computes no price: it flattens every item of every group, selected or not, in group then
        * item order, and mhandler receives that list.
        */
       private List<ShoopingItem> getTotalPrice(){
    	   List<ShoopingItem> list = new ArrayList<ShoopingItem>();
           for(int i=0;i<groupList.size();i++) {
                for(int j=0;j<groupList.get(i).getItems().size();j++) {
                    ShoopingItem bean = groupList.get(i).getItems().get(j);
					list.add(bean);
                }
           }
           return list;
    }
    
	/**
	 * old is the group position and chidposition the item position; both are fixed when the row is
	 * built.
	 */
	private final class CheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {
		private int old;
		private int chidposition;

	
		public CheckBoxChangedListener(int old,int clidposition) {
			this.old=old;
			this.chidposition=clidposition;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton cb, boolean flag) {
			
			// Only this item's id is sent. The caller is notified before the group flag is
			// recomputed.
			groupList.get(old).getItems().get(chidposition).setReady(flag);
			goCheckOut(groupList.get(old).getItems().get(chidposition).getId()+"",flag);
			mhandler.sendMessage(mhandler.obtainMessage(10, getTotalPrice()));
			int num = 0;
			//记录选中的购物车商品
			for(int j=0;j<groupList.get(old).getItems().size();j++){
				if(groupList.get(old).getItems().get(j).getReady()){
					num++;
				}
			}
			// The group is ready only when all of its items are, for example 2 of 3 checked leaves
			// it unchecked.
			if(num==groupList.get(old).getItems().size()){
			  groupList.get(old).setReady(true);
			}else{
			  groupList.get(old).setReady(false);
			}
			
			int groupNum = 0;
			for(int i = 0; i<groupList.size();i++){  
				if(groupList.get(i).getReady()){
					groupNum++;
				}
			}
			
			// The rebuilt rows set their checked state before attaching listeners, so this refresh
			// does not re-enter onCheckedChanged.
			notifyDataSetChanged();
		}
	
	
	}
	
	/**
	 * Does nothing, including the handler message, when str is below 1. Otherwise it casts ctx to
	 * Activity, so the adapter must be built with an Activity. The quantity sent comes from the
	 * item's num, not from str.
	 */
	private void saveNum(String str,int position,int positon1,EditText tvNumber){
        
        int shopNum = Integer.valueOf(str);
        
        number = shopNum;
		
        if(number >=1){
        	// Order type 1 is sent to AddCart as type 1 with the cart id; other orders are sent as
        	// type 2 with a Cabinet_products holding the cabinet id and cabinet product id.
        	if(groupList.get(position).getOrder_type()==1){
				AddCart.add_cart((Activity) ctx, groupList.get(position).getItems().get(positon1).getNum(), Integer.parseInt(groupList.get(position).getItems().get(positon1).getProduct_id()), 1,null, groupList.get(position).getItems().get(positon1).getId());
        	}else{
        		Cabinet_products cabinet_products = new Cabinet_products();
        		cabinet_products.setCabient_id(groupList.get(position).getItems().get(positon1).getCabinet_id());
		        cabinet_products.setCabinet_product_id(groupList.get(position).getItems().get(positon1).getCabinet_product_id());
				try {
					AddCart.add_cart((Activity) ctx, groupList.get(position).getItems().get(positon1).getNum(), Integer.parseInt(groupList.get(position).getItems().get(positon1).getProduct_id()), 2,null, cabinet_products, groupList.get(position).getItems().get(positon1).getId());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        	
			// Message 1 makes the internal handler copy number into tvNumber, notify mhandler and
			// refresh the list.
			handler.sendMessage(handler.obtainMessage(1, tvNumber));
		}
	}
	
}
