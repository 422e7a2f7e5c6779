package app.chat;

/** Shows the app's bottom popups. */
public class PopupManager {

    public static void show(BasePopup popup) {
        if (popup != null && !popup.isShowing()) {
            popup.showPopupWindow();
        }
    }
}
