/*
 * Home page payload gathering floors, catalogs, recommended products, emalls, an Open_esp object
 * and sliders, each held and returned as is by its own getter and setter.
 */
package com.example.evm.mode;

import java.util.List;

//首页数据

public class HomeDatas {

	private List<Floors> floors; //精品推荐楼层
	private List<Catalog> catalogs;  //分类楼层
	private List<Recommends> recommends; //推荐商品
	private List<Emalls> emalls ;
	/**
	 * The only single-object field; the other five are lists that stay null until their setters
	 * run.
	 */
	private Open_esp open_esp; 
	private List<Sliders> sliders; //轮播图
	
	
	public List<Floors> getFloors() {
		return floors;
	}
	public void setFloors(List<Floors> floors) {
		this.floors = floors;
	}
	public List<Catalog> getCatalogs() {
		return catalogs;
	}
	public List<Recommends> getRecommends() {
		return recommends;
	}
	public void setRecommends(List<Recommends> recommends) {
		this.recommends = recommends;
	}
	
	public List<Emalls> getEmalls() {
		return emalls;
	}
	public Open_esp getOpen_esp() {
		return open_esp;
	}
	public List<Sliders> getSliders() {
		return sliders;
	}
	public void setCatalogs(List<Catalog> catalogs) {
		this.catalogs = catalogs;
	}
	public void setEmalls(List<Emalls> emalls) {
		this.emalls = emalls;
	}
	public void setOpen_esp(Open_esp open_esp) {
		this.open_esp = open_esp;
	}
	public void setSliders(List<Sliders> sliders) {
		this.sliders = sliders;
	}


}
