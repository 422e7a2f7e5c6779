package app.chat;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.utils.PictureCameraUtils;
import com.quatatec.getting.R;

/** A bottom popup to take one picture with the camera or pick it from the album; the result reaches the activity's onActivityResult. */
public class SelectImagePopup extends BasePopup implements View.OnClickListener {
    private final Activity activity;

    public SelectImagePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        findViewById(R.id.tv_select_image_camera).setOnClickListener(this);
        findViewById(R.id.tv_select_image_album).setOnClickListener(this);
        findViewById(R.id.tv_select_image_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_image);
    }

    public SelectImagePopup setTitle(String title) {
        ((TextView) findViewById(R.id.tv_select_image_title)).setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_select_image_camera) {
            PictureCameraUtils.camera(new PermissionChecker(activity), activity, false, 0);
        } else if (v.getId() == R.id.tv_select_image_album) {
            PictureCameraUtils.pick(new PermissionChecker(activity), activity, 1, 1, false, false, null, 0, false);
        }
    }
}
