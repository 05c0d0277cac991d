package adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolix.makemevip.R;

import java.util.List;

/**
 * Lists service names, one serviceitem row each. ServiceListAdapter does the same for a store's
 * searvicesData (name by language and icon); this one takes the names as plain text.
 */
public class adapter_serviceList extends BaseAdapter {

	Context context;
	List<String> arrList;

	public adapter_serviceList(Context con, Activity act, List<String> list, Fragment frag) {
		context = con;
		arrList = list;
	}

	@Override
	public int getCount() {
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.serviceitem, parent, false);
			holder.textName = (TextView) convertView.findViewById(R.id.txtservicename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textName.setText(arrList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView textName;
	}
}
