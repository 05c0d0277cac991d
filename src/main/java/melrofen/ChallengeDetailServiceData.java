/*
 * Fetches challenge detail data by building a new WebServiceRequestPost from the URL and context,
 * then passing the name-value pairs, the ChallengeDetailResponseData class and a null object
 * argument to execute. Any exception from execute reaches the caller unchanged.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.ChallengeDetailResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class ChallengeDetailServiceData {

    public ChallengeDetailResponseData getChallengeDetailListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        ChallengeDetailResponseData challengeDetailList = null;
        challengeDetailList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, ChallengeDetailResponseData.class,null);
        return challengeDetailList;
    }
}
