package com.quatatec.commonservice.http;

import com.quatatec.commonbase.http.ApiResult;

/**
 * Envelope of the gateway (HttpApi) answers: {code, msg, data}.
 */
public class GetCommonResult extends ApiResult {
}
