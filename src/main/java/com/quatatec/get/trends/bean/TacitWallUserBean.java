/*
 * Serializable type with no fields or methods.
 */
package com.quatatec.get.trends.bean;

import java.io.Serializable;

public class TacitWallUserBean implements Serializable {
}
