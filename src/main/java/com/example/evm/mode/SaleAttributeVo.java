/*
 * Groups four lists of FilterEVMMode entries (brands, catalogs, emalls and price), with a getter
 * and setter for each. It is Serializable, but Java serialization succeeds only if the
 * FilterEVMMode objects in the lists are serializable too; unset lists are null.
 */
package com.example.evm.mode;

import java.io.Serializable;
import java.util.List;

public class SaleAttributeVo implements Serializable {
	private List<FilterEVMMode> brands;
	private List<FilterEVMMode> catalogs;
	private List<FilterEVMMode> emalls;
	private List<FilterEVMMode> price;

	public List<FilterEVMMode> getBrands() {
		return brands;
	}

	public void setBrands(List<FilterEVMMode> brands) {
		this.brands = brands;
	}

	public List<FilterEVMMode> getCatalogs() {
		return catalogs;
	}

	public List<FilterEVMMode> getEmalls() {
		return emalls;
	}

	public List<FilterEVMMode> getPrice() {
		return price;
	}

	public void setCatalogs(List<FilterEVMMode> catalogs) {
		this.catalogs = catalogs;
	}

	public void setEmalls(List<FilterEVMMode> emalls) {
		this.emalls = emalls;
	}

	public void setPrice(List<FilterEVMMode> price) {
		this.price = price;
	}
}
