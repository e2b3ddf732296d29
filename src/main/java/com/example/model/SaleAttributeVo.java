/*
 * Groups four lists of FilterMode entries, one each for brands, catalogs, malls and price, behind
 * plain getters and setters. Each list stays null until its setter runs, and the setter keeps the
 * exact list reference it was given. Being Serializable, it can go through Java serialization only
 * if FilterMode can too.
 */
package com.example.model;

import java.io.Serializable;
import java.util.List;

public class SaleAttributeVo implements Serializable {
    //品牌
    private List<FilterMode> brands;
    //分类
    private List<FilterMode> catalogs;
    //商城
    private List<FilterMode> emalls;
    //价格属性
    private List<FilterMode> price;


    public List<FilterMode> getBrands() {
        return brands;
    }

    public void setBrands(List<FilterMode> brands) {
        this.brands = brands;
    }

    public List<FilterMode> getCatalogs() {
        return catalogs;
    }

    public List<FilterMode> getEmalls() {
        return emalls;
    }

    public List<FilterMode> getPrice() {
        return price;
    }

    public void setCatalogs(List<FilterMode> catalogs) {
        this.catalogs = catalogs;
    }

    public void setEmalls(List<FilterMode> emalls) {
        this.emalls = emalls;
    }

    public void setPrice(List<FilterMode> price) {
        this.price = price;
    }
}
