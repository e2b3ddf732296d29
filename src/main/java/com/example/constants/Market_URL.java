/*
 * Holds host-and-path prefixes of product pages on three external marketplaces, without a scheme;
 * each _W constant is the non-mobile form of its pair.
 */
package com.example.constants;

public class Market_URL {

	public static final String GOME="m.gome.com.cn/product-"; //去掉的国美域名
	public static final String GOME_W="item.gome.com.cn/";
	public static final String JD="item.m.jd.com/product/"; //去掉的京东域名
	public static final String JD_W="item.jd.com/";
	public static final String SUNING="m.suning.com/product";	//去掉的苏宁域名
	public static final String SUNING_W="product.suning.com";
}
