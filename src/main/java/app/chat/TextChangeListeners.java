/*
 * Text change callbacks: one receives the changed range, the other the full text. The adapter's
 * empty bodies let implementers override only what they need.
 */
package app.chat;

public interface TextChangeListeners
{
	public interface TextChangeListener
	{
		void onTextRange(CharSequence s, int start, int before, int count);
		
		void onText(CharSequence text);
		
	}
	
	public abstract class TextChangeAdapter implements TextChangeListener
	{
		@Override
		public void onTextRange(CharSequence s, int start, int before, int count)
		{
		
		}
		
		@Override
		public void onText(CharSequence text)
		{
		
		}
	}
}
