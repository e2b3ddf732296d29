/*
 * Holds a response of cost-center entries. SubCommonModelBean carries status flags, a numeric
 * state, a result string and a list of SubModelBean entries. Each entry has ids, a name, a
 * department id and two money amounts. All three classes only store values through getters and
 * setters.
 */
package com.melvivel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so do its inner classes, so a filled instance can be serialized.
 */
public class AvicCarFeiYongCenterBean implements Serializable {
    /**
     * A null value here serializes as null. When it is set, the whole SubCommonModelBean,
     * including its model list, is written with the outer bean.
     */
    private SubCommonModelBean CommonModel;

    public SubCommonModelBean getCommonModel() {
        return CommonModel;
    }

    public void setCommonModel(SubCommonModelBean commonModel) {
        CommonModel = commonModel;
    }

    /**
     * Inner non-static class, Serializable; holds the list of cost-center entries.
     */
    public class SubCommonModelBean implements Serializable{
        private boolean tokenRefreshState;

        private boolean successState;
        private boolean confirmState;
        /**
         * This list is serialized with the bean only if its runtime implementation is
         * Serializable, as java.util.ArrayList is; any other list type throws
         * NotSerializableException.
         */
        private List<SubModelBean> model;
        private int state;
        private String resultStr;

        public List<SubModelBean> getModel() {
            return model;
        }

        public void setModel(List<SubModelBean> model) {
            this.model = model;
        }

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
    }
    /**
     * As a non-static inner class, each serialized SubModelBean also writes its hidden link to the
     * enclosing AvicCarFeiYongCenterBean, which works because the outer class implements
     * Serializable too. None of the three classes declares a serialVersionUID, so Java computes
     * one from the class shape, and adding or removing fields changes it.
     */
    public class SubModelBean implements Serializable{
        /**
         * child, id and parentId are ints, so an entry whose parent was never set reads 0 for
         * parentId.
         */
        private int child;
        private int id;
        private int parentId;
        /**
         * residueMoney and preresidueMoney are separate doubles, and neither is computed from the
         * other here.
         */
        private double residueMoney;
        private int categoryId;
        private String name;
        private int deptId;
        private double preresidueMoney;

        public double getPreresidueMoney() {
            return preresidueMoney;
        }

        public void setPreresidueMoney(double preresidueMoney) {
            this.preresidueMoney = preresidueMoney;
        }

        public int getChild() {
            return child;
        }

        public void setChild(int child) {
            this.child = child;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public double getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(double residueMoney) {
            this.residueMoney = residueMoney;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDeptId() {
            return deptId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }
    }
}
