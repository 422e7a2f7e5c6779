/*
 * Lifecycle subset for the listening side, sharing every method except reStart with IAnchorEngine.
 */
package com.quatatec.mediaEngine.abs;

public interface IAudienceEngine {
    int reStart();

    int resume();

    int pause();

    int release();

    int joinRoom();

    int leaveChannel();


}
