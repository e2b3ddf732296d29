/*
 * Data holder for a paged department or staff list. page carries the status, message and
 * totalPage. One row shape with both person and department fields serves both kinds of list.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of departments or their staff. deptId is a String: it travels in a String extra.
 */
public class AvicCarDepartBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public class PageBean {
        /**
         * resultMsg is text sent alongside state, and this bean interprets neither of them.
         */
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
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

        public int getTotalPage() {
            return totalPage;
        }

        public List<SubListBean> getList() {
            return list;
        }
    }

    /**
     * id and name are the only fields with setters; the rest stay as parsed.
     */
    public class SubListBean {
        private int id;
        private String name;
        private String email;
        private String tel;
        /**
         * AvicCarConsumeSelectStaffBean stores this as an int, so values from the two beans need
         * converting before they are compared.
         */
        private String deptId;
        private String deptName;
        /**
         * The bank name and card arrive as text, and the bean does no masking or formatting.
         */
        private String bankName;
        private String bankCard;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public String getTel() {
            return tel;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCard() {
            return bankCard;
        }
    }
}
