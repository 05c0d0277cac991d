package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;

import fragments.CartViewFragment;

import java.util.ArrayList;
import java.util.HashMap;

import modelclass.CartModalClass;
import modelclass.OptionsProduct;

/********** Adapter class extends BaseAdapter ************/

@SuppressLint("UseSparseArrays")
public class CartListAdaptor extends BaseAdapter {

	// Constants
	static final int ANIMATION_DURATION = 200; // duration for the Visibility
												// change of a cell

	// Font UI
	static Typeface openSenceRegular;
	static Typeface openSenceBold;

	// Arraylist for Holding the earlier stored value
	ArrayList<CartModalClass> arrayCart = new ArrayList<CartModalClass>();
	ArrayList<String> arrayQuantity = new ArrayList<String>();

	HashMap<Integer, Float> arrayTotal = new HashMap<Integer, Float>();

	Activity cartViewFragment;

	// Flag for showing the list from the payment screen
	Boolean isFromPaymet = false;

	// Constructor
	public CartListAdaptor(Context context, Activity cartActivity,
			ArrayList<CartModalClass> arrData) {
		cartViewFragment = cartActivity;
		arrayCart = arrData;
		mContext = context;

		// preparing Arraylist for the quntity

		arrayQuantity.clear();

		for (int i = 1; i < 11; i++) {
			arrayQuantity.add(new StringBuilder().append(i).toString());
		}

	}

	// Getter Setter Methods
	public Boolean getIsFromPaymet() {
		return isFromPaymet;
	}

	public void setIsFromPaymet(Boolean isFromPaymet) {
		this.isFromPaymet = isFromPaymet;
	}

	private Context mContext;

	// Class with the required Buttons or views Defined for holding in memory
	// view Holder
	class ViewHolder {

		/********************************* Text Views *******************/
		// Text views for product name and price
		TextView textProductName, textProductPrice;

		/********************************* Spinner View *******************/
		Spinner spinnerQuantity;

		/********************************* Image Buttons *******************/

		// Button used to remove the product from the cart

		ImageButton btnRemoveProduct;

		/********************************* Other Vaiables Used *******************/

		// Boolean Flags for visibility and refreshing
		Boolean callFirstTime;

		Boolean needInflate = false;
	}

	// Method to return size of the Cart Arraylist
	@Override
	public int getCount() {
		return arrayCart.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Final Creation of the Holder with data filled
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertview == null) {
			holder = new ViewHolder();

			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertview = mInflater.inflate(R.layout.custom_listcart, parent, false);

			holder.textProductName = (TextView) convertview
					.findViewById(R.id.textProductName);

			holder.textProductPrice = (TextView) convertview
					.findViewById(R.id.textProductPrice);

			holder.spinnerQuantity = (Spinner) convertview
					.findViewById(R.id.spinnerQuantity);

			holder.btnRemoveProduct = (ImageButton) convertview
					.findViewById(R.id.btnRemoveProduct);

			// If from payment list only need to show name and price no need to show
			// remove cross
			if (getIsFromPaymet()) {
				// INVISIBLE rather than GONE keeps the button's space, so payment rows line up
				// with cart rows. This is applied only when a row is first inflated, so
				// setIsFromPaymet must be called before the list builds its rows.
				holder.btnRemoveProduct.setVisibility(View.INVISIBLE);
				holder.spinnerQuantity.setEnabled(false);
			}

			convertview.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertview.getTag();
		}

