// Stand-in for RongCloud IM SDK's io.rong.imlib.model.MessageContent (not served): a message body that encodes
// itself to bytes; a registered subclass is rebuilt on delivery through its byte[] constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
