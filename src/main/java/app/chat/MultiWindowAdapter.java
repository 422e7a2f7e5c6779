package app.chat;

import android.util.Log;
import com.huawei.android.app.HwMultiWindowEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiwindow adaptation functions
 *
 */
public class MultiWindowAdapter {
    interface StateListener{
    }
    private List<HwMultiWindowEx.StateChangeListener> listeners = new ArrayList<>();
    private static MultiWindowAdapter instance;

    public static synchronized MultiWindowAdapter getInstance(){
        if(null == instance){
            instance = new MultiWindowAdapter();
        }
        return instance;
    }

    /**
     * is multi window mode
     * @return ture on multi window mode or false on normal window mode
     */
    public boolean isInMultiWindowMode(){
        if(!isSupported()){
            Log.w("MultiWindowAdapter","get isInMultiWindowMode failed, not support multi window mode");
            return false;
        }

        return HwMultiWindowEx.isInMultiWindowMode();
    }

    /**
     * register state listener
     * @param listener
     */
    public void registerStateListener(StateListener listener){
        if(!isSupported()){
            Log.w("MultiWindowAdapter","register failed, not support multi window mode");
            return;
        }

        HwMultiWindowEx.StateChangeListener wrappedListener = new HwMultiWindowEx.StateChangeListener() {
        };

        HwMultiWindowEx.setStateChangeListener(wrappedListener);
        listeners.add(wrappedListener);
    }

    /**
     * is version above hwsdk
     * @return true support, otherwise false
     */
    public boolean isSupported(){
        if (BuildInfo.EmuiVersion.apiLevel < 14) {
            Log.i("MultiWindowAdapter", "emui version do not support hwsdk");
            return false;
        }

        return true;
    }
}
