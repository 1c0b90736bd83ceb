package com.welraria.bean;

/** 用户资料（getPeopleInfo） */
public class UserMsg {
    private AccountBean account;

    public AccountBean getAccount() {
        return account;
    }

    /** sex 1 男；sexlike 1/2/3；married 1/2/5 */
    public static class AccountBean {
        private String nickname;
        private int sex;
        private int age;
        private int sexlike;
        private int married;
        private String createTime;
        private String myword;
        private String head;

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getSexlike() {
            return sexlike;
        }

        public int getMarried() {
            return married;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMyword() {
            return myword;
        }

        public String getHead() {
            return head;
        }
    }
}
