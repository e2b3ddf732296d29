/*
 * Holds a reply whose advertismentModel carries the usual status fields plus model, a list of
 * ModelBean entries. Each entry is described by an id, a sequenceno, a title, inner and outer url,
 * a name, a path and an is_group_buying value. The beans only store values: getters hand back the
 * same objects and list that were set, with no copying or checks, and return null for any
 * reference field never set.
 */
package com.melvivel.bean;

import java.util.List;

public class AdInfoBean {
    private SubAdInfoBean advertismentModel;

    public SubAdInfoBean getAdvertismentModel() {
        return advertismentModel;
    }

    public void setAdvertismentModel(SubAdInfoBean advertismentModel) {
        this.advertismentModel = advertismentModel;
    }

    /**
     * Holds the same status fields as the other reply beans (tokenRefreshState, state, resultStr,
     * successState, confirmState), plus the model list declared at the end of the class.
     */
    @SuppressWarnings("WeakerAccess")
    public class SubAdInfoBean{
        private boolean tokenRefreshState;
        private int state;
        private String resultStr;
        private boolean successState;
        private boolean confirmState;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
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

        /**
         * Returns the list field itself, so adding or removing items through it changes this
         * bean's contents; it is null until setModel is called.
         */
        public List<ModelBean> getModel() {
            return model;
        }

        public void setModel(List<ModelBean> model) {
            this.model = model;
        }

        private List<ModelBean> model;
    }

    /**
     * This is a different class from AdGroupBean.ModelBean despite the shared simple name; where
     * both are in scope, the enclosing class name tells them apart.
     */
    public class ModelBean {

        private int id;
        private int sequenceno;
        private String title;
        private String inner_url;
        private String outer_url;
        private String name;
        private String path;
        /**
         * is_group_buying is an int rather than a boolean, so any integer can be held; the bean
         * itself gives no meaning to particular values.
         */
        private int is_group_buying;
        public int getIs_group_buying() {
            return is_group_buying;
        }
        public void setIs_group_buying(int is_group_buying) {
            this.is_group_buying = is_group_buying;
        }
        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getOuter_url() {
            return outer_url;
        }

        public void setOuter_url(String outer_url) {
            this.outer_url = outer_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSequenceno() {
            return sequenceno;
        }

        public void setSequenceno(int sequenceno) {
            this.sequenceno = sequenceno;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInner_url() {
            return inner_url;
        }

        public void setInner_url(String inner_url) {
            this.inner_url = inner_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
