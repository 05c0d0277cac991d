/*
 * Builds ranked hall-of-fame rows with a two-digit rank, name, point total, level label and
 * profile picture, and highlights the row whose user ID matches the ID stored in the LoginSession
 * preferences. getView takes the record for the position, inflates or recycles a row through
 * ViewHolder, applies either the highlight or the default colours, then fills the text and starts
 * the image load. The current record, holder and level text live in fields that each getView call
 * overwrites, so they only ever describe the last bound row.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import fragments.Detail_Contest_Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modelclass.HOFListData;

@SuppressLint("DefaultLocale")
public class adapter_HallOfFame_Profile extends BaseAdapter {

    Activity activity;

    Context context;

    Fragment fragment;

    Detail_Contest_Profile profileDetail;

    ImageLoader imageLoader;

    private DisplayImageOptions options;

    int level_status;

    String text_status;

    int k = 0;

    int size = 0;

    SharedPreferences loginSession;

    List<HOFListData> arrList = new ArrayList<HOFListData>();

    HOFListData hofData;

    ViewHolder holder;

    /**
     * The caller's list is held directly, not copied, so its size and order decide the rank
     * numbers shown.
     */
    public adapter_HallOfFame_Profile(Context con, Activity act,
                                      List<HOFListData> list, Fragment frag) {
        arrList.clear();
        activity = act;
        context = con;
        arrList = list;
        fragment = frag;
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

        hofData = arrList.get(position);

        if (convertView == null) {

            imageLoader = ImageLoader.getInstance();

            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true).resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.userpro)
                    .showImageOnFail(R.drawable.userpro)
                    .showImageOnLoading(R.drawable.userpro).build();

            // The shared loader gets a default configuration only if nothing has initialised it
            // yet, so any configuration set up earlier in the app is kept.
            if (!imageLoader.isInited())
                imageLoader
                        .init(ImageLoaderConfiguration.createDefault(activity));

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cell_hall_of_fame, parent, false);
            // The tag is set before the view lookups. Because it is the same holder object, the
            // fields filled in next are still visible through the tag.
            convertView.setTag(holder);

            holder.mainLayout = (RelativeLayout) convertView
                    .findViewById(R.id.hofMainLayout);
            holder.textName = (TextView) convertView
                    .findViewById(R.id.textView2);
            holder.textOtherName = (TextView) convertView
                    .findViewById(R.id.textView3);
            holder.imageProfile = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            holder.textNumber = (TextView) convertView
                    .findViewById(R.id.textView1);
            holder.textUserStatus = (TextView) convertView
                    .findViewById(R.id.userStatus);

        } else
            holder = (ViewHolder) convertView.getTag();

        // Preferences are read only when the LoginSession file already exists in the app's data
        // directory. Without that file, the row gets the white background and dark text.
        File f = new File(
                activity.getApplicationInfo().dataDir + "/shared_prefs/LoginSession.xml");
        if (f.exists()) {
            loginSession = context.getSharedPreferences("LoginSession", Context.MODE_PRIVATE);
            String value = loginSession.getString("ID", "");
            if (value.equalsIgnoreCase(""))// no logged-in user
            {
                convertView.setBackgroundColor(Color.WHITE);
                holder.textName.setTextColor(context.getResources().getColor(R.color.tabDark));
                holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
                holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
                holder.textUserStatus.setTextColor(context.getResources().getColor(R.color.tabDark));
            } else {// highlight the logged-in user's row

                // Each pass tests the record at position, not index i, so the outcome equals a
                // single check. A case-insensitive match with the stored ID gives a red background
                // with white text; anything else gives the white and dark style. Every branch sets
                // all four text colours, so a recycled row never keeps an earlier row's highlight.
                for (int i = 0; i < arrList.size(); i++) {
                    if (arrList.get(position).getID().equalsIgnoreCase(value)) {
                        convertView.setBackgroundColor(Color.rgb(216, 31, 54));
                        holder.textName.setTextColor(Color.WHITE);
                        holder.textNumber.setTextColor(Color.WHITE);
                        holder.textOtherName.setTextColor(Color.WHITE);
                        holder.textUserStatus.setTextColor(Color.WHITE);
                    } else {
                        convertView.setBackgroundColor(Color.WHITE);
                        holder.textName.setTextColor(context.getResources().getColor(R.color.tabDark));
                        holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
                        holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
                        holder.textUserStatus.setTextColor(context.getResources().getColor(R.color.tabDark));
                    }
                }
            }
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            holder.textName.setTextColor(context.getResources().getColor(R.color.tabDark));
            holder.textNumber.setTextColor(context.getResources().getColor(R.color.tabDark));
            holder.textOtherName.setTextColor(context.getResources().getColor(R.color.tabDark));
            holder.textUserStatus.setTextColor(context.getResources().getColor(R.color.tabDark));
        }

        // user_level must be a numeric string, because parseInt throws NumberFormatException
        // otherwise. For example, "3" gives " / Candidat", which the status view shows below.
        level_status = Integer.parseInt(hofData.getuser_level());

        // Only levels 0 to 5 have a label. Any other level shows no label.
        switch (level_status) {
            case 0:
                text_status = " / " + "Nouvel arrivant";
                break;
            case 1:
                text_status = " / " + "Citoyen";
                break;
            case 2:
                text_status = " / " + "Militant";
                break;
            case 3:
                text_status = " / " + "Candidat";
                break;
            case 4:
                text_status = " / " + "Elu local";
                break;
            case 5:
                text_status = " / " + "Futur maire";
                break;
            default:
                text_status = "";
                break;
        }

        // Ranks come from the list position, zero-padded to at least two digits: position 0 shows
        // "01", position 11 shows "12", and position 99 shows "100".
        String formatted = String.format("%02d", position + 1);
        holder.textNumber.setText(formatted);

        // Name and points are set only when present. A null value leaves whatever text a recycled
        // row already held.
        if (hofData.getName() != null)
            holder.textName.setText(hofData.getName().toString());

        if (hofData.getPoint() != null)
            holder.textOtherName.setText(hofData.getPoint().toString() + " "
                    + context.getResources().getString(R.string.points));

        // An empty URI, a failed load and the wait while loading all show the userpro drawable, as
        // configured in the options.
        imageLoader.displayImage(hofData.getUserProfile(), holder.imageProfile,
                options);
        // toString is called on the profile URL, so getUserProfile must not return null for any
        // row.
        Log.e("PICS", hofData.getUserProfile().toString());

        holder.textUserStatus.setText(text_status + "");

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation and kept as the row view's tag.
     */
    class ViewHolder {

        TextView textNumber;

        TextView textName;

        TextView textOtherName;

        ImageView imageProfile;

        TextView textUserStatus;

        RelativeLayout mainLayout;
    }

}
