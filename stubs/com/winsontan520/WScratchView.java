// Stand-in for WScratchView (com.winsontan520.WScratchView, a scratch-card view). The scratch
// drawable covers the view; finger moves scratch it off in small squares, showing what lies behind
// the view. While the finger moves, the callback hears the scratched share of the view in percent;
// when the finger is lifted, it hears onDetach(true). (com.winsontan520.R comes from aapt.)
package com.winsontan520;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WScratchView extends View {

	public interface OnScratchCallback {
		void onScratch(float percentage);

		void onDetach(boolean fingerDetach);
	}

	// The view is scratched in squares of this size; a finger clears the square it touches and
	// those around it.
	private static final int CELL_DP = 12;

	private final float cellSize;
	private final Path scratchedPath = new Path();
	private boolean[][] scratched = new boolean[0][0];
	private int scratchedCount;
	private Drawable scratchDrawable;
	private OnScratchCallback callback;
	private boolean scratchAll;
	private float lastX;
	private float lastY;

	public WScratchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cellSize = CELL_DP * getResources().getDisplayMetrics().density;
	}

	public void setScratchDrawable(Drawable drawable) {
		scratchDrawable = drawable;
		invalidate();
	}

	public void setOnScratchCallback(OnScratchCallback callback) {
		this.callback = callback;
	}

	// true clears the whole cover at once
	public void setScratchAll(boolean scratchAll) {
		this.scratchAll = scratchAll;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		scratched = new boolean[(int) Math.ceil(h / cellSize)][(int) Math.ceil(w / cellSize)];
		scratchedCount = 0;
		scratchedPath.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scratchAt(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// the squares along the way from the last point, half a square apart
			int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (cellSize / 2));
			for (int i = 1; i <= steps; i++) {
				scratchAt(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (callback != null) {
				callback.onDetach(true);
			}
			return true;
		default:
			return true;
		}
		lastX = x;
		lastY = y;
		invalidate();
		if (callback != null) {
			callback.onScratch(getPercentage());
		}
		return true;
	}

	private void scratchAt(float x, float y) {
		int row = (int) (y / cellSize);
		int column = (int) (x / cellSize);
		for (int r = row - 1; r <= row + 1; r++) {
			for (int c = column - 1; c <= column + 1; c++) {
				if (r >= 0 && r < scratched.length && c >= 0 && c < scratched[r].length && !scratched[r][c]) {
					scratched[r][c] = true;
					scratchedCount++;
					scratchedPath.addRect(c * cellSize, r * cellSize, (c + 1) * cellSize, (r + 1) * cellSize,
							Path.Direction.CW);
				}
			}
		}
	}

	private float getPercentage() {
		int cells = scratched.length == 0 ? 0 : scratched.length * scratched[0].length;
		return cells == 0 ? 0 : scratchedCount * 100f / cells;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (scratchAll || scratchDrawable == null) {
			return;
		}
		canvas.save();
		canvas.clipOutPath(scratchedPath);
		scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
		scratchDrawable.draw(canvas);
		canvas.restore();
	}
}
