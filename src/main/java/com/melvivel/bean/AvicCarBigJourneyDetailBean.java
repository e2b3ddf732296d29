/*
 * Data holder for one big journey's detail. commonModel wraps the status fields and a model whose
 * small-journey list reuses AvicCarAllJourneyBean.ModelBean, so the same getters serve both
 * responses.
 */
package com.melvivel.bean;

import java.util.List;

/**
 * Detail of a big journey: its small journeys, each of the type + model shape of AvicCarAllJourneyBean.SubListBean.
 */
public class AvicCarBigJourneyDetailBean {

    private BigJourneyDetailCommonBean commonModel;

    public BigJourneyDetailCommonBean getCommonModel() {
        return commonModel;
    }

    public class BigJourneyDetailCommonBean {
        private int state;
        private boolean tokenRefreshState;
        private String resultStr;
        private BigJourneyDetailModelBean model;

        public int getState() {
            return state;
        }

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public String getResultStr() {
            return resultStr;
        }

        public BigJourneyDetailModelBean getModel() {
            return model;
        }
    }

    public class BigJourneyDetailModelBean {
        private String evectionNo;
        /**
         * This may be null as well as empty, since nothing here initialises it.
         */
        private List<SmallJourneyDetailModelBean> smallJourneyCommonModelList;

        public String getEvectionNo() {
            return evectionNo;
        }

        public List<SmallJourneyDetailModelBean> getSmallJourneyCommonModelList() {
            return smallJourneyCommonModelList;
        }
    }

    public class SmallJourneyDetailModelBean {
        /**
         * These are the same String type codes as the all-journey rows, so the same text
         * comparisons apply.
         */
        private String type;
        private AvicCarAllJourneyBean.ModelBean model;

        public String getType() {
            return type;
        }

        public AvicCarAllJourneyBean.ModelBean getModel() {
            return model;
        }
    }
}
