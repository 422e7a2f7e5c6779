/*
 * Carries one integer operation code as a serializable value.
 */
package com.quatatec.get.main.bean;

import java.io.Serializable;

public class ExpandLikeInfo implements Serializable {

   public int operation;
}
