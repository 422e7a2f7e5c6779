package app.chat;

public interface DetachFromWindowListener
{
	public void onAction();
}
