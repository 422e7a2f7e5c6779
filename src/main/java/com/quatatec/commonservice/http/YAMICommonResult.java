package com.quatatec.commonservice.http;

import com.quatatec.commonbase.http.ApiResult;

/**
 * Envelope of the live backend (ApiManager) answers, as ApiManager's client rewrites them: {code, msg, data}.
 */
public class YAMICommonResult extends ApiResult {
}
