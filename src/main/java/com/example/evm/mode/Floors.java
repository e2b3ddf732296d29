/*
 * One floor of grouped products: a catalog id and name, both strings, and its list of Recommends
 * entries.
 */
package com.example.evm.mode;

import java.util.List;

public class Floors {
    private String catalog_id;
    private String catalog_name;
    private List<Recommends> products;
    public String getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    /**
     * Returns the held list, not a copy, and null until setProducts is called.
     */
    public List<Recommends> getProducts() {
        return products;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public void setProducts(List<Recommends> products) {
        this.products = products;
    }


}
