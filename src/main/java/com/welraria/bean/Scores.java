package com.welraria.bean;

import java.util.List;

/** 签到排行（getQiandaoScoreList） */
public class Scores {
    private List<ScoresBean> scores;

    public List<ScoresBean> getScores() {
        return scores;
    }

    public static class ScoresBean {
        private String nickname;
        private String head;

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }
    }
}
