/*
 * Shows the usage rules as three HTML-formatted string resources rendered into their text views,
 * with a close icon.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quatatec.getting.R;

public class GetUseRuleDialog extends Dialog {

    public GetUseRuleDialog(Context context) {
        super(context, R.style.common_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Html.fromHtml turns the markup in each rule string into styled text. The views are
        // filled after setContentView so that findViewById can find them.
        setContentView(R.layout.dialog_get_use_rule);
        ((TextView) findViewById(R.id.tvRuleOne)).setText(Html.fromHtml(getContext().getString(R.string.get_rule_one)));
        ((TextView) findViewById(R.id.tvRuleTwo)).setText(Html.fromHtml(getContext().getString(R.string.get_rule_two)));
        ((TextView) findViewById(R.id.tvRuleThree)).setText(Html.fromHtml(getContext().getString(R.string.get_rule_three)));
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so any cancel listener a caller set runs as the
                // dialog closes.
                cancel();
            }
        });
    }
}
