/*
 * Gets the news list from a new WebServiceRequestPost for the URL and context, passing the pairs,
 * NewsResponseData and a null object argument to execute.
 */
package melrofen;

import android.content.Context;

import java.util.List;

import modelclass.NewsResponseData;

import org.apache.http.NameValuePair;

import webservice.WebServiceRequestPost;

public class NewsServiceData {

    public NewsResponseData getNewsListData(String  _url ,List<NameValuePair> _nameValuePairs, Context mcontext) throws Exception {
        NewsResponseData newsList = null;
        newsList = new WebServiceRequestPost(_url ,mcontext)
                .execute(_nameValuePairs, NewsResponseData.class,null);
        return newsList;
    }
}
