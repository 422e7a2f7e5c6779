package app.chat;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

/** LiveSvgaLoader that also tells its listener when the animation starts to play. */
public class StartNotifyingSvgaLoader extends LiveSvgaLoader {
    private LoadFinishedListener loadFinishedListener;

    public StartNotifyingSvgaLoader(Context context, SVGAImageView svgaView) {
        super(context, svgaView);
    }

    public void setLoadFinishedListener(LoadFinishedListener listener) {
        loadFinishedListener = listener;
        setListener(listener);
    }

    public void load(String url) {
        bind(null, null, url);
    }

    @Override
    public LiveSvgaLoader play() {
        if (loadFinishedListener != null) {
            loadFinishedListener.loadStart();
        }
        return super.play();
    }

    public interface LoadFinishedListener extends LoadListener {
        void loadStart();
    }
}
