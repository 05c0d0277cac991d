/*
 * Callback that ViewMessageWShandler calls on the UI thread with the message list.
 */
package listner;

import modelclass.ViewMessageResponseData;

public interface ViewMessageWSListener 
{
	public void getAllMessageList(ViewMessageResponseData _data, Exception _ex);
}
