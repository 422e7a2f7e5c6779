package com.quatatec.get.trends.bean;

import java.io.Serializable;
import java.util.List;

/** A page of quizzes. */
public class ExamTestBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String examineCode;
        private String title;
        /** 1 and 2 pick the quiz's badge. */
        private int tag;
        private int accuracy;
        private int testCountPreset;

        public String getExamineCode() {
            return examineCode;
        }

        public String getTitle() {
            return title;
        }

        public int getTag() {
            return tag;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public int getTestCountPreset() {
            return testCountPreset;
        }
    }
}
