/*
 * Process-wide entry point for the chat layer. It holds one instance of each of the message,
 * connection, chat-room and call managers. It keeps a server time value in CacheStore. Static
 * helpers pass connection and listener calls straight to RongIMClient, and the live-music helpers
 * pass through to DbManager. The live-music calls reach the database through DbHelper, so
 * DbHelper.init must have run before any of them.
 */
package com.common.im;

import com.common.im.dao.DbManager;
import com.common.im.impl.CallImpl;
import com.common.im.impl.ChatRoomManagerImpl;
import com.common.im.impl.MessageManagerImpl;
import com.common.im.impl.RYConnectManagerImpl;
import com.common.im.model.CallManager;
import com.common.im.model.ChatRoomManager;
import com.common.im.model.LiveMusicCacheEntity;
import com.common.im.model.MessageManager;
import com.common.im.model.RYConnectManager;

import io.rong.imlib.RongIMClient;

import java.util.List;

import app.chat.CacheStore;

public class IMManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile IMManager instance=null;
    /**
     * Each manager is created once, together with the singleton, and every getter returns that
     * same object.
     */
    private MessageManagerImpl mMessageManager=new MessageManager();
    private RYConnectManagerImpl mRYConnect=new RYConnectManager();
    private ChatRoomManagerImpl mChatRoomManager=new ChatRoomManager();
    private CallImpl mCallManager=new CallManager();
    private IMManager(){

    }

    public static IMManager getInstance(){
        if(instance==null){
            synchronized (IMManager.class) {
                if(instance==null) {
                    instance =  new IMManager();
                }
            }
        }
        return instance;
    }


    public void setTimeStampTemp(long time){
        // Stored under the key IM_Server_time_temp, so the value is shared by anything that reads
        // that CacheStore key.
        CacheStore.put("IM_Server_time_temp",time);
    }

    public long getTimeStampTemp(){
        // Returns 0 until setTimeStampTemp has stored a value.
        return CacheStore.get("IM_Server_time_temp",0l);
    }

    public MessageManagerImpl getMessageManager() {
        return mMessageManager;
    }

    public RYConnectManagerImpl getRYConnect() {
        return mRYConnect;
    }

    public ChatRoomManagerImpl getChatRoomManager() {
        return mChatRoomManager;
    }

    public CallImpl getCallManager() {
        return mCallManager;
    }

    /**
     * Static and stateless: token and callback go straight to RongIMClient, and no singleton is
     * needed to call it.
     */
    public static void connect(String token,RongIMClient.ConnectCallback callback){
        RongIMClient.connect(token, callback);

    }
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener){
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /***************************************************live music******************/
    public static void updateLiveMusic(LiveMusicCacheEntity liveMusic){
        DbManager.getInstance().updateLiveMusic(liveMusic);
    }
    public static List<LiveMusicCacheEntity> getLiveMusicList(){
        return DbManager.getInstance().getLiveMusicList();
    }
    public static void removeLiveMusic(LiveMusicCacheEntity liveMusic){
        DbManager.getInstance().removeLiveMusic(liveMusic);
    }
    public static void removeLiveMusicList(){
        DbManager.getInstance().removeLiveMusicList();
    }
}
