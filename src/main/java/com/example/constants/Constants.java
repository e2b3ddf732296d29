/*
 * Holds the shared strings for the app's HTTP calls. There are two base URLs: BASE_URL for calls
 * made before an order is placed and TESE_URL for calls made after. IMAGE is an image host, and
 * the remaining constants are relative paths that callers join onto one of the bases. Most paths
 * have no slash at either end, so each base must end with '/'. A few paths break that pattern and
 * must be joined differently.
 */
package com.example.constants;

public class Constants {

	public static final boolean ISDEBUG=true; //调试开关 
	public static final String BASE_URL = "http://procurement.example/mall/api/v1/";//下单前接口BASE_URL
	public static final String TESE_URL="https://shop.example/app_api/v1/";//下单后的接口BASE_URL
	/**
	 * There is no trailing slash here, so any relative image path appended to this host must
	 * supply its own leading slash.
	 */
	public static final String IMAGE="https://shop.example";
	public static final String HOME ="home/home_data"; //首页
	public static final String CartNum="cart_num";//购物车数量	    
	public static final String CAN_USE="budget_plans/can_use";
	/**
	 * The leading slash means this segment follows another path segment, such as an id, rather
	 * than the base URL directly; joined straight to a base ending in '/' it would produce a
	 * double slash.
	 */
	public static final String default_address="/default_address";
	public static final String Cart="cart";	//显示购物车并返回数量
	public static final String CartChange="cart/change";//改变购物车数量
	public static final String CartRM="cart/rm";		//移出购物车
	/**
	 * The same path string serves registration and, with the suffixes below, the other user calls;
	 * which one runs depends on the HTTP method and suffix the caller uses.
	 */
	public static final String user ="users"; //注册
	public static final String login ="users/login";	 //登錄
	public static final String PLANS="budget_plans";
	public static final String product = "products"; // 产品
	public static final String my_info="users/my_info";//获取用户信息	
	public static final String article="home/article";//新闻
	public static final String article_xq="articles";//新闻子项
	public static final String update = "home/android_apk";
	public static final String newShop = "orders/new";
	public static final String feedback = "feedbacks";//意见反馈
	public static final String orders = "orders";//订单    待付款...
	public static final String dynamic = "orders/dynamic";//动态   我的都采、
	public static final String invoices ="invoices";
	/**
	 * Like default_address, this starts with a slash, so it is appended after a preceding segment
	 * rather than to a base.
	 */
	public static final String customer_review = "/customer_review";
	public static final String purchase_demands = "purchase_demands";//社会集采
	public static final String after_services = "after_services";//售后
	public static final String delete= "addresses/delete";	//删除地址
	public static final String user_info = "users/info"; // 修改用户信息
	public static final String user_auth = "users/auth"; // 实名验证
	public static final String forget_password = "users/forget_password";
	public static final String slider = "home/slider";
	public static final String hot_products = "home/hot_products";
	public static final String search = "home/search";
	public static final String addresses = "addresses";
	public static final String next_select = "areas/next_select";
	public static final String descendants = "categories/descendants";//点击分类ID显示产品
	public static final String roots_categories = "categories/roots";
	public static final String bargain_goods = "products/bargain_goods"; 
	/**
	 * The trailing slash leaves room for another segment to be appended, the same pattern that
	 * delete_marks uses for its id.
	 */
	public static final String supplier = "supplier/";
	public static final String provinces = "areas/provinces";
	public static final String electricity = "home/center_suppliers";
	public static final String user_marks = "user_marks";//收藏
	public static final String order_item = "order_items";
	/**
	 * The mark id is concatenated directly after the slash, for example "user_marks/" + 12 gives
	 * "user_marks/12".
	 */
	public static final String delete_marks = "user_marks/";// + id
	public static final String home_sales = "products/tj_product_list";//首页专享
}
