package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class CheckStatusBean extends BaseBean {
    public String checkStatus;//1:审核成功 2:审核失败  3:审核中 4失败原因 5未提交
}
