package com.quatatec.get.chatroom.model;

import com.quatatec.get.base.BaseBean;

/** One gift of a first-recharge level (FirstChargeBonus.level1/level98/level298). */
public class FirstChargeGiftInfo extends BaseBean {
}
