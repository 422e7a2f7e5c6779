// Stand-in for RongCloud IM SDK's io.rong.imlib.model.ReadReceiptInfo (not served); group receipts are not kept.
package io.rong.imlib.model;

public class ReadReceiptInfo {
}
