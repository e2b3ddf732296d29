/*
 * Holds the debug flag, the two server roots and the relative endpoint paths. Request code joins
 * these paths onto BASE_URL to form addresses, and IMAGE_URL is the separate root for images. Most
 * members are plain path strings with no logic of their own.
 */
package com.example.evm.constants;

public class Constants {

	public static final boolean ISDEBUG = true;

	// 基本数据
	
//	 上线地址
	 public static final String BASE_URL = "https://mall.shop.example/app_api/v2/";
	
//	 上线地址
	 public static final String IMAGE_URL = "https://mall.shop.example";
	
	// 接口集合
	
	// 分类
	public static final String CATEGORIES_ROOTS = "categories/roots";//获取分类
	public static final String CATEGORIES_descendants = "categories/descendants";
	public static final String user_auth = "users/auth";
	public static final String SUPPLIERS_ROOTS="suppliers/roots";
	public static final String SUPPLIERS_descendants="suppliers/descendants";
	public static final String user_info="users/info";
	public static final String delete_marks="user_marks";

	public static final String HOME_HOT_WORDS = "home/hot_words";
	public static final String HOME_DATA = "home/home_data";
	/**
	 * GoodsDetailFragment.getStock also uses this as the prefix of its per-product stock query,
	 * e.g. products/42/check_stock for product 42.
	 */
	public static final String PRODUCT = "products";//商品列表
	public static final String PLANS = "budget_plans";
	public static final String CAN_USE = "budget_plans/can_use";
	public static final String categories_products="suppliers/home";//分仓列表
	
	
	
	//收货地址管理
	public static final String addresses = "addresses";
	/**
	 * Unlike every other path here, this one begins with a slash.
	 */
	public static final String default_address = "/default_address";
	public static final String next_select = "areas/next_select";
	public static final String provinces = "areas/provinces";
	/**
	 * Holds the same path as delete_marks, and CartChange below repeats cart_change, so changing
	 * one of a pair leaves the other as it was.
	 */
	public static final String user_marks = "user_marks";
	//添加购物车
	public static final String cart_change = "cart/change";
	//购物车列表
	public static final String Cart = "cart";
	//动态库存
	public static final String dynamic = "cart/dynamic";

	public static final String CartNum = "cart_num";
	
	public static final String CartRM = "cart/rm";
	public static final String CartChange = "cart/change";
	public static final String invoices ="invoices";
	public static final String my_info="users/my_info";
	public static final String cabinets_click_num="categories/cabinets_click_num";
	public static final String login="users/login";
	public static final String feedback="feedbacks";
	public static final String cart_change2 = "cart/change2";
}
