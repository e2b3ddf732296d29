/*
 * Data holder for a staff list. commonModel carries the status fields and a model list of people
 * with department, contact and bank details. Everything has getters only, so the list is read-only
 * after parsing.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Staff list (model is a list) for the claimant and finance pickers.
 */
public class AvicCarConsumeSelectStaffBean {

    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public class CommonModelBean {
        private String resultStr;
        private int state;
        private boolean tokenRefreshState;
        /**
         * This may be null as well as empty, since nothing here initialises it.
         */
        private List<ModelBean> model;

        public String getResultStr() {
            return resultStr;
        }

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public List<ModelBean> getModel() {
            return model;
        }
    }

    public class ModelBean {
        private int id;
        private String name;
        private String email;
        private String bankName;
        private String bankCard;
        /**
         * deptId is an int here, while AvicCarDepartBean keeps it as a String, so comparing values
         * from the two beans needs a conversion.
         */
        private int deptId;
        private String deptName;
        private String tel;
        /**
         * A boxed Double, so a missing allowance stays null, and unboxing it into a double throws
         * NullPointerException.
         */
        private Double rankAllowance;
        /**
         * categoryId is a String even though id and deptId are ints.
         */
        private String categoryId;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getTel() {
            return tel;
        }

        public Double getRankAllowance() {
            return rankAllowance;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}
