package app.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The "more" sheet of a live room's input bar; its share item asks the room (event 60105, item 2) to share itself. */
public class ChatRoomMoreDialog extends ConfirmDialog {

    public ChatRoomMoreDialog(Context context) {
        this(new DialogBuilder((Activity) context));
    }

    private ChatRoomMoreDialog(DialogBuilder builder) {
        super(builder);
        builder.addTextItem("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.post(60105, 2);
            }
        });
    }
}
