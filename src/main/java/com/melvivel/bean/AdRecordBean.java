/*
 * Carries a short reply whose advertismentModel holds only a numeric state, result text and a
 * token refresh flag. Unlike the other reply beans, it has no success or confirm field.
 */
package com.melvivel.bean;

/**
 * Description:广告点击流量接口bean
 */

public class AdRecordBean {
    /**
     * AdSubBean is a non-static inner class, so building one directly needs an AdRecordBean
     * instance to attach to.
     */
    public class AdSubBean{
        private int state;
        private String resultStr;
        private boolean tokenRefreshState;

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

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }
    }

    private AdSubBean advertismentModel;

    public AdSubBean getAdvertismentModel() {
        return advertismentModel;
    }

    public void setAdvertismentModel(AdSubBean advertismentModel) {
        this.advertismentModel = advertismentModel;
    }
}
