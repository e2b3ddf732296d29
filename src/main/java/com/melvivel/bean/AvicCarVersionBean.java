/*
 * Wraps a SubVersionBean holding the update flag, the forceUpdate value, the description text, the
 * version name and the download address. forceUpdate is an int and is_update a boolean, so the two
 * are read separately, and getDescribeation keeps the field's spelling.
 */
package com.melvivel.bean;

/**
 * App version check answer; is_update false means the installed version is current.
 */
public class AvicCarVersionBean {

    private SubVersionBean versionctlModel;

    public SubVersionBean getVersionctlModel() {
        return versionctlModel;
    }

    public class SubVersionBean {
        private boolean is_update;
        private int forceUpdate;
        private String describeation;
        private String versionName;
        private String downloadAddress;

        public boolean isIs_update() {
            return is_update;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getDescribeation() {
            return describeation;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadAddress() {
            return downloadAddress;
        }
    }
}
