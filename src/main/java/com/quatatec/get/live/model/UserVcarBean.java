package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

/** The vehicle the user rides into rooms with, kept by VcarInfoHolder. */
public class UserVcarBean extends BaseBean {
}
