/*
 * Holds one after-sales record together with the order it belongs to. That covers its cover image,
 * name, product id and refund amount, plus the mall order number, the order's item list, quantity,
 * supplier and state. Every field is a plain mutable property with a getter and setter and no
 * validation. Quantity and total are strings, and the refund is a boxed Double, so an unset refund
 * reads as null while an unset product id reads as 0.
 */
package com.example.model;

import java.util.List;

public class Service {
    private String cover_url;
    private String name;
  /*  emall_order_no: 商城订单号
      items: 所属订单的所有商品
      num: 该售后的数量
      supplier_name: 该售后所属供应商名称
      workflow_state: 售后单状态
    */
  private String  emall_order_no;
    /**
     * The setter stores the caller's list reference itself, so later changes the caller makes to
     * that list show up here too.
     */
    private List<Product> items;
    private String num;
    private String supplier_name;
    private String workflow_state;
    private String total;
    private int product_id;

    private Double refund_price;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public Double getRefund_price() {
        return refund_price;
    }

    public void setRefund_price(Double refund_price) {
        this.refund_price = refund_price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getEmall_order_no() {
        return emall_order_no;
    }

    public List<Product> getItems() {
        return items;
    }

    public String getNum() {
        return num;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getWorkflow_state() {
        return workflow_state;
    }

    public void setEmall_order_no(String emall_order_no) {
        this.emall_order_no = emall_order_no;
    }

    public void setItems(List<Product> items) {
        this.items = items;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setWorkflow_state(String workflow_state) {
        this.workflow_state = workflow_state;
    }
}
