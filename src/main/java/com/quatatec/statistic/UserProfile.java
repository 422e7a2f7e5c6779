package com.quatatec.statistic;

/**
 * The user's age and gender as the statistics reports carry them.
 */
public class UserProfile {
    private String age = "";
    private String gender = "";

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
