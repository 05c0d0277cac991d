/*
 * Builds contest rows from records whose challenge and area data arrive as JSON strings, and opens
 * a detail screen when a row's details button is pressed. getView parses the challenge JSON and
 * reads the shared Fragment_Contest.posCheck mode to choose which timing, position and winner
 * fields to show, then formats the timing text. The click handler reads the same parsed object
 * again, packs its values into a Bundle, and passes the single Fragment_Detail_Contest made in the
 * constructor to Fragment_Contest.replaceFragment. The row list is static, so every instance reads
 * the list from the most recently built adapter.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import fragments.Fragment_Contest;
import fragments.Fragment_Detail_Contest;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import modelclass.ChallengeListData;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class adapter_contestList extends BaseAdapter {

    /**
     * Static, so every instance reads the list passed to the newest constructor call.
     */
    public static List<ChallengeListData> arrList;

    Fragment_Detail_Contest detailContestFragment;

    Activity activity;

    Context context;

    Fragment fragment;

    ImageLoader imageLoader;

    private DisplayImageOptions options;

    ChallengeListData challengeData;

    ViewHolder holder;

    RelativeLayout mainLayout;

    public adapter_contestList(Context con, Activity act,
                               List<ChallengeListData> list, Fragment frag) {
        activity = act;
        context = con;
        arrList = list;
        fragment = frag;
        // One detail fragment is created per adapter. Each click gives that same instance new
        // arguments and shows it again.
        detailContestFragment = new Fragment_Detail_Contest(context, activity);
    }

    @Override
    public int getCount() {

        return arrList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the row's record.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        challengeData = arrList.get(position);
        if (convertView == null) {
            // The loader, the options and the distance visibility are set only for newly inflated
            // rows; recycled rows keep them as they were.
            imageLoader = ImageLoader.getInstance();

            options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true).resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.default_shop)
                    .showImageOnFail(R.drawable.default_shop)
                    .showImageOnLoading(R.drawable.default_shop).build();

            if (!imageLoader.isInited())
                imageLoader
                        .init(ImageLoaderConfiguration.createDefault(activity));

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cell_contest, parent, false);

            holder.textChallengeName = (TextView) convertView
                    .findViewById(R.id.textView1);
            holder.textDistance = (TextView) convertView.findViewById(R.id.txtShopDistance);
            holder.challengeImage = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            holder.img3 = (ImageView) convertView
                    .findViewById(R.id.imageButton1);
            holder.textPrizetowin = (TextView) convertView
                    .findViewById(R.id.textView2);
            holder.textFirstprize = (TextView) convertView
                    .findViewById(R.id.textView4);
            holder.textTiming = (TextView) convertView
                    .findViewById(R.id.textView5);
            holder.textPosition = (TextView) convertView
                    .findViewById(R.id.textView7);
            holder.textWinner = (TextView) convertView
                    .findViewById(R.id.textView9);

            holder.labelPosition = (TextView) convertView
                    .findViewById(R.id.textView6);
            holder.labelWinnner = (TextView) convertView
                    .findViewById(R.id.textView8);

            // The labels start hidden when a view is inflated. Binding below shows or hides them
            // for each row.
            holder.labelPosition.setVisibility(View.INVISIBLE);
            holder.labelWinnner.setVisibility(View.INVISIBLE);

            // Distance is shown only if the LatLong preferences file exists at the moment the row
            // is inflated. A recycled row keeps whatever visibility it was given then.
            File f = new File(activity.getApplicationInfo().dataDir + "/shared_prefs/LatLong.xml");
            if (f.exists()) {
                holder.textDistance.setVisibility(View.VISIBLE);
            } else {
                holder.textDistance.setVisibility(View.INVISIBLE);
            }

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // The details icon is parsed from its SVG resource on every bind and drawn as a picture
        // drawable.
        SVG svgDetails = SVGParser.getSVGFromResource(context.getResources(), R.drawable.details_btn1);
        holder.img3.setImageDrawable(svgDetails.createPictureDrawable());

        String name = "", Distance = "", image1 = "", prizetowin = "", FirstPrize = "", Timing = "", Position = "", Winner = "";

        final JSONObject objChallenge;
        // Challenge text that is not valid JSON is rethrown as a RuntimeException, so getView
        // fails for that row instead of showing it empty.
        try {
            objChallenge = new JSONObject(challengeData.getChallenge());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // getString throws on the first missing key, so every field after it stays empty for this
        // row.
        try {
            name = objChallenge.getString("name");
            image1 = objChallenge.getString("picture");
            Distance = objChallenge.getString("distance");
            prizetowin = objChallenge.getString("prize_cnt");
            FirstPrize = objChallenge.getString("first_prize");

            // posCheck picks which timing key is read: 1 gives end_date plus position and winner,
            // 0 gives str_time, and 2 gives endsin_time. Any other value leaves Timing empty.
            if (Fragment_Contest.posCheck == 1) {
                Timing = objChallenge.getString("end_date");
                Position = objChallenge.getString("your_position");
                Winner = objChallenge.getString("winner");
            } else if ((Fragment_Contest.posCheck == 0)) {
                Timing = objChallenge.getString("str_time");
                Position = "";
                Winner = "";
            } else if (Fragment_Contest.posCheck == 2) {
                Timing = objChallenge.getString("endsin_time");
                Position = "";
                Winner = "";
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        holder.textChallengeName.setText(name);
        // An empty URI, a failed load and the loading state all show the default_shop drawable.
        imageLoader.displayImage(image1, holder.challengeImage, options);
        holder.textPrizetowin.setText(prizetowin + " "
                + context.getApplicationContext().getResources().getString(R.string.prize_to_win));

        holder.textDistance.setText(Distance);

        holder.textFirstprize.setText(" " + FirstPrize);


        // In mode 1, Timing holds end_date in yyyy-MM-dd form and is shown as day, abbreviated
        // month and year. If parsing fails, end_date stays null and the raw string follows the
        // ended-on text instead.
        if (Fragment_Contest.posCheck == 1) {

            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output2 = new SimpleDateFormat("dd MMM yyyy");

            Date end_date = null;

            try {
                end_date = originalFormat.parse(Timing);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String new_end_date = end_date != null ? output2.format(end_date) : Timing;

            holder.textTiming.setText(context.getResources().getString(R.string.challenge_ended_on) + " " + new_end_date);

        } else if ((Fragment_Contest.posCheck == 0)) {

            // For French only, the word "days" in the timing text is replaced by the days string
            // resource, e.g. "3 days" becomes "3 " followed by that resource. replaceAll treats
            // the pattern as a regex, but it has no special characters.
            if (CustomUIConstants.getSystemLanguage().equalsIgnoreCase("fra")) {
                Timing = Timing.replaceAll("days", context.getResources().getString(R.string.days));
            }


            holder.textTiming.setText(context.getResources().getString(R.string.challenge_start_in) + " " + Timing);
        } else if (Fragment_Contest.posCheck == 2) {
            if (CustomUIConstants.getSystemLanguage().equalsIgnoreCase("fra")) {
                Timing = Timing.replaceAll("days", context.getResources().getString(R.string.days));
            }
            holder.textTiming.setText(context.getResources().getString(R.string.challenge_ends_in) + " " + Timing);
        }

        // Modes 0 and 2 set these to empty strings, so the visibility checks below hide the
        // labels.
        holder.textWinner.setText(Winner);
        holder.textPosition.setText(Position);

        if (!holder.textPosition.getText().equals("")) {
            holder.labelPosition.setVisibility(View.VISIBLE);
        } else {
            holder.labelPosition.setVisibility(View.INVISIBLE);
        }
        if (!holder.textWinner.getText().equals("")) {
            holder.labelWinnner.setVisibility(View.VISIBLE);
        } else {
            holder.labelWinnner.setVisibility(View.INVISIBLE);
        }

        // row data at bind time; the field is overwritten by later getView calls
        final ChallengeListData rowData = challengeData;

        // btnDetailPage is the same imageButton1 view as img3. Setting the listener on every bind
        // replaces the one a recycled row kept from its earlier position.
        holder.btnDetailPage = (ImageView) convertView
                .findViewById(R.id.imageButton1);
        holder.btnDetailPage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // These locals shadow the bind-time ones. Any value that no JSON lookup
                        // reaches stays null in the Bundle.
                        String name = null, image1 = null, prizetowin = null, FirstPrize = null, Timing = null, Position = null, Winner = null, Distance = null, coordinates = null, End_Time = null, End_Date = null, id = null;

                        JSONObject objArea;
                        try {
                            // Area data is parsed only on click, and invalid JSON there is
                            // rethrown as a RuntimeException.
                            objArea = new JSONObject(rowData.getArea());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                        try {
                            // objChallenge is the object parsed when this row was bound, so the
                            // click sends that row's data. The first missing key skips every read
                            // that follows it.
                            id = objChallenge.getString("id");
                            name = objChallenge.getString("name");
                            Distance = objChallenge.getString("distance");
                            image1 = objChallenge.getString("picture");
                            prizetowin = objChallenge.getString("prize_cnt");
                            FirstPrize = objChallenge.getString("first_prize");
                            coordinates = objArea.getString("modified_coordinates");


                            // str_time is always sent, and posCheck is read again at click time
                            // rather than at bind time. Mode 1 adds position, winner and end_date
                            // but leaves end_time null. Mode 2 adds endsin_time as end_time. Mode
                            // 0 sends empty position, winner and end_time, with end_date null.
                            Timing = objChallenge.getString("str_time");

                            if (Fragment_Contest.posCheck == 1) {
                                Position = objChallenge.getString("your_position");
                                Winner = objChallenge.getString("winner");
                                End_Date = objChallenge.getString("end_date");
                            }
                            if (Fragment_Contest.posCheck == 2) {
                                End_Time = objChallenge.getString("endsin_time");
                            } else if ((Fragment_Contest.posCheck == 0)) {
                                Position = "";
                                Winner = "";
                                End_Time = "";
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        Bundle bundle = new Bundle();

                        bundle.putString("id", id);
                        bundle.putString("name", name);
                        bundle.putString("picture", image1);
                        bundle.putString("distance", Distance);
                        bundle.putString("prize_cnt", prizetowin);
                        bundle.putString("first_prize", FirstPrize);
                        bundle.putString("str_time", Timing);
                        bundle.putString("coordinates", coordinates);
                        bundle.putString("your_position", Position);
                        bundle.putString("winner", Winner);
                        bundle.putString("end_time", End_Time);
                        bundle.putString("end_date", End_Date);

                        // The fragment passed to the constructor must be a Fragment_Contest, or
                        // this cast throws a ClassCastException on click.
                        detailContestFragment.setArguments(bundle);
                        ((Fragment_Contest) fragment).replaceFragment(context,
                                detailContestFragment, "Detail_Contest");
                    }
                }

        );

        return convertView;
    }

    /**
     * Stored as the row's tag so recycled rows skip findViewById for these views. btnDetailPage is
     * the exception, because it is looked up again on every bind.
     */
    class ViewHolder {
        ImageView challengeImage;
        TextView textChallengeName;
        TextView textPrizetowin;
        TextView textFirstprize;
        TextView textTiming;
        TextView textPosition;
        TextView textWinner;
        TextView textDistance;

        ImageView btnDetailPage;

        ImageView img3;

        TextView labelPosition;
        TextView labelWinnner;
    }

}
