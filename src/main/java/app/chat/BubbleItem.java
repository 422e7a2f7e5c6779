package app.chat;

/**
 * One chat-bubble colour of the bubble panel: its number (1-based), colour, whether the user's
 * fan level unlocks it and whether it is the chosen one.
 */
public class BubbleItem {
    public int id;
    public String color;
    public boolean unlocked;
    public boolean selected;
}
