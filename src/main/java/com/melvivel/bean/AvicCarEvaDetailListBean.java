/*
 * Data holder for a paged evaluation list. page carries totalRow, totalPage and the status fields.
 * Each row holds five integer scores, their average, free feedback and its creation time.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Paged list of the user's service evaluations (five question scores and their average).
 */
public class AvicCarEvaDetailListBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public class PageBean {
        /**
         * totalRow and totalPage are separate counts from the response, and neither is derived
         * from the other here.
         */
        private int totalRow;
        private int state;
        private boolean tokenRefreshState;
        private int totalPage;
        private List<SubListBean> list;

        public int getTotalRow() {
            return totalRow;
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
        /**
         * flag is the only field with a setter, so it can change after parsing while the scores
         * stay as received.
         */
        private String flag;
        private String obtUserName;
        /**
         * This is taken as sent and never recomputed here; for example, scores of 5, 4, 5, 3 and 4
         * would average 4.2.
         */
        private double average_score;
        private String feedBack;
        /**
         * Each question score is a plain int, so a missing one reads 0.
         */
        private int question_one;
        private int question_two;
        private int question_three;
        private int question_four;
        private int question_five;
        /**
         * The creation time is kept as text, with no parsing in this bean.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getObtUserName() {
            return obtUserName;
        }

        public double getAverage_score() {
            return average_score;
        }

        public String getFeedBack() {
            return feedBack;
        }

        public int getQuestion_one() {
            return question_one;
        }

        public int getQuestion_two() {
            return question_two;
        }

        public int getQuestion_three() {
            return question_three;
        }

        public int getQuestion_four() {
            return question_four;
        }

        public int getQuestion_five() {
            return question_five;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
