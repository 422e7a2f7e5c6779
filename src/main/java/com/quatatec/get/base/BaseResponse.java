package com.quatatec.get.base;

import java.io.Serializable;

/** The data of a reply whose callers only need to know that it succeeded. */
public class BaseResponse implements Serializable {
}
