/*
 * Callback contract with a single method, invoked on detaching from a window.
 */
package app.chat;

public interface DetachFromWindowListener
{
	public void onDetachFromWindow();
}
