/*
 * Callback that receives the event list together with an exception argument.
 */
package listner;

import modelclass.EventResponceData;

public interface EventWSListener 
{
	public void getAllEventList(EventResponceData _data, Exception _ex);
}
