/*
 * Empty Serializable class with no fields, and it does not extend BaseBean.
 */
package com.quatatec.get.live.liveim.messagebean;

import java.io.Serializable;

public class MessageQuitBean implements Serializable {

}
