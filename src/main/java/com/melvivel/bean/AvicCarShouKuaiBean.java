/*
 * Wraps a CommonPageBean whose list holds the payee bank card rows, together with the result
 * message, state, token refresh flag and total page count. Field names in SubListBean keep their
 * underscores, and these shape their getters too, such as getBank_card, so renaming a field also
 * renames its accessor for every caller.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of the user's payee bank cards (default_option 1 marks the default card).
 */
public class AvicCarShouKuaiBean {

    private CommonPageBean commonPage;

    public CommonPageBean getCommonPage() {
        return commonPage;
    }

    public class CommonPageBean {
        private String resultMsg;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private List<SubListBean> list;

        public String getResultMsg() {
            return resultMsg;
        }

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<SubListBean> getList() {
            return list;
        }
    }

    public class SubListBean {
        private int id;
        private String name;
        private String bank_card;
        private String bank_name;
        /**
         * An int, not a boolean, and nothing here stops more than one row from carrying the
         * default mark.
         */
        private int default_option;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_name() {
            return bank_name;
        }

        public int getDefault_option() {
            return default_option;
        }
    }
}
