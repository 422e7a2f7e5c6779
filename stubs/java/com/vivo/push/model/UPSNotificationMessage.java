// Stand-in for vivo push's com.vivo.push.model.UPSNotificationMessage: a clicked notification, handed on.
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
}
