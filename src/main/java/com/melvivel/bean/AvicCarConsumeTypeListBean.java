/*
 * Holds a list of expense types: the outer bean owns a CommonModelBean of status flags, an int
 * state and a result string. That bean's model is a list of ModelBean name and id pairs. Both
 * nested types are non-static inner classes, so they are created through an
 * AvicCarConsumeTypeListBean instance.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * 费用类型
 */
public class AvicCarConsumeTypeListBean {

    /**
     * As in the expense detail bean, the field name starts with a capital letter while the
     * accessors use commonModel, so field-based binding and property-based binding see different
     * names.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class CommonModelBean {
        private boolean tokenRefreshState;
        private boolean confirmState;
        private String resultStr;
        private int state;
        private boolean successState;
        /**
         * The model is a list here rather than a single object. It is null until set, and an empty
         * list is kept as given, so callers must handle the null and empty cases separately.
         */
        private List<ModelBean> model;

        public List<ModelBean> getModel() {
            return model;
        }

        public void setModel(List<ModelBean> model) {
            this.model = model;
        }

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
    }

    public class ModelBean {
        private String name;
        /**
         * This id is a String, unlike the numeric ids elsewhere, so matching it against an int id
         * needs a conversion. For example, Integer.parseInt does this but throws
         * NumberFormatException on non-numeric text.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
