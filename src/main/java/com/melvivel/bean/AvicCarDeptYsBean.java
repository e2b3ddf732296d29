/*
 * Holds a status envelope whose model carries one department record and a list of cost-center
 * entries, each with two double amounts. Callers go through getCommonModel().getModel() and then
 * either getDeptModel() or getCostCenterControlTree(), and every hop can be null because nothing
 * is created up front. All nested types are non-static inner classes, and every accessor only
 * reads or writes its own field.
 */
package com.melvivel.bean;

import java.util.List;

public class AvicCarDeptYsBean {
    /**
     * The field name is capitalised, matching AvicCarDepartSpDetailBean but not the lowercase
     * commonModel used in AvicCarDzcsBean.
     */
    private CommonModelBean CommonModel;

    public CommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(CommonModelBean CommonModel) {
        this.CommonModel = CommonModel;
    }

    /**
     * This bean's own copy of the envelope. It repeats AvicCarDepartSpDetailBean.CommonModelBean
     * field by field but is a separate type, so an envelope field added in one does not appear in
     * the other.
     */
    public class CommonModelBean {
        /**
         * tokenRefreshState : false
         * successState : false
         * confirmState : false
         * state : 0
         * resultStr :
         * model : {"costCenterControlTree":[{"deptId":0,"name":"","preresidueMoney":0,"residueMoney":0,"id":0,"costcontrolcenterNo":"","categoryId":0,"child":0}],"deptModel":{"id":0,"name":""}}
         */

        private boolean tokenRefreshState;
        private boolean successState;
        private boolean confirmState;
        private int state;
        private String resultStr;
        private ModelBean model;

        public boolean isTokenRefreshState() {
            return tokenRefreshState;
        }

        public void setTokenRefreshState(boolean tokenRefreshState) {
            this.tokenRefreshState = tokenRefreshState;
        }

        public boolean isSuccessState() {
            return successState;
        }

        public void setSuccessState(boolean successState) {
            this.successState = successState;
        }

        public boolean isConfirmState() {
            return confirmState;
        }

        public void setConfirmState(boolean confirmState) {
            this.confirmState = confirmState;
        }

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

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }
    }

    public class ModelBean {
        /**
         * costCenterControlTree : [{"deptId":0,"name":"","preresidueMoney":0,"residueMoney":0,"id":0,"costcontrolcenterNo":"","categoryId":0,"child":0}]
         * deptModel : {"id":0,"name":""}
         */

        private DeptModelBean deptModel;
        /**
         * A flat list whatever the field name suggests. CostCenterBean holds no reference to other
         * entries, so any nesting exists only in its int fields, which no code in this file reads.
         */
        private List<CostCenterBean> costCenterControlTree;

        public DeptModelBean getDeptModel() {
            return deptModel;
        }

        public void setDeptModel(DeptModelBean deptModel) {
            this.deptModel = deptModel;
        }

        public List<CostCenterBean> getCostCenterControlTree() {
            return costCenterControlTree;
        }

        public void setCostCenterControlTree(List<CostCenterBean> costCenterControlTree) {
            this.costCenterControlTree = costCenterControlTree;
        }
    }

    /**
     * Holds only an id and a name; id defaults to 0 and name to null when not set.
     */
    public class DeptModelBean {
        /**
         * id : 0
         * name :
         */

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class CostCenterBean {
        /**
         * deptId : 0
         * name :
         * preresidueMoney : 0
         * residueMoney : 0
         * id : 0
         * costcontrolcenterNo :
         * categoryId : 0
         * child : 0
         */

        private int deptId;
        private String name;
        /**
         * Both amounts are doubles stored independently. Nothing here computes one from the other
         * or keeps either non-negative.
         */
        private double preresidueMoney;
        private double residueMoney;
        private int id;
        /**
         * Stored as text, unlike the int id, so leading zeros or letters survive as given.
         */
        private String costcontrolcenterNo;
        private int categoryId;
        /**
         * An int, not a list, so no child entries are held here; how the value is used is left to
         * callers.
         */
        private int child;

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPreresidueMoney() {
            return preresidueMoney;
        }

        public void setPreresidueMoney(double preresidueMoney) {
            this.preresidueMoney = preresidueMoney;
        }

        public double getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(double residueMoney) {
            this.residueMoney = residueMoney;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCostcontrolcenterNo() {
            return costcontrolcenterNo;
        }

        public void setCostcontrolcenterNo(String costcontrolcenterNo) {
            this.costcontrolcenterNo = costcontrolcenterNo;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getChild() {
            return child;
        }

        public void setChild(int child) {
            this.child = child;
        }
    }
}
