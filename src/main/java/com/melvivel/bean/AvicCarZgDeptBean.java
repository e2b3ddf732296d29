/*
 * Carries a list of name and id pairs inside the usual status envelope. The outer object holds one
 * CommonModelBean whose model field is a List of SubModelBean entries rather than a single object.
 * Getters return what setters stored, unchanged. Both nested types are non-static inner classes,
 * so outside code creates them through an enclosing AvicCarZgDeptBean.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarZgDeptBean {


    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class CommonModelBean {

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        /**
         * Here model is a List, so callers iterate it instead of reading a single object. It is
         * held by reference and is null when never set, which differs from an empty list.
         */
        private List<SubModelBean> model;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        public List<SubModelBean> getModel() {
            return model;
        }

        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }
    }

    /**
     * One entry of name and id. The id defaults to 0 and the name to null, and nothing here checks
     * for duplicate ids or names across the list.
     */
    public class SubModelBean {

        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
