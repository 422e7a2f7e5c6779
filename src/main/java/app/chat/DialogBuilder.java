package app.chat;

import android.content.Context;
import android.view.View;

/** Builds an AnchoredDialog from a layout and shows it beside a view. */
public class DialogBuilder {
    private final Context context;
    private int layoutId;
    private DialogParams params = new DialogParams();

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder with(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder layout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public DialogBuilder params(DialogParams params) {
        this.params = params;
        return this;
    }

    public AnchoredDialog showAt(View anchor) {
        AnchoredDialog dialog = new AnchoredDialog(context, layoutId, params);
        dialog.showAt(anchor);
        return dialog;
    }
}
