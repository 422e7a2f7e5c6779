// Stand-in for Meizu push's com.meizu.cloud.pushsdk.platform.message.RegisterStatus: a status that the Meizu receivers pass on.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class RegisterStatus implements Serializable {
}
