// Stand-in for the Huawei game buoy's request handler, which passes the game centre's requests on to the game.
package app.chat;

import android.content.Context;

public class BuoyRequester {

    public BuoyRequester(Context context, BuoyCallback callback) {
    }
}
