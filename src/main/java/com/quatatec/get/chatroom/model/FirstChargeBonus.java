/*
 * Holds three reward tiers keyed 1, 98 and 298, each with a finish flag, a name and a list of
 * FirstChargeGiftInfo, plus a remaining time. All fields are private and are reached through
 * getters and setters.
 */
package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

import java.util.ArrayList;

public class FirstChargeBonus extends BaseBean {
    /**
     * The three tiers are kept as parallel groups of fields rather than as a collection. Adding a
     * tier therefore means adding a finish field, a name field and a list field, each with its
     * accessors.
     */
    private int level1finish;
    private int level98finish;
    private int level298finish;
    private String level1name;
    private String level98name;
    private String level298name;
    /**
     * A plain int whose unit the code does not state; it is 0 until set.
     */
    private int remainTime;
    /**
     * These lists stay null until their setters run, so callers must check them before iterating.
     */
    private ArrayList<FirstChargeGiftInfo> level1;
    private ArrayList<FirstChargeGiftInfo> level98;
    private ArrayList<FirstChargeGiftInfo> level298;

    public int getLevel1finish() {
        return level1finish;
    }

    public void setLevel1finish(int level1finish) {
        this.level1finish = level1finish;
    }

    public int getLevel98finish() {
        return level98finish;
    }

    public void setLevel98finish(int level98finish) {
        this.level98finish = level98finish;
    }

    public int getLevel298finish() {
        return level298finish;
    }

    public void setLevel298finish(int level298finish) {
        this.level298finish = level298finish;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * object.
     */
    public ArrayList<FirstChargeGiftInfo> getLevel1() {
        return level1;
    }

    public void setLevel1(ArrayList<FirstChargeGiftInfo> level1) {
        this.level1 = level1;
    }

    public ArrayList<FirstChargeGiftInfo> getLevel98() {
        return level98;
    }

    public void setLevel98(ArrayList<FirstChargeGiftInfo> level98) {
        this.level98 = level98;
    }

    public ArrayList<FirstChargeGiftInfo> getLevel298() {
        return level298;
    }

    public void setLevel298(ArrayList<FirstChargeGiftInfo> level298) {
        this.level298 = level298;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public String getLevel1name() {
        return level1name;
    }

    public void setLevel1name(String level1name) {
        this.level1name = level1name;
    }

    public String getLevel98name() {
        return level98name;
    }

    public void setLevel98name(String level98name) {
        this.level98name = level98name;
    }

    public String getLevel298name() {
        return level298name;
    }

    public void setLevel298name(String level298name) {
        this.level298name = level298name;
    }
}
