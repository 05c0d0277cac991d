/*
 * Shows a list of picture URLs full screen in a swipeable pager, one ImageView per page, with a
 * position counter and a close button. onCreate picks the list from the static
 * MainActivity.gallary value, builds the loader options, finds the views and then sets the
 * adapter. The adapter and showCount both read the same gallary list, so its size sets both the
 * number of pages and the counter's total.
 */
package fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synolix.makemevip.MainActivity;
import com.synolix.makemevip.R;

import java.util.List;

/**
 * Full-screen pictures of the detail screen that opened it, one page each. MainActivity.gallary
 * says whose: 1 the store's (Details_Fragment_Store2), 3 the coupon's (Details_Fragment_Coupons1),
 * 4 the event's (Details_Fragment_Events1); each keeps its pictures in its static gallary list.
 */
public class ImageGallary extends Activity {

	ViewPager viewPager;
	ImageView btnClose;
	TextView textCount;
	List<String> gallary;
	ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_gallery);

		// Any value other than 1 or 3 falls to the events list, not only 4. The chosen static list
		// is used as is, not copied.
		switch (MainActivity.gallary) {
		case 1:
			gallary = Details_Fragment_Store2.gallary;
			break;
		case 3:
			gallary = Details_Fragment_Coupons1.gallary;
			break;
		default:
			gallary = Details_Fragment_Events1.gallary;
			break;
		}

		imageLoader = ImageLoader.getInstance();
		// The same placeholder covers an empty URI, a failed load and a load in progress.
		// resetViewBeforeLoading clears a view before each new load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.default_events)
				.showImageOnFail(R.drawable.default_events)
				.showImageOnLoading(R.drawable.default_events).build();
		// ImageLoader is a process-wide singleton, so it is set up only if no other screen has
		// done so already; displayImage needs an initialised loader.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}

		viewPager = (ViewPager) findViewById(R.id.galleryPager);
		btnClose = (ImageView) findViewById(R.id.btnGalleryClose);
		textCount = (TextView) findViewById(R.id.txtGalleryCount);

		SVG svgClose = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		btnClose.setImageDrawable(svgClose.createPictureDrawable());
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		viewPager.setAdapter(new GallaryPagerAdapter());
		// onPageSelected does not fire for the first page, so the counter is set once by hand
		// here.
		showCount(0);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount(position);
			}
		});
	}

	/**
	 * Positions are zero-based, hence the +1: page index 2 of 5 pictures shows "3 / 5".
	 */
	private void showCount(int position) {
		textCount.setText((position + 1) + " / " + gallary.size());
	}

	class GallaryPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return gallary.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a fresh ImageView, and destroyItem removes pages the pager drops from
			// the container.
			ImageView imageView = new ImageView(ImageGallary.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageLoader.displayImage(gallary.get(position), imageView, options);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