		// A fresh adapter is attached on every bind, so a recycled row's spinner is rebuilt before
		// its selection is set from this position's quantity.
		ArrayAdapter<String> adapterType = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, arrayQuantity);
		holder.spinnerQuantity.setAdapter(adapterType);

		// position indexes arrayCart directly and must lie within 0..getCount()-1.
		final CartModalClass modal = arrayCart.get(position);

		// Creating the string to be displayed as options
		String stringCnntentFirst = "";

		// Only the first product of each option group is shown, one name per line. Every group
		// needs at least one entry or get(0) throws.
		for (int i = 0; i < modal.getProductsOptions().size(); i++) {
			OptionsProduct modelOption = modal
					.getProductsOptions().get(i).getArrayOptionsProduct().get(0);
			stringCnntentFirst = stringCnntentFirst + modelOption.getName()
					+ "<br>";
		}

		// The parsed cart quantity is matched to a spinner index, e.g. "3" selects index 2. A
		// quantity outside 1..10 matches nothing and keeps the adapter's default selection.
		for (int i = 0; i < arrayQuantity.size(); i++) {
			if (CustomUIConstants.validateInteger(modal.getQuantity()) == Integer
					.parseInt(arrayQuantity.get(i))) {
				holder.spinnerQuantity.setSelection(i);
				break;
			}
		}

		// Filling the values required for the Selected Product
		stringCnntentFirst = "<b>"
				+ modal.getMainProducts().getProduct_name()
				+ "</b><br><font color=#939393>" + stringCnntentFirst
				+ "</font>";

		holder.textProductName.setText(CustomUIConstants
				.noTrailingwhiteLines(Html.fromHtml(stringCnntentFirst)));

		// Asking the fragment to remove the product from the cart
		holder.btnRemoveProduct.setOnClickListener(new View.OnClickListener() {

			// The activity passed to the constructor must be a CartViewFragment, or this cast and
			// the one in the quantity listener throw.
			@Override
			public void onClick(View v) {

				((CartViewFragment) cartViewFragment).setUpRemoveAllPopUp(false, position, mContext);
			}
		});

		// A final copy lets the listener reach this row's price view.
		final ViewHolder hold = holder;

		// If Quantity changed we have to refresh the order amount stored in
		// Hashmap
		holder.spinnerQuantity
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parentView, View selectedView,
							int selectedPosition, long id) {

						((TextView) parentView.getChildAt(0)).setTextColor(Color.BLACK);

						// The spinner index maps back to its quantity, e.g. unit price 12.5 at
						// index 2 gives quantity 3 and a line total of 37.5.
						int quantity = Integer.parseInt(arrayQuantity
								.get(selectedPosition));
						float prodPrice = CustomUIConstants
								.validateFloat(modal.getProduct_price())
								* quantity;

						// A zero or negative total leaves the previous price text shown but is
						// still stored in arrayTotal.
						if (prodPrice > 0) {
							// Updating the Total price each Cart item wise
							String stringTotal = new StringBuilder()
									.append(CustomUIConstants
											.getNumberInTwoDigit(prodPrice))
									.append(" ")
									.append(AppConstants.storeCurrencyUnit)
									.toString();

							// Every '.' in the string becomes a comma, including any inside the
							// currency unit.
							stringTotal = stringTotal.replace('.', ',');


							hold.textProductPrice.setText(stringTotal);
						}

						// Updating hash map for the cart items price

						// Removing the Previous Value by key which is the out
						// position
						arrayTotal.remove(Integer.valueOf(position));

						// Putting the Current Value

						arrayTotal.put(position, prodPrice);

						// Calculating the total value
						float mainTotal = 0.00f;

						// Totals are keyed by row position. Only keys 0..size-1 are summed, and
						// rows whose spinner never fired add nothing.
						for (int i = 0; i < arrayCart.size(); i++) {
							if (arrayTotal.containsKey(i)) {
								mainTotal = mainTotal + arrayTotal.get(i);
							}
						}

						// Setting the value in activity methods
						((CartViewFragment) cartViewFragment).updateMainTotal(
								mainTotal, quantity, modal);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {

					}
				});

		return convertview;

	}

	// Method to animate the removal of a cell
	private void deleteCell(final View v, final int index) {
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				final ViewHolder vh = (ViewHolder) v.getTag();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};

		collapse(v, al);
	}

	// Method to Collapse the removed item
	private void collapse(final View v, Animation.AnimationListener al) {
		// The height is read once, and every frame shrinks from it, e.g. 120 px at time 0.25 gives
		// 90 px.
		final int initialHeight = v.getMeasuredHeight();

		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// The last frame hides the view with GONE instead of setting height 0. The layout
				// height keeps its last shrunk value.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Returns true because the layout height changes during the animation.
				return true;
			}
		};

		if (al != null) {
			anim.setAnimationListener(al);
		}
		anim.setDuration(ANIMATION_DURATION);
		v.startAnimation(anim);
	}

}
