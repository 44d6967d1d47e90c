/*
 * Holds the task answer as two lists, today's and the game's, of the same task type. Each task
 * carries progress, up to three reward kinds and a status. Only the status has a setter, so a
 * claim can be shown in place.
 */
package com.alvotro.content.business.bean;

import java.util.List;

/**
 * The user's tasks: today's and the game's. Status 0 not done, 1 reward to claim, 2 claimed; the
 * reward is fortune, else bonus, else cards.
 */
public class TaskInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either list may be null, so each one is checked on its own.
         */
        private List<TaskBean> today;
        private List<TaskBean> game;

        public List<TaskBean> getToday() {
            return today;
        }

        public List<TaskBean> getGame() {
            return game;
        }

        public static class TaskBean {
            private int id;
            private String name;
            /**
             * Progress is `finish_times` out of `total_times`: with values 2 and 5, the task shows
             * 2/5.
             */
            private int finish_times;
            private int total_times;
            /**
             * The reward is the first non-zero of `fortune`, `bonus` and `card`. For example,
             * fortune 0 and bonus 500 shows a 500 bonus.
             */
            private long fortune;
            private long bonus;
            private int card;
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getFinish_times() {
                return finish_times;
            }

            public int getTotal_times() {
                return total_times;
            }

            public long getFortune() {
                return fortune;
            }

            public long getBonus() {
                return bonus;
            }

            public int getCard() {
                return card;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Lets a claimed task move from 1 to 2 without reloading the list.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
