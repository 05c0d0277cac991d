package extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures to the height of all its groups and children, so the
 * screen's ScrollView scrolls it together with the rest of the page.
 */
public class ExpandableScrollView extends ExpandableListView {

	public ExpandableScrollView(Context context) {
		super(context);
	}

	public ExpandableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
