/*
 * Holds a list response. Its CommonModelBean carries status flags, a result string, a numeric
 * state and a list of ModelBean entries, each naming one evection type with its id and option
 * codes. The beans only store and return values; no flag or state is interpreted here, and both
 * inner classes need an enclosing AvicCarEvectionTypeBean instance to be built.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarEvectionTypeBean {
    /**
     * The field is public as well as having accessors, so it can be read or replaced directly
     * without going through getCommonModel.
     */
    public CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean commonModel) {
        // This assignment works because Java names are case-sensitive: CommonModel is the field
        // and commonModel is the parameter.
        CommonModel = commonModel;
    }

    public class CommonModelBean{
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        private boolean tokenRefreshState;
        /**
         * Null until set; getModel returns this same list object, not a copy.
         */
        private List<ModelBean> model;

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

        public String getResultStr() {
            return resultStr;
        }

        public void setResultStr(String resultStr) {
            this.resultStr = resultStr;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public List<ModelBean> getModel() {
            return model;
        }

        public void setModel(List<ModelBean> model) {
            this.model = model;
        }
    }

    public class ModelBean{
        private String evectionTypeName;
        private int id;
        /**
         * isGetSpecifiedDept and defaultOption are ints rather than booleans, so any value, not
         * just 0 or 1, is stored as given.
         */
        private int isGetSpecifiedDept;
        private int defaultOption;
        private int categoryId;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getIsGetSpecifiedDept() {
            return isGetSpecifiedDept;
        }

        public void setIsGetSpecifiedDept(int isGetSpecifiedDept) {
            this.isGetSpecifiedDept = isGetSpecifiedDept;
        }

        public int getDefaultOption() {
            return defaultOption;
        }

        public void setDefaultOption(int defaultOption) {
            this.defaultOption = defaultOption;
        }

        public String getEvectionTypeName() {
            return evectionTypeName;
        }

        public void setEvectionTypeName(String evectionTypeName) {
            this.evectionTypeName = evectionTypeName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
