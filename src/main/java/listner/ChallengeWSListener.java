/*
 * Callback that receives the challenge list together with an exception argument.
 */
package listner;

import modelclass.ChallengeResponceData;

public interface ChallengeWSListener 
{
	public void getAllChallengeList(ChallengeResponceData _data, Exception _ex);
}
