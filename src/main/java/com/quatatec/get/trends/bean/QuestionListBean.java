package com.quatatec.get.trends.bean;

import java.io.Serializable;
import java.util.List;

/** A quiz's questions, each with its answers. */
public class QuestionListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String questionCode;
        private String content;
        /** 1: the answers are pictures. */
        private int hasPic;
        private List<AnswersBean> answers;

        public String getQuestionCode() {
            return questionCode;
        }

        public String getContent() {
            return content;
        }

        public int getHasPic() {
            return hasPic;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public static class AnswersBean implements Serializable {
            private String answerCode;
            private String answerContent;
            private String answerImg;
            private transient boolean select;

            public String getAnswerCode() {
                return answerCode;
            }

            public String getAnswerContent() {
                return answerContent;
            }

            public String getAnswerImg() {
                return answerImg;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
