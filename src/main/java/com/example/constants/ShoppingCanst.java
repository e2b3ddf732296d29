/*
 * Holds one static cart-item list, shared app-wide and null until assigned.
 */
package com.example.constants;

import com.example.model.shopBean;

import java.util.List;

/**
 * 购物车数据的常量
 */
public class ShoppingCanst {
	public static List<shopBean> list;
}
