/*
 * Serializable holder carrying one int blocking status between two users.
 */
package com.quatatec.get.chat.bean;

import java.io.Serializable;

/**
 * 用户之间的通用关系
 *
 */
public class UserRelationBean implements Serializable {

    public int blackRelation;//拉黑状态
}
