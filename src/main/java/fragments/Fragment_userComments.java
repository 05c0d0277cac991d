/*
 * Shows a list of six fixed service labels through adapter_serviceList, with a close button that
 * asks the hosting MainActivity to remove a fragment. onCreateView hides the activity's back
 * button, fills the list and creates the second instance held in fragment_AllServices. Both the
 * close button and NavigateToDetailFragment act on that instance. The host activity must be a
 * MainActivity, since every call to it is made through a cast.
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

public class Fragment_userComments extends Fragment {

	Context context;
	ListView listvew;
	Button btnClose;
	List<String> arrStores;
	adapter_serviceList adapter;
	/**
	 * Assigned only in onCreateView, so it is null until the view has been created once; each new
	 * view creation replaces it with another fresh instance.
	 */
	Fragment_userComments fragment_AllServices;
	LinearLayout main_search;

	public Fragment_userComments() {
	}

	public Fragment_userComments(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_allservices, container, false);
		
		// Hide back button
		((MainActivity) getActivity()).ManageBackButtonVisiblity(false);
		
		btnClose = (Button) rootView.findViewById(R.id.btnCloseService);
		listvew = (ListView)rootView.findViewById(R.id.lv_services);

		listvew.setFocusable(false);
		
		// The list is rebuilt on every onCreateView, so it always holds exactly these six labels
		// in this order.
		arrStores = new ArrayList<String>();
		arrStores.add("Services 1");
		arrStores.add("Services 2");
		arrStores.add("Services 3");
		arrStores.add("Services 4");
		arrStores.add("Services 5");
		arrStores.add("Services 6");

		fragment_AllServices = new Fragment_userComments(getActivity());

		// The adapter gets both the application context and the activity, plus this fragment
		// itself.
		adapter = new adapter_serviceList(getActivity().getApplicationContext(),getActivity(), arrStores, this);
		listvew.setAdapter(adapter);
		
		// Closing passes the fragment_AllServices instance to removeFragment, not this one.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Show Main Content
				((MainActivity) getActivity()).removeFragment(fragment_AllServices);
			}
		});

		return rootView;
	}

	// All Stores On Item Click Method
	public void NavigateToDetailFragment() {

		// Must run after onCreateView, because fragment_AllServices is null before then; the tag
		// is set on MainActivity before the replace so both use the same name.
		Log.v("Naviagation method called", "ok");
		((MainActivity) getActivity()).setCurrentTag("fragment_AllServices");
		CustomUIConstants.replaceFragment(getActivity(),fragment_AllServices, "fragment_AllServices");
	}

}
