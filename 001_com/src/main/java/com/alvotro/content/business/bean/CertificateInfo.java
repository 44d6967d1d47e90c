/*
 * Holds the farm certificate page's data: the user's level, the certificate held and its task
 * list. Only the held level and a task's status have setters, so those two can change in place
 * after an action.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The farm certificate page: the user's level, the certificate held (level 0-3) and its tasks
 * (status 1 not done, 2 claimable, 3 claimed).
 */
public class CertificateInfo implements Serializable {

    private int user_level;
    /**
     * Null when the answer carries no certificate info. Callers check it before reading the level.
     */
    private UserCertificateInfoBean user_certificate_info;
    private List<TaskListBean> task_list;

    public int getUser_level() {
        return user_level;
    }

    public UserCertificateInfoBean getUser_certificate_info() {
        return user_certificate_info;
    }

    public List<TaskListBean> getTask_list() {
        return task_list;
    }

    public static class UserCertificateInfoBean implements Serializable {
        private int certificate_level;

        public int getCertificate_level() {
            return certificate_level;
        }

        /**
         * Lets the held level be updated in place, for example after a purchase raises it.
         */
        public void setCertificate_level(int certificate_level) {
            this.certificate_level = certificate_level;
        }
    }

    public static class TaskListBean implements Serializable {
        private int id;
        private int num;
        private int coin;
        private int status;

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Lets a task move between states in place, for example from 2 (claimable) to 3 (claimed).
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
