/*
 * Callback that receives the news list together with an exception argument.
 */
package listner;

import modelclass.NewsResponseData;

public interface NewsWSListner {
	public void getAllNewsList(NewsResponseData _data, Exception _ex);
}
