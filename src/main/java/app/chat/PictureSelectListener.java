package app.chat;

/** Called when the add-picture cell is clicked. */
public interface PictureSelectListener {
    void onAddPicture();
}
