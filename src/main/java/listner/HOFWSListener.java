/*
 * Callback that receives the HOF list together with an exception argument.
 */
package listner;

import modelclass.HOFResponceData;

public interface HOFWSListener 
{
	public void getAllHOFList(HOFResponceData _data, Exception _ex);
}
