/*
 * Shows option groups as expandable headers with their products as child rows, each row carrying a
 * check image, and lets the user pick at most one product per group. Selection state is kept in
 * three shared structures. arraySelectedVal maps a group position to its chosen child position,
 * arrayView maps it to the image drawn as checked, and selectedProducts holds one single-product
 * copy per chosen group. The image's click listener and onChildClick run the same uncheck, switch
 * and first-pick steps, and each reports the price change and selectedProducts to the fragment
 * through mainTotalChanged. Products passed in as already selected are checked by setButtonIcon
 * when their row is first inflated.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolix.makemevip.R;

import constant.AppConstants;
import constant.CustomUIConstants;

import fragments.OptionsViewFragment;

import java.util.ArrayList;
import java.util.HashMap;

import modelclass.OptionsDataModal;
import modelclass.OptionsProduct;

/**
 * Class for displaying Options for selecting product . 
 */

public class OptionsListAdaptor extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener{

	/**
	 * Inflater from the constructor's context, used for child rows; group headers get their own
	 * from the system service.
	 */
	private LayoutInflater inflater;
	Context mcontext;
	/**
	 * Groups shown by the list; the constructor keeps the caller's list object, so addItem changes
	 * that same list.
	 */
	private ArrayList<OptionsDataModal> arrayMain;
	/**
	 * Selections reported to the fragment, at most one entry per group id, each wrapping exactly
	 * one product.
	 */
	ArrayList<OptionsDataModal> selectedProducts= new ArrayList<OptionsDataModal>();
	/**
	 * Products that start out selected; the constructor replaces this empty list with its
	 * argument, which may be null.
	 */
	ArrayList<OptionsDataModal> selectedTempProducts= new ArrayList<OptionsDataModal>();;
	OptionsViewFragment optionsViewFragment;
	
	/**
	 * Group position to selected child position; as a map key, a group can hold only one
	 * selection.
	 */
	HashMap<Integer, Integer> arraySelectedVal=new HashMap<Integer, Integer>();
	/**
	 * Group position to the check image currently drawn as selected, so a later pick in the same
	 * group can uncheck it.
	 */
	HashMap<Integer, View> arrayView=new HashMap<Integer, View>();
	
	Boolean isProductExist=false;

	/**
	 * Constructor for initialising class variables and setting data to them. 
	 * 
	 * @param pContext is Context of current activity
	 * @param pArrays is containing data to display
	 * @param oF is object of fragment in which this class is used 
	 * @param pIsProductExist  Boolean to check whether to proceed with already available products
	 * @param  pExistTempProducts arraylist of existing products
	 */
	public OptionsListAdaptor(Context pContext, ArrayList<OptionsDataModal> pArrays, OptionsViewFragment oF, Boolean pIsProductExist, ArrayList<OptionsDataModal> pExistTempProducts) { 
		inflater = LayoutInflater.from(pContext); 
		mcontext=pContext;
		optionsViewFragment=oF;
		arrayMain=pArrays; 
		isProductExist=pIsProductExist;
		selectedTempProducts=pExistTempProducts;
	}
	
	// method for adding items to a group 
	public void addItem(OptionsProduct item, OptionsDataModal group) { 
		// contains and indexOf both compare by equals, so when an equal group is already listed,
		// the item goes into that group rather than the one passed in.
		if (!arrayMain.contains(group)) 
			arrayMain.add(group); 
			int index = arrayMain.indexOf(group); 
			ArrayList<OptionsProduct> product = arrayMain.get(index).getArrayOptionsProduct();
			product.add(item); 
			arrayMain.get(index).setArrayOptionsProduct(product); 
	} 
	
	@Override 
	public Object getChild(int groupPosition, int childPosition) { 
		ArrayList<OptionsProduct> chList = arrayMain.get(groupPosition).getArrayOptionsProduct(); 
		return chList.get(childPosition); 
	} 
	
	@Override 
	public long getChildId(int groupPosition, int childPosition) { 
		return childPosition; 
	} 
	
