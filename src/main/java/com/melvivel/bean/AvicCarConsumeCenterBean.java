/*
 * Data holder for the cost-centre choices: page holds the status fields and a list of id and
 * costName pairs.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * List of cost centres for a consumption record.
 */
public class AvicCarConsumeCenterBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public class PageBean {
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        /**
         * Unlike the other page wrappers, this one has no totalPage field.
         */
        private List<SubListBean> list;

        public String getResultMsg() {
            return resultMsg;
        }

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public List<SubListBean> getList() {
            return list;
        }
    }

    public class SubListBean {
        private int id;
        /**
         * costName is the display text, and id is the value that identifies the centre.
         */
        private String costName;

        public int getId() {
            return id;
        }

        public String getCostName() {
            return costName;
        }
    }
}
