/*
 * Holds two text forms of a double, each padded to seven decimal places. Both setters end by
 * calling DeviceInfoUtils.formatDecimal, and each getter returns null until its setter has run.
 */
package app.chat;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * @ClassName: DoubleText
 * @Description: 数值格式化
 */
class DoubleText {

    private String text;
    private String formatText;

    public String getText() {
        return text;
    }

    public String getFormatText() {
        return formatText;
    }

    public void setText(double number) {
        // new BigDecimal(double) keeps the exact binary value of the double. Rounding to seven
        // places therefore starts from that exact value, not from the decimal literal.
        text = DeviceInfoUtils.formatDecimal(new BigDecimal(number));
    }

    public void setFormatText(double number) {
        DecimalFormat nf = new DecimalFormat("#.0000000");
        formatText = nf.format(number);
        formatText = DeviceInfoUtils.formatDecimal(new BigDecimal(number));
    }
}
