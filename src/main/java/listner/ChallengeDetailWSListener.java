/*
 * Callback that receives challenge detail data together with an exception argument.
 */
package listner;

import modelclass.ChallengeDetailResponseData;

public interface ChallengeDetailWSListener 
{
	public void getAllChallengeDetailList(ChallengeDetailResponseData _data, Exception _ex);
}