	@Override 
	public View getChildView(int groupPosition, final int childPosition , boolean isLastChild,  View convertView, ViewGroup parent) {
		final ChildHolder holder; 
		// Final copies let the click listener below capture this binding's product and positions.
		final OptionsProduct child = (OptionsProduct) getChild(groupPosition, childPosition); 
		final int pos=childPosition;
		final int posOfSection=groupPosition;
		
		if (convertView == null) { 
			holder = new ChildHolder(); 
			// A new row gets a holder with its three views, stored as the tag so recycled rows
			// skip the lookups.
			convertView = inflater.inflate(R.layout.custom_option_product, null);
			holder.textMain = (TextView) convertView.findViewById(R.id.textProductName);
			holder.btnSelectProduct=(ImageView) convertView.findViewById(R.id.btnSelectProduct);	
			holder.textProductPrice=(TextView) convertView.findViewById(R.id.textProductPrice);
			// Preselection from the existing products runs only when a row is first inflated.
			// Recycled rows take their background from the stored selection.
			setButtonIcon(holder.btnSelectProduct,childPosition,groupPosition,child);
			convertView.setTag(holder);
		} else { 
			holder = (ChildHolder) convertView.getTag(); 
			// A recycled row may have shown another product, so its image is reset from
			// arraySelectedVal. When this row is the selected one, arrayView is pointed at this
			// image so a later switch unchecks the view actually on screen.
			Integer selectedChild=arraySelectedVal.get(groupPosition);
			if(selectedChild!=null && selectedChild==childPosition)
			{
				holder.btnSelectProduct.setBackgroundResource(R.drawable.btn_check);
				arrayView.put(groupPosition, holder.btnSelectProduct);
			}
			else{
				holder.btnSelectProduct.setBackgroundResource(R.drawable.btn_uncheck);
			}
		} 
		holder.textMain.setText(child.getName()); 
		
		// The price shows only for a non-empty value above zero; otherwise it is cleared so a
		// recycled row drops an old price. For example, if getNumberInTwoDigit yields 3.50, the
		// text becomes +3,50 followed by the store currency unit, since every dot in the string is
		// turned into a comma.
		if(CustomUIConstants.validateString(child.getPrice()).length()>0)
		{
			
			if(CustomUIConstants.validateFloat(child.getPrice())>0)
			{
				String totalMain=""+CustomUIConstants.getNumberInTwoDigit(CustomUIConstants.validateFloat(child.getPrice()))+" "+AppConstants.storeCurrencyUnit+"";
				totalMain=totalMain.replace('.', ',');
				holder.textProductPrice.setText("+"+totalMain);
			}
			else{
				holder.textProductPrice.setText("");
			}
		}
		else{
			holder.textProductPrice.setText("");
		}
		
		holder.btnSelectProduct.setTag(childPosition);
		
		holder.btnSelectProduct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				ImageView btnSelect=(ImageView)v;
				
				float total=CustomUIConstants.validateFloat(child.getPrice());
				// A row counts as checked when its background's constant state matches that of
				// btn_check; the drawable is the only selection flag read here.
				if(btnSelect.getBackground().getConstantState().equals(mcontext.getResources().getDrawable(R.drawable.btn_check).getConstantState()))
				{
					btnSelect.setBackgroundResource(R.drawable.btn_uncheck);
					// Unchecking finds the product through the group's stored child index, removes
					// it from selectedProducts by its id and reports the negative price.
					OptionsProduct modal=arrayMain.get(posOfSection).getArrayOptionsProduct().get((arraySelectedVal.get(posOfSection)));
					arrayView.remove(posOfSection);
					arraySelectedVal.remove(posOfSection);
					addOrRemoveProduct(false, null,modal.getId(),null);
					optionsViewFragment.mainTotalChanged(-total, selectedProducts);
					
					
				}else
				{	if(arraySelectedVal.containsKey(posOfSection))
					{	ImageView viewToChange=(ImageView) arrayView.get(posOfSection);
						// Another product in this group is checked, so its image is unchecked, its
						// entry dropped, this one stored and added, and the difference reported.
						// For example, switching from a 1.00 product to a 2.50 one reports 2.50 -
						// 1.00 = 1.50.
						viewToChange.setBackgroundResource(R.drawable.btn_uncheck);
						btnSelect.setBackgroundResource(R.drawable.btn_check);
					
					// The old price must be read before the group's entry is removed from
					// arraySelectedVal two lines below.
					float valueToRemove=CustomUIConstants.validateFloat(arrayMain.get(posOfSection).getArrayOptionsProduct().get((arraySelectedVal.get(posOfSection))).getPrice());
					OptionsProduct modal=arrayMain.get(posOfSection).getArrayOptionsProduct().get((arraySelectedVal.get(posOfSection)));
					arrayView.remove(posOfSection);
					arraySelectedVal.remove(posOfSection);
					
					addOrRemoveProduct(false, null,modal.getId(),null);
					
					arraySelectedVal.put(posOfSection,pos);
					arrayView.put(posOfSection, v);
					
					addOrRemoveProduct(true, child,child.getId(),arrayMain.get(posOfSection));
					optionsViewFragment.mainTotalChanged(total-valueToRemove, selectedProducts);
					
					}
					else{
					// First pick in this group: record it, add it and report the full price.
					arraySelectedVal.put(posOfSection,pos);
					arrayView.put(posOfSection, v);
					
					addOrRemoveProduct(true, child,child.getId(),arrayMain.get(posOfSection));
					
					btnSelect.setBackgroundResource(R.drawable.btn_check);
					
					
					optionsViewFragment.mainTotalChanged(total, selectedProducts);
					}
				}	

				
				
			}
		});
		return convertView; 
	} 
	
	@Override
	public int getChildrenCount(int groupPosition) { 
		return arrayMain.get(groupPosition).getArrayOptionsProduct().size(); 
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
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) { 
		// Header rows are recycled without a holder, so the title view is looked up and its option
		// name set on every call.
		OptionsDataModal group = (OptionsDataModal) getGroup(groupPosition);
		if (convertView == null) { 
			LayoutInflater inf = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			convertView = inf.inflate(R.layout.custom_option_header, null); 
		} 
		TextView textMain = (TextView) convertView.findViewById(R.id.textOptionName);
		textMain.setText(group.getOption()); 
		return convertView; 
	}
	
	/**
	 * Ids are the positions returned by getGroupId and getChildId.
	 */
	@Override
	public boolean hasStableIds() { 
		return true; 
	} 
	
	
	 /**
	  * Views of one product row, kept in the row's tag.
	  */
	 private static class ChildHolder { 
		 TextView textMain;   
		 ImageView btnSelectProduct;
		 TextView textProductPrice;
	  }
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { 
		return true; 
	} 
	
	/**
	 * isAdd chooses the branch. For an add, modal and options must be non-null. For a removal, pos
	 * carries a product id.
	 */
	private void addOrRemoveProduct(Boolean isAdd ,OptionsProduct modal, String pos, OptionsDataModal options) {
		if(isAdd)
		{
			// A new OptionsDataModal is built with the group's id and option name and only the
			// chosen product, so the group's full product list never enters selectedProducts.
			OptionsDataModal optionsDataModal = new OptionsDataModal();
			optionsDataModal.setId(options.getId());
			optionsDataModal.setOption(options.getOption());
			ArrayList<OptionsProduct> arrayProduct= new ArrayList<OptionsProduct>();
			arrayProduct.add(modal);
			optionsDataModal.setArrayOptionsProduct(arrayProduct);
			
			// Walking backwards keeps indices valid while removing earlier entries with the same
			// group id, compared ignoring case; a null group id removes nothing.
			for (int i = selectedProducts.size() - 1; i >= 0; i--) {
				if(options.getId()!=null && options.getId().equalsIgnoreCase(selectedProducts.get(i).getId()))
				{
					selectedProducts.remove(i);
				}
			}
		
			selectedProducts.add(optionsDataModal);
			
		}else{
			// Removal compares pos with the id of each entry's first product, ignoring case, and
			// drops only the first match.
			for (int i = 0; i < selectedProducts.size(); i++) {
				
				if((selectedProducts.get(i).getArrayOptionsProduct().get(0).getId()).equalsIgnoreCase(pos))
				{
					selectedProducts.remove(i);
					break;
				}
				
			}
			
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,int groupPosition, int childPosition, long id) {
		// Runs the same steps as the image's click listener, but the check image is found inside
		// the clicked row and stored in arrayView directly.
		final OptionsProduct child = arrayMain.get(groupPosition).getArrayOptionsProduct().get(childPosition);
		final int pos=childPosition;
		final int posOfSection=groupPosition;
		
		ImageView btnSelect=(ImageView)view.findViewById(R.id.btnSelectProduct);
		
		float total=CustomUIConstants.validateFloat(child.getPrice());
		if(btnSelect.getBackground().getConstantState().equals(mcontext.getResources().getDrawable(R.drawable.btn_check).getConstantState()))
		{
			btnSelect.setBackgroundResource(R.drawable.btn_uncheck);
			OptionsProduct modal=arrayMain.get(posOfSection).getArrayOptionsProduct().get((arraySelectedVal.get(posOfSection)));
			arrayView.remove(posOfSection);
			arraySelectedVal.remove(posOfSection);
			addOrRemoveProduct(false, null,modal.getId(),null);
			optionsViewFragment.mainTotalChanged(-total, selectedProducts);
			
			
		}else
		{	if(arraySelectedVal.containsKey(posOfSection))
			{	ImageView viewToChange=(ImageView) arrayView.get(posOfSection);
				viewToChange.setBackgroundResource(R.drawable.btn_uncheck);
				btnSelect.setBackgroundResource(R.drawable.btn_check);
			
			float valueToRemove=CustomUIConstants.validateFloat(arrayMain.get(posOfSection).getArrayOptionsProduct().get((arraySelectedVal.get(posOfSection))).getPrice());
			OptionsProduct modal=arrayMain.get(posOfSection).getArrayOptionsProduct().get((arraySelectedVal.get(posOfSection)));
			arrayView.remove(posOfSection);
			arraySelectedVal.remove(posOfSection);
			
			addOrRemoveProduct(false, null,modal.getId(),null);
			
			arraySelectedVal.put(posOfSection,pos);
			arrayView.put(posOfSection, btnSelect);
			
			addOrRemoveProduct(true, child,child.getId(),arrayMain.get(posOfSection));
			optionsViewFragment.mainTotalChanged(total-valueToRemove, selectedProducts);
			
			}
			else{
			arraySelectedVal.put(posOfSection,pos);
			arrayView.put(posOfSection, btnSelect);
			
			addOrRemoveProduct(true, child,child.getId(),arrayMain.get(posOfSection));
			
			btnSelect.setBackgroundResource(R.drawable.btn_check);
			
			
			optionsViewFragment.mainTotalChanged(total, selectedProducts);
			}
		}
		// Returning false tells the list the click was not consumed, so its own child-click
		// handling still runs.
		return false;
	}
	
	private void setButtonIcon(ImageView btnSelect,int pos,int sec,OptionsProduct child)
	{
		int childPosition=pos;
		int  groupPosition=sec;
		float total=CustomUIConstants.validateFloat(child.getPrice());
		// A null list preselects nothing. Otherwise each entry's products are scanned for an id
		// equal to this row's product id, ignoring case. A match records the selection, adds it,
		// checks the image and reports the full price.
		if(selectedTempProducts!=null)
		{
			for (int i = 0; i < selectedTempProducts.size(); i++) {
				for (int j = 0; j < selectedTempProducts.get(i).getArrayOptionsProduct().size(); j++) {
					
					if((selectedTempProducts.get(i).getArrayOptionsProduct().get(j).getId()).equalsIgnoreCase(child.getId()))
					{
						arraySelectedVal.put(groupPosition,childPosition);
						arrayView.put(groupPosition, btnSelect);
						
						addOrRemoveProduct(true, child,child.getId(),arrayMain.get(groupPosition));
						
						btnSelect.setBackgroundResource(R.drawable.btn_check);
						
						
						optionsViewFragment.mainTotalChanged(total, selectedProducts);
						
						// Leaves only the scan of the current entry's products; the outer loop
						// goes on to the next entry.
						break;
					}	
					
					
					
				}
			}

		}


		
	}

	
	

}
