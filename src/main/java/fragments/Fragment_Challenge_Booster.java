package fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synolix.makemevip.ChallengeMainActivity;
import com.synolix.makemevip.R;

/**
 * The boosters page when validate_booster answers that no booster is running:
 * Fragment_Booster_MainPage pushes it in its place.
 */
public class Fragment_Challenge_Booster extends Fragment {

	public Fragment_Challenge_Booster() {
	}

	public Fragment_Challenge_Booster(Context context) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.challenge_booster_none, container, false);
		ChallengeMainActivity.flag = 1;
		return rootView;
	}
}
