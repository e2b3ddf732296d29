/*
 * Holds a response wrapper: CommonModel's SubCommonBean carries three boolean flags, an int state,
 * a result string and a SubModelBean with five int settings. The wrapper fields match those of the
 * staff, detail and login beans in this package; only the type of model differs. Both nested types
 * are non-static inner classes, and every method is a plain accessor.
 */
package com.melvivel.bean;

public class AvicCarInternalOrderPropertyBean {

    /**
     * Null until setCommonModel is called, after which getCommonModel returns that same object.
     */
    private SubCommonBean CommonModel;

    public SubCommonBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    public class SubCommonBean {

        private SubModelBean model;
        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        /**
         * state and resultStr are stored exactly as given, and nothing here relates them to the
         * three boolean flags.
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
     * All five fields are primitive ints. An absent value therefore reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    public class SubModelBean {

        private int categoryid;
        /**
         * Declared as an int, so it can only hold whole amounts.
         */
        private int floatingAmount;
        private int isAppointJourneyState;
        private int defaultQuoteWay;
        private int priceFluctuationState;

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public int getFloatingAmount() {
            return floatingAmount;
        }

        public void setFloatingAmount(int floatingAmount) {
            this.floatingAmount = floatingAmount;
        }

        public int getIsAppointJourneyState() {
            return isAppointJourneyState;
        }

        public void setIsAppointJourneyState(int isAppointJourneyState) {
            this.isAppointJourneyState = isAppointJourneyState;
        }

        public int getDefaultQuoteWay() {
            return defaultQuoteWay;
        }

        public void setDefaultQuoteWay(int defaultQuoteWay) {
            this.defaultQuoteWay = defaultQuoteWay;
        }

        public int getPriceFluctuationState() {
            return priceFluctuationState;
        }

        public void setPriceFluctuationState(int priceFluctuationState) {
            this.priceFluctuationState = priceFluctuationState;
        }

    }
}
