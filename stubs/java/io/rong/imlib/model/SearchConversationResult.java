// Stand-in for RongCloud IM SDK's io.rong.imlib.model.SearchConversationResult (not served).
package io.rong.imlib.model;

public class SearchConversationResult {
}
