/*
 * Lists six fixed service labels and lets the user close the screen. onCreateView hides the host's
 * back button, builds a second instance of this class and hands the labels and this fragment to
 * adapter_serviceList. The close button asks the host to remove that second instance.
 * NavigateToDetailFragment sets the host's current tag and replaces the shown fragment with the
 * same instance under "fragment_AllServices". Every host call casts getActivity() to MainActivity,
 * so only that activity can host this fragment.
 */
package fragments;

import adapters.adapter_serviceList;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import java.util.ArrayList;
import java.util.List;

public class Fragment_addCommemts extends Fragment
{

	Button btnClose;
	ListView listvew;
	LinearLayout main_search;
	List<String> arrStores; 
	Fragment_addCommemts fragment_AllServices;
	adapter_serviceList adapter;
	Context context;
	
	public Fragment_addCommemts()
	{
	}

	public Fragment_addCommemts(Context context)
	{
		this.context=context;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView=inflater.inflate(R.layout.fragment_allservices, container, false);
		
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		btnClose=(Button)rootView.findViewById(R.id.btnCloseService);
		listvew=(ListView)rootView.findViewById(R.id.lv_services);
		listvew.setFocusable(false);
		
		arrStores = new ArrayList<String>();
		
		arrStores.add("Services 1");
		arrStores.add("Services 2");
		arrStores.add("Services 3");
		arrStores.add("Services 4");
		arrStores.add("Services 5");
		arrStores.add("Services 6");
		
		// This instance, made with the activity as context and not this fragment, is the one both
		// the close button and NavigateToDetailFragment pass to the host.
		fragment_AllServices = new Fragment_addCommemts(getActivity());
		adapter = new adapter_serviceList(getActivity().getApplicationContext(), 
				getActivity(), arrStores, this);
		
		listvew.setAdapter(adapter);
		
		btnClose.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				((MainActivity) getActivity()).removeFragment(fragment_AllServices);
			}
		});
		return rootView;
	}
	
	public void NavigateToDetailFragment()
	{
		Log.v("Naviagation method called", "ok");
		((MainActivity) getActivity()).setCurrentTag("fragment_AllServices");
		CustomUIConstants.replaceFragment(getActivity(), fragment_AllServices,
				"fragment_AllServices");
	}	
}
