/*
 * Wraps one PageBean of cost centre rows, each reduced to a name, along with the token refresh
 * flag and total page count. Every field is read-only here, and SubListBean, as an inner class,
 * needs an enclosing AvicCarSelectCenterBean instance.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of cost centres for department billing.
 */
public class AvicCarSelectCenterBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public class PageBean {
        private boolean tokenRefreshState;
        private int totalPage;
        private List<SubListBean> list;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<SubListBean> getList() {
            return list;
        }
    }

    public class SubListBean {
        private String costName;

        public String getCostName() {
            return costName;
        }
    }
}
