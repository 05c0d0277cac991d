/*
 * Feeds an animated expandable list with categories as headers and their products as child rows.
 * Child rows are built in getRealChildView and counted in getRealChildrenCount, the methods this
 * class overrides from AnimatedExpandableListAdapter. Each product row shows a bold name with its
 * reference in grey, an HTML description, a comma-decimal price and a picture loaded by Universal
 * Image Loader. Headers rotate an arrow image to show whether the group is open.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synolix.makemevip.R;

import constant.CustomUIConstants;

import extra.AnimatedExpandableListView;

import java.util.ArrayList;

import modelclass.CategoryListData;
import modelclass.ProductListData;

/**
 * This class display list of products for takeaway mainstore
 *
 */
public class ProductListAdaptor extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	Context mcontext;
	private LayoutInflater inflater;
	/**
	 * The caller's category list, held by reference; addItem adds to it.
	 */
	private ArrayList<CategoryListData> arrayMain;

	DisplayImageOptions options;
	static Typeface openSenceRegular;
	static Typeface openSenceBold;

	public ProductListAdaptor(Context pContext,	ArrayList<CategoryListData> pArrays) {
		mcontext = pContext;
		inflater = LayoutInflater.from(pContext);
		arrayMain = pArrays;

		// Image options shared by all rows. They cache in memory and on disk, show the noimage
		// drawable while loading, for an empty address and on failure, apply EXIF orientation, and
		// decode RGB_565 bitmaps at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// method for adding items to a group
	public void addItem(ProductListData item, CategoryListData group) {
		// contains and indexOf compare by equals, so an equal category already listed receives the
		// product.
		if (!arrayMain.contains(group))
			arrayMain.add(group);
		int index = arrayMain.indexOf(group);
		ArrayList<ProductListData> product = arrayMain.get(index)
				.getProductList();
		product.add(item);
		arrayMain.get(index).setProductList(product);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<ProductListData> chList = arrayMain.get(groupPosition)
				.getProductList();
		return chList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return arrayMain.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return arrayMain.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CategoryListData group = (CategoryListData) getGroup(groupPosition);
		GroupHolder holder;
		// The holder keeps the header's title and arrow views in the tag so recycled headers skip
		// findViewById.
		if (convertView == null) {
			holder  = new GroupHolder();
			convertView = inflater.inflate(R.layout.custom_takeaway_productheader,	null);
			
			holder.title= (TextView) convertView.findViewById(R.id.textCategoryHeader);
			holder.imageRotate=(ImageView) convertView.findViewById(R.id.imageRotate);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder) convertView.getTag();
		}
		// Rotation is set on every bind because a recycled header may come from a group in the
		// other state: 0 degrees when expanded, 270 when collapsed.
		if (isExpanded)
            holder.imageRotate.setRotation(0.0f);
        else
        	holder.imageRotate.setRotation(270.0f);
		
		holder.title.setText(group.getCategory_name());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getRealChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		ProductListData child = (ProductListData) getChild(groupPosition,childPosition);

		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.custom_takeaway_product,null);
			holder.textName = (TextView) convertView.findViewById(R.id.textProduct);
			holder.textProductDesc = (TextView) convertView.findViewById(R.id.textProductDesc);
			holder.imageProduct = (ImageView) convertView.findViewById(R.id.imageProduct);
			holder.textProductPrice = (TextView) convertView.findViewById(R.id.textProductPrice);
			// ImageLoader.getInstance returns the library's shared loader, kept in the holder for
			// the display call below.
			holder.imageLoder = ImageLoader.getInstance();

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		// A non-blank reference is wrapped in parentheses and shown after the bold name in grey;
		// reference A12 gives (A12). A blank reference leaves only a space inside the grey font.
		String ref=CustomUIConstants.validateString(child.getReference().toString());
		if(ref.trim().length()!=0)
		{
			ref="("+ref+")";
		}
		String full_title = "<b>"+ CustomUIConstants.validateString(child.getProduct_name().toString())+ "</b><font color=#939393> "+ref+"</font>";
		holder.textName.setText(CustomUIConstants.noTrailingwhiteLines(Html.fromHtml(full_title)));
		// The description is trimmed, parsed as HTML and passed through noTrailingwhiteLines, as
		// the title is.
		String desc=CustomUIConstants.validateString(child.getProduct_description()).trim();
		holder.textProductDesc.setText(CustomUIConstants.noTrailingwhiteLines(Html.fromHtml(desc)));
		
		// The price shows only above zero; otherwise it is cleared so a recycled row does not keep
		// an earlier price. The formatted number gets the product's own store currency after a
		// space, and every dot becomes a comma.
		if(CustomUIConstants.validateFloat(child.getPrice())>0)
		{
			String totalMain=""+CustomUIConstants.getNumberInTwoDigit(CustomUIConstants.validateFloat(child.getPrice()))+" "+child.getStore_currency();
			totalMain=totalMain.replace('.', ',');
			holder.textProductPrice.setText(totalMain);
			
		}else{
			holder.textProductPrice.setText("");
		}
		
		
		// An empty image address hides the picture. Otherwise the loader fills it and it is made
		// visible, undoing a GONE left by an earlier product on this recycled row.
		if (CustomUIConstants.validateString(child.getProduct_main_image()).length() == 0)
			holder.imageProduct.setVisibility(View.GONE);
		else {
			String strImageName = child.getProduct_main_image();
			holder.imageLoder.displayImage(strImageName,holder.imageProduct,options);
			holder.imageProduct.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/*********** Class to keep Child View elements******************/

	private static class ChildHolder {

		ImageView imageProduct;

		TextView textName;
		TextView textProductDesc;
		TextView textProductPrice;

		ImageLoader imageLoder;
	}
	
	private static class GroupHolder {
		TextView title;
		ImageView imageRotate;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return arrayMain.get(groupPosition).getProductList().size();
	}

}
