/*
 * Data holder for a paged journey list. commonPage carries the paging and status fields, and each
 * row pairs a type code with a model. One model class carries the fields of every type, so a given
 * row fills only some of them. Apart from the row's flag setter, everything has getters only.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of all journeys: type "0" air, "1" train, "2" car, otherwise hotel; model holds the union of their fields.
 */
public class AvicCarAllJourneyBean {

    /**
     * This stays null unless it is filled from the response, so check it before reading state or
     * list.
     */
    private CommonPageBean commonPage;

    public CommonPageBean getCommonPage() {
        return commonPage;
    }

    public class CommonPageBean {
        private boolean tokenRefreshState;
        private int state;
        private int totalPage;
        /**
         * This may be null as well as empty, since nothing here initialises it.
         */
        private List<SubListBean> list;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public int getState() {
            return state;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<SubListBean> getList() {
            return list;
        }
    }

    public class SubListBean {
        /**
         * This is the only field with a setter, so it can change after parsing while everything
         * else stays as received.
         */
        private boolean flag;
        /**
         * type is a String, so codes are compared as text, for example "2".equals(type) for a car
         * row.
         */
        private String type;
        private ModelBean model;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getType() {
            return type;
        }

        public ModelBean getModel() {
            return model;
        }
    }

    public class ModelBean {
        /**
         * Primitive ints such as journeyId read 0 when a row's type does not carry them, and that
         * cannot be told apart from a real 0.
         */
        private int journeyId;
        private String evectionNo;
        private String departureDate;
        private int journeyState;
        private int userConfirmState;
        private int expenseState;
        private String departurePlace;
        private String destination;
        /**
         * The price is kept as text, so this bean does no numeric rounding or summing.
         */
        private String totalPrice;
        private String physicFarebasis;
        private String farebasis;
        private String passengerName;
        private String personTel;
        private String ticketId;
        private String flightNo;
        private String companyName;
        private String arrivingPlace;
        private String trainNo;
        private String elTktNo;
        private String serviceTypeDesc;
        private String startAddress;
        private String endAddress;
        /**
         * The check-in and check-out dates are Strings. No date parsing or night count is derived
         * from them here; nightNum arrives as its own field.
         */
        private String checkInDate;
        private String checkOutDate;
        private String hotelName;
        private int protocolType;
        private String roomName;
        private int nightNum;

        public int getJourneyId() {
            return journeyId;
        }

        public String getEvectionNo() {
            return evectionNo;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public int getJourneyState() {
            return journeyState;
        }

        public int getUserConfirmState() {
            return userConfirmState;
        }

        public int getExpenseState() {
            return expenseState;
        }

        public String getDeparturePlace() {
            return departurePlace;
        }

        public String getDestination() {
            return destination;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getPhysicFarebasis() {
            return physicFarebasis;
        }

        public String getFarebasis() {
            return farebasis;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getPersonTel() {
            return personTel;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getArrivingPlace() {
            return arrivingPlace;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public String getElTktNo() {
            return elTktNo;
        }

        public String getServiceTypeDesc() {
            return serviceTypeDesc;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public String getHotelName() {
            return hotelName;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getNightNum() {
            return nightNum;
        }
    }
}
