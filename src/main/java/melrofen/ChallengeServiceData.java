/*
 * Gets the challenge list by passing the name-value pairs and the ChallengeResponceData class to
 * execute on a fresh WebServiceRequestPost, with null as the object argument. Exceptions pass
 * straight to the caller.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.ChallengeResponceData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class ChallengeServiceData {

    public ChallengeResponceData getChallengeListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        ChallengeResponceData challengeList = null;
        challengeList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, ChallengeResponceData.class,null);
        return challengeList;
    }
}
