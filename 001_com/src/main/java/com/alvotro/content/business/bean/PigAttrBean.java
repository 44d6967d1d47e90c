/*
 * Holds the pig-count answer: a count for each of six pig types, the dividend-pig count, and a
 * flag telling whether the synthesis pop-up should be offered. Every field is read-only after
 * parsing.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

/** How many pigs of each kind the user has, and whether five-pig synthesis is offered. */
public class PigAttrBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Counts per pig type, from `type1` to `type6`. Each is 0 when the answer omits it.
         */
        private int type1;
        private int type2;
        private int type3;
        private int type4;
        private int type5;
        private int type6;
        /**
         * Count of dividend pigs, kept apart from the six type counts.
         */
        private int div_pig;
        /**
         * When true, the screen offers the five-pig synthesis pop-up. The getter keeps the server
         * key, which gives the doubled `isIs` prefix.
         */
        private boolean is_synthesis_pupop;

        public int getType1() {
            return type1;
        }

        public int getType2() {
            return type2;
        }

        public int getType3() {
            return type3;
        }

        public int getType4() {
            return type4;
        }

        public int getType5() {
            return type5;
        }

        public int getType6() {
            return type6;
        }

        public int getDiv_pig() {
            return div_pig;
        }

        public boolean isIs_synthesis_pupop() {
            return is_synthesis_pupop;
        }
    }
}
