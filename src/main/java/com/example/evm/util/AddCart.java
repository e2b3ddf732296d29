/*
 * Sends a cart change request for one product and reports the server's new cart count. Each
 * add_cart overload shows the shared loading dialog, builds a Cart, serializes it with Gson into a
 * JSONObject and posts it through HttpUtils.getHttpData. The listener then shows a toast with the
 * outcome and dismisses the dialog; on success it also stores the returned count in the static
 * cart_num and passes it to the optional Handler as msg.arg1. The overloads differ in the order
 * type they send (1 for the first, 2 for the others) and in how they attach cabinet products.
 */
package com.example.evm.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.example.evm.abase.AbaseApp;
import com.example.evm.httputils.HttpRequestListener;
import com.example.evm.httputils.HttpUtils;
import com.example.evm.mode.Cabinet_products;
import com.example.evm.mode.Cart;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCart {
    /**
     * Shared by every overload and every caller. It is written only from a successful response's
     * data.num, so it holds the last count that any call received.
     */
    static int cart_num=0;
    /**
     * type picks the endpoint: 0 posts to cart/change, and any other value posts to cart/change2
     * and is also sent as the cart's id (type 7 gives cart/change2 with id 7). The method returns
     * cart_num as it stands at return, so a caller that wants this request's count should read
     * msg.arg1 from the handler.
     */
    public static int add_cart(final Activity context,final int num, int id, int order_type, final Handler handler,int type ) {
        ProgressDialogUtilEVM.showLoading(context);
        Cart cart = new Cart();
        cart.setAccess_token(AbaseApp.getTokenEVM());
        cart.setNum(num);
        // This overload sends order type 1 whatever order_type holds, and attaches no cabinet
        // products.
        cart.setOrder_type(1);
        cart.setProduct_id(id);

        String commd;
        if(type==0){
            commd = "cart/change";
        }else {
            commd = "cart/change2";
            cart.setId(type);
        }
        try {
            // If building the JSONObject from the Gson output throws, the exception is only
            // printed below and no request is sent.
            HttpUtils.getHttpData(commd, new JSONObject(new Gson().toJson(cart)), new HttpRequestListener() {
                @Override
                public void onSuccess(String body) {
                    try {
                        final JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.getBoolean("status")) {
                            ToastUtilEVM.show(context, "加入购物车成功");
                            // data is read as a string and parsed again, so on Android's org.json
                            // num is found whether data arrives as an object or as a JSON string
                            // holding one. A missing data or num throws into the catch below and
                            // leaves cart_num unchanged.
                            cart_num = new JSONObject(jsonObject.getString("data")).getInt("num");
                            ProgressDialogUtilEVM.dismiss(context);
                            // With a null handler, the count is only stored in cart_num; the
                            // message's what stays 0, so a receiver tells it apart only by arg1.
                            if(handler!=null){
                                Message msg=new Message();
                                msg.arg1=cart_num;
                                handler.sendMessage(msg);
                            }
                        } else {
                            // When status is false, the server's error_message is shown; a missing
                            // error_message throws and ends in the parse-error toast instead.
                            ToastUtilEVM.show(context,jsonObject.getString("error_message"));
                            ProgressDialogUtilEVM.dismiss(context);
                        }
                    } catch (JSONException e) {
                        ToastUtilEVM.show(context,"数据解析异常");
                        e.printStackTrace();
                        ProgressDialogUtilEVM.dismiss(context);
                    }

                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ProgressDialogUtilEVM.dismiss(context);
                    ToastUtilEVM.show(context, errMsg);
                }
            }, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cart_num;
    }

    /**
     * Sends a single cabinet product. yggc_param must be a non-null Cabinet_products, or the cast
     * or setNum throws before any request is made. Unlike the first overload, a JSONException from
     * building the body is thrown to the caller.
     */
    public static int add_cart(final Activity context, final int num, int id, int order_type, final Handler handler,Object yggc_param, int type) throws JSONException {
        ProgressDialogUtilEVM.showLoading(context);
        Cart cart = new Cart();
        cart.setAccess_token(AbaseApp.getTokenEVM());
        cart.setNum(num);
        cart.setOrder_type(2);
        String commd;
        if(type==0){
            commd = "cart/change";
        }else {
            commd = "cart/change2";
            cart.setId(type);
        }
        List<Cabinet_products>  params=new ArrayList<Cabinet_products>();
        Cabinet_products cabinetProduct= (Cabinet_products) yggc_param;
        // num is written into the caller's own object, so the Cabinet_products passed in keeps
        // this quantity after the call.
        cabinetProduct.setNum(num);
        params.add(cabinetProduct);
        cart.setCabinet_hash(params);
        cart.setProduct_id(id);
        HttpUtils.getHttpData(commd, new JSONObject(new Gson().toJson(cart)), new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("status")) {
                        ToastUtilEVM.show(context, "加入购物车成功");
                        cart_num = new JSONObject(jsonObject.getString("data")).getInt("num");
                        ProgressDialogUtilEVM.dismiss(context);
                        if(handler!=null){
                            Message msg=new Message();
                            msg.arg1=cart_num;
                            handler.sendMessage(msg);
                        }
                    } else {
                        ToastUtilEVM.show(context,jsonObject.getString("error_message"));
                        ProgressDialogUtilEVM.dismiss(context);
                    }
                } catch (JSONException e) {
                    ToastUtilEVM.show(context,"数据解析异常");
                    e.printStackTrace();
                    ProgressDialogUtilEVM.dismiss(context);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ProgressDialogUtilEVM.dismiss(context);
                ToastUtilEVM.show(context, errMsg);
            }
        }, 1);
        return cart_num;
    }

    /**
     * Sends cabinet_hash as given, with each entry keeping its own num; here num is set only on
     * the cart.
     */
    public static int add_cart(final Activity context, final int num, final int id, int order_type, final Handler handler, final List<Cabinet_products> cabinet_hash, int type) throws JSONException {
        ProgressDialogUtilEVM.showLoading(context);
        Cart cart = new Cart();
        cart.setAccess_token(AbaseApp.getTokenEVM());
        cart.setNum(num);
        cart.setOrder_type(2);
        String commd;
        if(type==0){
            commd = "cart/change";
        }else {
            commd = "cart/change2";
            cart.setId(type);
        }
        cart.setCabinet_hash(cabinet_hash);
        cart.setProduct_id(id);
        HttpUtils.getHttpData(commd, new JSONObject(new Gson().toJson(cart)), new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getBoolean("status")) {
                        ToastUtilEVM.show(context, "加入购物车成功");
                          cart_num = new JSONObject(jsonObject.getString("data")).getInt("num");
                        ProgressDialogUtilEVM.dismiss(context);
                        if(handler!=null){
                            Message msg=new Message();
                            msg.arg1=cart_num;
                            handler.sendMessage(msg);
                        }
                    } else {
                        ToastUtilEVM.show(context,jsonObject.getString("error_message"));
                        ProgressDialogUtilEVM.dismiss(context);
                    }
                } catch (JSONException e) {
                    ToastUtilEVM.show(context,"数据解析异常");
                    e.printStackTrace();
                    ProgressDialogUtilEVM.dismiss(context);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ProgressDialogUtilEVM.dismiss(context);
                ToastUtilEVM.show(context, errMsg);
            }
        }, 1);
        return cart_num;
    }
}
