package com.welraria.bean;

import java.util.List;

/** 我的提问（myGoodQuestions） */
public class MyQuestions {
    private List<ConsultingsBean> consultings;

    public List<ConsultingsBean> getConsultings() {
        return consultings;
    }

    public static class ConsultingsBean {
        private String question;
        private String answer;
        private String createtime;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
