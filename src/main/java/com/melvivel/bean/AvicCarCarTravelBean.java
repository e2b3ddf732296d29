/*
 * Data holder for a paged car-journey list. commonPage carries the paging and status fields. Each
 * list entry wraps its fields one level down in model, so every read goes through getModel()
 * first.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of car journeys; each row holds its data under model, like AvicCarHotelTravelBean.
 */
public class AvicCarCarTravelBean {

    private CommonPageBean commonPage;

    public CommonPageBean getCommonPage() {
        return commonPage;
    }

    public class CommonPageBean {
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private List<AvicCarCarTravelListBean> list;

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<AvicCarCarTravelListBean> getList() {
            return list;
        }
    }

    public class AvicCarCarTravelListBean {
        /**
         * This may be null for a row, so check it before reading the fields.
         */
        private ModelBean model;

        public ModelBean getModel() {
            return model;
        }
    }

    /**
     * totalPrice is a String: it goes straight into setText.
     */
    public class ModelBean {
        private int id;
        /**
         * These are Integer rather than int, so a missing value stays null, and auto-unboxing one
         * into an int throws NullPointerException.
         */
        private Integer userConfirmState;
        private Integer expenseState;
        /**
         * finishState is a primitive, so a missing value reads as 0.
         */
        private int finishState;
        /**
         * The time is kept as the raw text from the response, and no parsing happens here.
         */
        private String departureTime;
        private String startAddress;
        private String endAddress;
        private String totalPrice;
        /**
         * The passenger name and mobile are kept as received. The bean has getters only, so rows
         * are read-only after parsing.
         */
        private String personName;
        private String personMobile;
        private String serviceTypeDesc;

        public int getId() {
            return id;
        }

        public Integer getUserConfirmState() {
            return userConfirmState;
        }

        public Integer getExpenseState() {
            return expenseState;
        }

        public int getFinishState() {
            return finishState;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getPersonName() {
            return personName;
        }

        public String getPersonMobile() {
            return personMobile;
        }

        public String getServiceTypeDesc() {
            return serviceTypeDesc;
        }
    }
}
