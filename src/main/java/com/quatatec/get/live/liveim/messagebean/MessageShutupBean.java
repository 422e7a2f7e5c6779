/*
 * Carries one public customerId string beyond what BaseBean provides.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageShutupBean extends BaseBean {
	public String customerId;
}
