package com.quatatec.get.base;

import java.io.Serializable;

/** Base of the response beans, so that each can travel in a Bundle. */
public class BaseBean implements Serializable {
}
