/*
 * Holds a nested result: the outer object carries one CommonSubBean with three status flags, a
 * numeric state and a result string, and that carries one SubModelBean of string fields for an app
 * id, timestamp, nonce, sign type, card signature, card type and a multi-select flag. Every member
 * is a plain field with a getter and setter, and nothing validates, converts or links the values.
 * Callers read down the chain getCommonModel().getModel() and must handle null at each step, since
 * reference fields start unset.
 */
package com.melvivel.bean;

public class AvicCarGetWxTicketBean {

    /**
     * Starts null until set, so callers must check it before reading the nested model.
     */
    private CommonSubBean commonModel;

    public CommonSubBean getCommonModel() {
        return commonModel;
    }

    public void setCommonModel(CommonSubBean commonModel) {
        this.commonModel = commonModel;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * AvicCarGetWxTicketBean, as in outer.new CommonSubBean().
     */
    public class CommonSubBean {
        private SubModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * Primitive fields default to false and 0 when never set, so an absent value cannot be
         * told apart from an explicit false or 0.
         */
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

    /**
     * All seven fields are Strings, including the timestamp and the multi-select flag, so no
     * numeric or boolean parsing happens here and the text is kept exactly as set.
     */
    public class SubModelBean {

        private String appID;
        private String timeStamp;
        private String nonceStr;
        private String signType;
        private String cardSign;
        private String cardType;
        private String canMultiSelect;

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getAppID() {
            return appID;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public String getCardSign() {
            return cardSign;
        }

        public void setCardSign(String cardSign) {
            this.cardSign = cardSign;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getCanMultiSelect() {
            return canMultiSelect;
        }

        public void setCanMultiSelect(String canMultiSelect) {
            this.canMultiSelect = canMultiSelect;
        }
    }


}
