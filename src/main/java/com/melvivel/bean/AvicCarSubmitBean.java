/*
 * Holds a request payload under evectionModel. It has string fields for category, department,
 * colleague, cost, evection_reason, evection_remarks, obtUserName and evection_day, plus four
 * lists. Three of the lists wrap a single id string per element (WfBean, CcBean, PeerBean).
 * journeyList holds JourneyBean legs with cities, times and two int codes. A caller creates an
 * AvicCarSubmitBean and creates each nested instance through it, since every nested class is a
 * non-static inner class. No field is checked or derived here, so values come out exactly as they
 * went in.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarSubmitBean {

    /**
     * Stays null until setEvectionModel is called, so getEvectionModel() on a fresh object returns
     * null.
     */
    private SubDataBean evectionModel;


    public SubDataBean getEvectionModel() {
        return evectionModel;
    }

    public void setEvectionModel(SubDataBean evectionModel) {
        this.evectionModel = evectionModel;
    }

    /**
     * Every field is a String or a List and none has a default, so unset fields read null rather
     * than 0 or an empty value.
     */
    public class SubDataBean {

        private String category_id;
        private String dept_id;
        private String colleague;
        /**
         * cost is a String, so a number has to be turned into text by the caller before it is set.
         * Nothing here parses or validates it.
         */
        private String cost;
        private String evection_reason;
        private String evection_remarks;
        /**
         * The list setters keep the reference they are given, with no copy. A later change to that
         * list shows through the getter, and an unset list stays null, not empty.
         */
        private List<WfBean> wfPersonIds;
        private List<CcBean> ccPersonIds;
        private List<PeerBean> peerPersonIds;
        private List<JourneyBean> journeyList;
        private String obtUserName;
        /**
         * evection_day is a String, not an int, so arithmetic on it needs parsing outside this
         * class.
         */
        private String evection_day;

        public String getEvection_day() {
            return evection_day;
        }

        public void setEvection_day(String evection_day) {
            this.evection_day = evection_day;
        }

        public String getObtUserName() {
            return obtUserName;
        }

        public void setObtUserName(String obtUserName) {
            this.obtUserName = obtUserName;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getDept_id() {
            return dept_id;
        }

        public void setDept_id(String dept_id) {
            this.dept_id = dept_id;
        }

        public String getColleague() {
            return colleague;
        }

        public void setColleague(String colleague) {
            this.colleague = colleague;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getEvection_reason() {
            return evection_reason;
        }

        public void setEvection_reason(String evection_reason) {
            this.evection_reason = evection_reason;
        }

        public String getEvection_remarks() {
            return evection_remarks;
        }

        public void setEvection_remarks(String evection_remarks) {
            this.evection_remarks = evection_remarks;
        }

        public List<WfBean> getWfPersonIds() {
            return wfPersonIds;
        }

        public void setWfPersonIds(List<WfBean> wfPersonIds) {
            this.wfPersonIds = wfPersonIds;
        }

        public List<CcBean> getCcPersonIds() {
            return ccPersonIds;
        }

        public void setCcPersonIds(List<CcBean> ccPersonIds) {
            this.ccPersonIds = ccPersonIds;
        }

        public List<PeerBean> getPeerPersonIds() {
            return peerPersonIds;
        }

        public void setPeerPersonIds(List<PeerBean> peerPersonIds) {
            this.peerPersonIds = peerPersonIds;
        }

        public List<JourneyBean> getJourneyList() {
            return journeyList;
        }

        public void setJourneyList(List<JourneyBean> journeyList) {
            this.journeyList = journeyList;
        }
    }

    /**
     * Each WfBean holds one String in wfIds. The plural name does not change that it is a single
     * String.
     */
    public class WfBean {

        private String wfIds;

        public String getWfIds() {
            return wfIds;
        }

        public void setWfIds(String wfIds) {
            this.wfIds = wfIds;
        }
    }

    /**
     * Same one-string shape as WfBean. An element whose ccIds is unset reads null.
     */
    public class CcBean {

        private String ccIds;

        public String getCcIds() {
            return ccIds;
        }

        public void setCcIds(String ccIds) {
            this.ccIds = ccIds;
        }
    }

    /**
     * Same one-string shape as WfBean and CcBean, stored in peerIds.
     */
    public class PeerBean {

        private String peerIds;

        public String getPeerIds() {
            return peerIds;
        }

        public void setPeerIds(String peerIds) {
            this.peerIds = peerIds;
        }
    }

    /**
     * One journey leg. Times are strings in whatever format the caller sets, and nothing checks
     * that start_time comes before end_time.
     */
    public class JourneyBean {

        private String end_city;//终点城市
        private String end_time;
        private String start_city;//起点城市
        private String start_time;
        /**
         * vehicle and single_round are plain int codes with no range check. Both read 0 when
         * unset.
         */
        private int vehicle;
        private int single_round;

        public String getEnd_city() {
            return end_city;
        }

        public void setEnd_city(String end_city) {
            this.end_city = end_city;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_city() {
            return start_city;
        }

        public void setStart_city(String start_city) {
            this.start_city = start_city;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getVehicle() {
            return vehicle;
        }

        public void setVehicle(int vehicle) {
            this.vehicle = vehicle;
        }

        public int getSingle_round() {
            return single_round;
        }

        public void setSingle_round(int single_round) {
            this.single_round = single_round;
        }
    }
}
