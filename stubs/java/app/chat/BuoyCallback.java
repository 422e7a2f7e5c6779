// Stand-in for the Huawei game buoy's callback to the game, handed on to BuoyRequester; the app calls none of it.
package app.chat;

public interface BuoyCallback {
}
