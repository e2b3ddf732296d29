/*
 * Wraps a CommonModelBean that holds the check's state and result string, plus a ModelBean of what
 * the check returns: company code and name, user name, app token and service code. All values are
 * read-only here, and ModelBean, as an inner class, exists only alongside an enclosing
 * AvicCarSmsCodeBean.
 */
package com.melvivel.bean;

/**
 * Answer of the login ID-code check.
 */
public class AvicCarSmsCodeBean {

    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public class CommonModelBean {
        private int state;
        private String resultStr;
        private ModelBean model;

        public int getState() {
            return state;
        }

        public String getResultStr() {
            return resultStr;
        }

        public ModelBean getModel() {
            return model;
        }
    }

    public class ModelBean {
        private String companyCode;
        private String companyName;
        private String userName;
        /**
         * A plain String; nothing in this class keeps or refreshes it.
         */
        private String appToken;
        private String serviceCode;

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUserName() {
            return userName;
        }

        public String getAppToken() {
            return appToken;
        }

        public String getServiceCode() {
            return serviceCode;
        }
    }
}
