/*
 * Wraps a CommonModelBean, with its state and token refresh flag, around a ModelBean that holds
 * two PersonBean entries of the same shape: one for the expense person and one for the creator.
 * Code reading a payee field must pick which of the two it wants, since each carries its own bank
 * card, bank name and department. Nothing here assigns the fields.
 */
package com.melvivel.bean;

/**
 * Payee data of a claim: the person the expense is for and its creator.
 */
public class AvicCarShouKuanMsgBean {

    private CommonModelBean commonModel;

    public CommonModelBean getCommonModel() {
        return commonModel;
    }

    public class CommonModelBean {
        private int state;
        private boolean tokenRefreshState;
        private ModelBean model;

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public ModelBean getModel() {
            return model;
        }
    }

    public class ModelBean {
        private PersonBean expense;
        private PersonBean creator;

        public PersonBean getExpense() {
            return expense;
        }

        public PersonBean getCreator() {
            return creator;
        }
    }

    public class PersonBean {
        private int id;
        private String name;
        private int deptId;
        private String deptName;
        private String bankCard;
        private String bankName;
        /**
         * A boxed Double, so it can be null where no allowance is present; reading it into a
         * double unboxes it and throws on null.
         */
        private Double rankAllowance;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankName() {
            return bankName;
        }

        public Double getRankAllowance() {
            return rankAllowance;
        }
    }
}
