/*
 * Holds a result whose CommonSubBean wraps three status flags, a numeric state and a result string
 * around a single SubModelBean. That SubModelBean describes one item by numeric id, name, English
 * name, QR code URL and service code. Getters and setters only read and write fields with no
 * checks, so a missing model or an unset string stays null.
 */
package com.melvivel.bean;

public class AvicCarGroupBean {

    /**
     * The field name starts with a capital C while the accessors are
     * getCommonModel/setCommonModel, so code working from field names sees CommonModel and code
     * working from the accessors sees commonModel.
     */
    private CommonSubBean CommonModel;

    public CommonSubBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonSubBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * Non-static inner class: creating one requires an enclosing AvicCarGroupBean instance, as in
     * outer.new CommonSubBean().
     */
    public class CommonSubBean {

        private SubModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;

        public SubModelBean getModel() {
            return model;
        }

        public void setModel(SubModelBean model) {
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

    public class SubModelBean {

        /**
         * id is a primitive int, so an unset id reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String enName;
        /**
         * Kept as raw text; the URL is not parsed or checked here.
         */
        private String qrCodeUrl;
        private String serviceCode;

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

        public String getEnName() {
            return enName;
        }

        public void setEnName(String enName) {
            this.enName = enName;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }
    }
}
