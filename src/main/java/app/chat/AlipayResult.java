package app.chat;

import java.util.Map;

/** What Alipay's PayTask.payV2 answers: resultStatus ("9000" paid), result and memo. */
public class AlipayResult {
    private final String resultStatus;
    private final String result;

    public AlipayResult(Map<String, String> answer) {
        resultStatus = answer == null ? null : answer.get("resultStatus");
        result = answer == null ? null : answer.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
