package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.synolix.makemevip.R;

/**
 * The answer of coupons/add_coupons_data/ for one coupon (CouponName, Price). Code "1": the
 * coupon is bought, the user can open the purchases. Code "2": it must be paid; the card
 * registration the server handed out (action, mangodata, accessKeyRef, createdCardRegister,
 * return_url, store_id) goes on to Payment with the other extras.
 */
public class Fragment_Coupon_Buy extends Activity {

	TextView textCouponName, textPrice, textMessage;
	Button btnNext;
	ImageView btnClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coupon_buy);

		textCouponName = (TextView) findViewById(R.id.txtCouponBuyName);
		textPrice = (TextView) findViewById(R.id.txtCouponBuyPrice);
		textMessage = (TextView) findViewById(R.id.txtCouponBuyMessage);
		btnNext = (Button) findViewById(R.id.btnCouponBuyNext);
		btnClose = (ImageView) findViewById(R.id.btnCouponBuyClose);

		SVG svgClose = SVGParser.getSVGFromResource(getResources(), R.drawable.close_cross_white1);
		btnClose.setImageDrawable(svgClose.createPictureDrawable());

		final Bundle extras = getIntent().getExtras();
		textCouponName.setText(extras.getString("CouponName"));
		// The price may hold an HTML entity for the currency, as Payment shows it.
		textPrice.setText(Html.fromHtml(extras.getString("Price")));

		if ("2".equals(extras.getString("Code"))) {
			textMessage.setText(getResources().getString(R.string.coupon_buy_pay));
			btnNext.setText(getResources().getString(R.string.coupon_buy_pay_button));
			btnNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Fragment_Coupon_Buy.this, Payment.class);
					i.putExtras(extras);
					startActivity(i);
					finish();
				}
			});
		} else {
			textMessage.setText(getResources().getString(R.string.coupon_buy_done));
			btnNext.setText(getResources().getString(R.string.coupon_buy_see_purchases));
			btnNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Fragment_Coupon_Buy.this, PurchaseViewFragment.class));
					finish();
				}
			});
		}

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
