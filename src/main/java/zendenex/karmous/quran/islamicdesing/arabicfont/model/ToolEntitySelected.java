/*
 * Builds the handle bitmaps drawn around a selected item, places them each frame from an
 * eight-value point array, and hit-tests touches to record which handle was pressed. Every size
 * derives from the distance passed to a constructor. `draw` writes each handle's hit rectangle,
 * and `onDown` then reads those rectangles, so drawing must happen before touches are tested.
 * `isMove`, `isGroup`, `isFollowEntity` and `isShowIconTool` decide which handles are drawn or
 * hittable. `mTypeSelect` carries the pressed handle from `onDown` to the `isXxx` queries until
 * `onReset` clears it. Scale, rotation and center values are only stored for callers and never
 * affect drawing here.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.content.res.AppCompatResources;

import zendenex.karmous.quran.islamicdesing.arabicfont.R;

import java.util.ArrayList;
import java.util.List;

public class ToolEntitySelected {
	/**
	 * The pressed handle, or null when none is pressed. `onDown` and `setmTypeSelect` set it,
	 * `onReset` clears it, and every `isXxx` query compares against it.
	 */
	private ToolEntityModel.Type mTypeSelect;
	/**
	 * `onDown` overwrites this one instance in place, so a reference returned by `getPointDown`
	 * sees later touches. `release` sets it to null.
	 */
	private PointF pointDown = new PointF();
	private PointF currentCenter = null;
	private final Matrix matrix = new Matrix();
	private boolean isBrushView;
	private float oldRotation = 0f;
	/**
	 * Touch slack that `contains` adds on every side of a handle's rectangle: 0.385 of the large
	 * icon width, for example 23.1 px for a 60 px icon.
	 */
	private float padding_onClick,padding_onClick_XY;
	/**
	 * `centerBtmX`/`centerBtmY` are half the large icon and act as its rotation pivot.
	 * `centerScaleX`/`centerScaleY` are half the edge handle and are also subtracted to center
	 * that handle on an edge midpoint; they stay 0 in the second constructor.
	 */
	private float centerBtmX, centerBtmY, centerScaleX, centerScaleY;
	/**
	 * Offsets of the large icons from the points: with size 60, top is 66, bottom about 6, left 60
	 * and right 0.
	 */
	private float paddingLeft, paddingRight, paddingTop, paddingBottom;
	/**
	 * While true, `draw` returns at once, so no handles are painted during a drag.
	 */
	private boolean isMove;
	/**
	 * Reassigned during construction because `drawBg` reads it; its final value, distance * 0.06,
	 * gives the icon extent and the DELETE inset in `draw`.
	 */
	private int size;
	private boolean isShowIconTool;
	private boolean isGroup;
	private boolean isFollowEntity;
	/**
	 * List order is both the drawing order and the hit-test priority in `onDown`.
	 */
	private List<ToolEntityModel> toolEntityModels = new ArrayList<>();
	private boolean isVisible = true;
	private float scaleX, scaleY,scaleTextX;
	private float factor;
	private float distance;

	public void setMove(boolean move) {
		this.isMove = move;
	}

	/**
	 * With distance 1000, the edge handle is 30 px with a 3 px black border, and the round icons
	 * are 60 px with glyphs inset 15 px (scale, rotate, duplicate) or 9 px (delete, settings);
	 * factor is 0.3.
	 */
	public ToolEntitySelected(Context context, int distancePoint, Bitmap.Config config) {
		this.distance=distancePoint;
		this.factor=distance*0.0003f;
		Bitmap bitmap;
		size = (int) (distance * 0.03f);
		bitmap = Bitmap.createBitmap(size, size, config);
		int border = (int) (bitmap.getWidth() * 0.1f);
		Canvas canvas = new Canvas(bitmap);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.WHITE);
		gd.setStroke(border, Color.BLACK);
		gd.setBounds(border, border, bitmap.getWidth() - border, bitmap.getHeight() - border);
		gd.draw(canvas);
		// SCALE_X_RIGHT and SCALE_Y_BOTTOM share this one bitmap instance.
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.SCALE_X_RIGHT, bitmap));
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.SCALE_Y_BOTTOM, bitmap));
		centerScaleX = bitmap.getWidth() * 0.5f;
		centerScaleY = bitmap.getHeight() * 0.5f;
		// `size` must change before `drawBg`, which sizes the circle background from the field.
		size = (int) (distance * 0.06f);
		int stroke = (int) (size * 0.25f);
		bitmap = Bitmap.createBitmap(size, size, config);
		// The one `Canvas` is pointed at each new bitmap in turn instead of being recreated.
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icone_scale);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.SCALE, bitmap));
		padding_onClick = bitmap.getWidth() * 0.385f;
		padding_onClick_XY = bitmap.getWidth() * 0.18f;
		centerBtmX = bitmap.getWidth() * 0.5f;
		centerBtmY = bitmap.getHeight() * 0.5f;
		// `paddingBottom` ends up as 0.1 * size, and `paddingRight` as 0.
		paddingTop = size * 1.1f;
		paddingBottom = paddingTop - size;
		paddingLeft = size;
		paddingRight = paddingLeft - size;
		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.icone_rotate);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.ROTATE, bitmap));


		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.icone_duplicate);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.DUPLICATE, bitmap));


		size = (int) (distance * 0.06f);
		// The value is recomputed unchanged; only the smaller 0.15 inset makes the delete and
		// settings glyphs fill more of their circle.
		stroke = (int) (size * 0.15f);
		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.icone_delete);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.DELETE, bitmap));


		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.ic_settings);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.ICON_SETUP, bitmap));
	}

	/**
	 * Same as the other constructor without the two edge handles; the swapped parameter order is
	 * what tells the overloads apart. The list here is SCALE, ROTATE, DUPLICATE, DELETE,
	 * ICON_SETUP, and `centerScaleX`/`centerScaleY` keep their default 0.
	 */
	public ToolEntitySelected(Context context, Bitmap.Config config,int distancePoint) {
		Bitmap bitmap;
		this.distance=distancePoint;
		this.factor=distance*0.0003f;
		size = (int) (distance * 0.06f);
		int stroke = (int) (size * 0.25f);
		bitmap = Bitmap.createBitmap(size, size, config);
		Canvas canvas = new Canvas(bitmap);
		drawBg(canvas, context);
		Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.icone_scale);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.SCALE, bitmap));
		padding_onClick = bitmap.getWidth() * 0.385f;
		padding_onClick_XY = bitmap.getWidth() * 0.18f;
		centerBtmX = bitmap.getWidth() * 0.5f;
		centerBtmY = bitmap.getHeight() * 0.5f;
		paddingTop = size * 1.1f;
		paddingBottom = paddingTop - size;
		paddingLeft = size;
		paddingRight = paddingLeft - size;
		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.icone_rotate);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.ROTATE, bitmap));


		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.icone_duplicate);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.DUPLICATE, bitmap));


		size = (int) (distance * 0.06f);
		stroke = (int) (size * 0.15f);
		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.icone_delete);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.DELETE, bitmap));


		bitmap = Bitmap.createBitmap(size, size, config);
		canvas.setBitmap(bitmap);
		drawBg(canvas, context);
		drawable = AppCompatResources.getDrawable(context, R.drawable.ic_settings);
		drawable.setBounds(stroke, stroke, size - stroke, size - stroke);
		drawable.draw(canvas);
		toolEntityModels.add(new ToolEntityModel(ToolEntityModel.Type.ICON_SETUP, bitmap));
	}

	public void setmTypeSelect(ToolEntityModel.Type mTypeSelect) {
		this.mTypeSelect = mTypeSelect;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Fills the whole `size` × `size` bitmap with the circle background before a glyph is drawn
	 * over it, so callers set `size` first.
	 */
	private void drawBg(Canvas canvas, Context context) {
		Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.circle_bg);
		drawable.setBounds(0, 0, size, size);
		drawable.draw(canvas);
	}

	public float getDistance() {
		return distance;
	}

	/**
	 * `distance` * 0.0003, fixed at construction.
	 */
	public float getFactor() {
		return factor;
	}

	public float getPaddingLeft() {
		return paddingLeft;
	}

	/**
	 * Always 0 after either constructor, since `paddingLeft` is set to `size`.
	 */
	public float getPaddingRight() {
		return paddingRight;
	}

	/**
	 * The scale, text-scale, center and rotation setters only store values for callers; `draw`
	 * ignores them.
	 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	public void setScaleText(float scaleX) {
		this.scaleTextX = scaleX;
	}

	public void setScale(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleTextX() {
		return scaleTextX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setCurrentCenter(PointF currentCenter) {
		this.currentCenter = currentCenter;
	}

	public PointF getCurrentCenter() {
		return currentCenter;
	}

	/**
	 * Reads `arrPoint` as four x,y pairs at indices 0–7. For each visible handle it stores a hit
	 * rectangle and draws the bitmap rotated about its own center by `rotation`; the stored
	 * rectangles stay axis-aligned. `matrix` is reset per handle because it is shared.
	 */
	public void draw(Canvas canvas, float[] arrPoint, float rotation, Paint paint) {
		if (isMove) {
			return;
		}
		for (ToolEntityModel toolEntityModel : toolEntityModels) {
			// DUPLICATE shows only for groups, edge handles hide while following an entity, and
			// the settings icon shows only when enabled.
			if ((toolEntityModel.getType()==ToolEntityModel.Type.DUPLICATE && !isGroup) ||
					((toolEntityModel.getType() == ToolEntityModel.Type.SCALE_X_RIGHT || toolEntityModel.getType() == ToolEntityModel.Type.SCALE_Y_BOTTOM) && isFollowEntity)
					|| (!isShowIconTool && toolEntityModel.getType()== ToolEntityModel.Type.ICON_SETUP)) {
				continue;
			}
			matrix.reset();
			if (toolEntityModel.getType() == ToolEntityModel.Type.SCALE_X_RIGHT) {
				// Midpoint of the second and third pairs: (100,0) and (100,50) give (100,25).
				float x = arrPoint[4] - (arrPoint[4] - arrPoint[2]) * 0.5f;
				float y = arrPoint[5] - (arrPoint[5] - arrPoint[3]) * 0.5f;
				toolEntityModel.getRect().set(x, y, x + toolEntityModel.getBitmap().getWidth(), y + toolEntityModel.getBitmap().getHeight());
				matrix.postRotate(rotation, centerScaleX, centerScaleY);
				// Subtracting the half size centers the drawn bitmap on the midpoint, while the
				// stored rectangle's top-left sits at the midpoint.
				matrix.postTranslate(toolEntityModel.getRect().left - centerScaleX, toolEntityModel.getRect().top - centerScaleY);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}
			if (toolEntityModel.getType() == ToolEntityModel.Type.SCALE_X_LEFT) {
				float x = arrPoint[6] - (arrPoint[6] - arrPoint[0]) * 0.5f;
				float y = arrPoint[7] - (arrPoint[7] - arrPoint[1]) * 0.5f;
				toolEntityModel.getRect().set(x, y, x + toolEntityModel.getBitmap().getWidth(), y + toolEntityModel.getBitmap().getHeight());
				matrix.postRotate(rotation, centerScaleX, centerScaleY);
				matrix.postTranslate(toolEntityModel.getRect().left - centerScaleX, toolEntityModel.getRect().top - centerScaleY);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}
			if (toolEntityModel.getType() == ToolEntityModel.Type.SCALE_Y_BOTTOM) {
				// Midpoint of the third and fourth pairs.
				float x = arrPoint[4] - (arrPoint[4] - arrPoint[6]) * 0.5f;
				float y = arrPoint[5] - (arrPoint[5] - arrPoint[7]) * 0.5f;
				toolEntityModel.getRect().set(x, y, x + toolEntityModel.getBitmap().getWidth(), y + toolEntityModel.getBitmap().getHeight());
				matrix.postRotate(rotation, centerScaleX, centerScaleY);
				matrix.postTranslate(toolEntityModel.getRect().left - centerScaleX, toolEntityModel.getRect().top - centerScaleY);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}
			if (toolEntityModel.getType() == ToolEntityModel.Type.SCALE_Y_TOP) {
				float x = arrPoint[2] - (arrPoint[2] - arrPoint[0]) * 0.5f;
				float y = arrPoint[3] - (arrPoint[3] - arrPoint[1]) * 0.5f;
				toolEntityModel.getRect().set(x, y, x + toolEntityModel.getBitmap().getWidth(), y + toolEntityModel.getBitmap().getHeight());
				matrix.postRotate(rotation, centerScaleX, centerScaleY);
				matrix.postTranslate(toolEntityModel.getRect().left - centerScaleX, toolEntityModel.getRect().top - centerScaleY);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}


			if (toolEntityModel.getType() == ToolEntityModel.Type.DELETE) {
				// First pair (200,300) with size 60 gives x 140 and y 234; the 3 px inset makes
				// the rectangle (143,237)–(197,291), and the bitmap is drawn from (143,237).
				float x = arrPoint[0] - paddingLeft;
				float y = arrPoint[1] - paddingTop;
				float padding=size*0.05f;
				toolEntityModel.getRect().set(x+padding, y+padding, x + size-padding, y + size-padding);
				matrix.postRotate(rotation, centerBtmX, centerBtmY);
				matrix.postTranslate(toolEntityModel.getRect().left, toolEntityModel.getRect().top);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}

			if (toolEntityModel.getType() == ToolEntityModel.Type.SCALE) {
				// One icon width left of the fourth pair's x and 0.1 size below its y.
				float y = arrPoint[7] + paddingBottom;
				float x = arrPoint[6] - paddingLeft;
				toolEntityModel.getRect().set(x, y, x + toolEntityModel.getBitmap().getWidth(), y + toolEntityModel.getBitmap().getHeight());
				matrix.postRotate(rotation, centerBtmX, centerBtmY);
				matrix.postTranslate(toolEntityModel.getRect().left, toolEntityModel.getRect().top);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}

			if (toolEntityModel.getType() == ToolEntityModel.Type.ROTATE) {
				// `paddingRight` is 0, so the icon's left edge is the second pair's x, and its
				// bottom edge ends 0.1 size above that pair's y.
				float left = arrPoint[2] + paddingRight;
				float top = (arrPoint[3] - paddingTop);
				toolEntityModel.getRect().set(left, top, 0, 0);
				toolEntityModel.getRect().right = toolEntityModel.getRect().left + size;
				toolEntityModel.getRect().bottom = toolEntityModel.getRect().top + size;
				matrix.postRotate(rotation, centerBtmX, centerBtmY);
				matrix.postTranslate(toolEntityModel.getRect().left, toolEntityModel.getRect().top);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}

			if (toolEntityModel.getType() == ToolEntityModel.Type.DUPLICATE) {
				// Top-left at the third pair, pushed down by 0.1 size.
				float left = arrPoint[4] + paddingRight;
				float top = (arrPoint[5] + paddingBottom);
				toolEntityModel.getRect().set(left, top, 0, 0);
				toolEntityModel.getRect().right = toolEntityModel.getRect().left + size;
				toolEntityModel.getRect().bottom = toolEntityModel.getRect().top + size;
				matrix.postRotate(rotation, centerBtmX, centerBtmY);
				matrix.postTranslate(toolEntityModel.getRect().left, toolEntityModel.getRect().top);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}
			if (toolEntityModel.getType() == ToolEntityModel.Type.ICON_SETUP) {
				// Same spot as DELETE without the inset; it comes later in the list, so it is
				// painted over DELETE.
				float left = arrPoint[0] - paddingLeft;
				float top = (arrPoint[1] - paddingTop);

				toolEntityModel.getRect().set(left, top, 0, 0);
				toolEntityModel.getRect().right = toolEntityModel.getRect().left + size;
				toolEntityModel.getRect().bottom = toolEntityModel.getRect().top + size;
				matrix.postRotate(rotation, centerBtmX, centerBtmY);
				matrix.postTranslate(toolEntityModel.getRect().left, toolEntityModel.getRect().top);
				canvas.drawBitmap(toolEntityModel.getBitmap(), matrix, paint);
			}

		}
	}

	/**
	 * `onDown` must not run after this, since it writes into `pointDown`, which is now null.
	 */
	public void release() {
		pointDown = null;
		for (ToolEntityModel toolEntityModel : toolEntityModels) {
			toolEntityModel.release();
		}
	}

	/**
	 * True only for the eight listed handle types; ICON_SETUP, SCALE_TWO_FINGER and null give
	 * false.
	 */
	public boolean isClick() {
		return isDelete() ||
				isDuplicate() ||
				isScaleX_right() ||
				isScaleX_left() ||
				isScaleY_top() ||
				isScaleY_bottom() ||
				isScale() ||
				isRotate();
	}

	/**
	 * Tests against the rectangles from the last `draw`, so `draw` should have run with the
	 * current points. Picking the settings icon also hides it, so the next `draw` omits it and
	 * DELETE becomes hittable again.
	 */
	public void onDown(float x, float y) {
		pointDown.x = x;
		pointDown.y = y;
		mTypeSelect = null;
		for (ToolEntityModel toolEntityModel : toolEntityModels) {
			// This matches draw(): a DUPLICATE handle is never hit outside a group, and DELETE is
			// not hit while the settings icon is drawn over it.
			if ((toolEntityModel.getType()==ToolEntityModel.Type.DUPLICATE && !isGroup)
					|| (toolEntityModel.getType()==ToolEntityModel.Type.DELETE && isShowIconTool)
					) {
				continue;
			}
			// The first match in list order wins. While the settings icon is shown, it is picked
			// instead of DELETE.
			if (contains(toolEntityModel.getRect(), x, y)) {
				mTypeSelect = toolEntityModel.getType();
				if(mTypeSelect== ToolEntityModel.Type.ICON_SETUP){
					isShowIconTool=false;
				}
				break;
			}
		}
	}

	/**
	 * Inclusive test on the rectangle grown by `padding_onClick` on each side: for 143..197 and
	 * slack 23.1, x from 119.9 to 220.1 hits.
	 */
	private boolean contains(RectF rect, float x, float y) {
		return x >= rect.left - padding_onClick &&
				x <= rect.right + padding_onClick &&
				y >= rect.top - padding_onClick &&
				y <= rect.bottom + padding_onClick;
	}

	private boolean containsXY(RectF rect, float x, float y) {
		return x >= rect.left - padding_onClick_XY &&
				x <= rect.right + padding_onClick_XY &&
				y >= rect.top - padding_onClick_XY &&
				y <= rect.bottom + padding_onClick_XY;
	}

	/**
	 * While true, `draw` omits the two edge scale handles.
	 */
	public void setFollowEntity(boolean followEntity) {
		isFollowEntity = followEntity;
	}

	public boolean isScaleX_right() {
		return mTypeSelect== ToolEntityModel.Type.SCALE_X_RIGHT;
	}

	public boolean isScaleX_left() {
		return mTypeSelect== ToolEntityModel.Type.SCALE_X_LEFT;
	}

	public boolean isScaleY_top() {
		return mTypeSelect== ToolEntityModel.Type.SCALE_Y_TOP;
	}

	/**
	 * No model in the list has SCALE_TWO_FINGER, so `onDown` never selects it; only
	 * `setmTypeSelect` can.
	 */
	public boolean isScale_TwoFinger() {
		return mTypeSelect== ToolEntityModel.Type.SCALE_TWO_FINGER;
	}
	public boolean isScaleY_bottom() {
		return mTypeSelect== ToolEntityModel.Type.SCALE_Y_BOTTOM;
	}

	public boolean isDelete() {
		return mTypeSelect== ToolEntityModel.Type.DELETE;
	}

	public boolean isDuplicate() {
		return mTypeSelect== ToolEntityModel.Type.DUPLICATE;
	}

	public boolean isRotate() {
		return mTypeSelect== ToolEntityModel.Type.ROTATE;
	}

	public boolean isScale() {
		return mTypeSelect== ToolEntityModel.Type.SCALE;
	}

	public PointF getPointDown() {
		return pointDown;
	}

	public float getOldRotation() {
		return oldRotation;
	}

	/**
	 * Hides all handles until `onReset` or `setMove(false)`.
	 */
	public void onMove() {
		isMove = true;
	}

	public void setBrushView(boolean brushView) {
		isBrushView = brushView;
	}

	public void setGroup(boolean group) {
		isGroup = group;
	}

	public boolean isGroup() {
		return isGroup;
	}

	/**
	 * Ends an interaction: handles are drawn again, the selection is cleared, and each model is
	 * reset.
	 */
	public void onReset() {
		isMove = false;
		mTypeSelect = null;
		for (ToolEntityModel toolEntityModel : toolEntityModels) {
		toolEntityModel.reset();
		}
	}

	public void setRotation(float oldRotation) {
		this.oldRotation = oldRotation;
	}

	public boolean isIconTool() {
		return mTypeSelect== ToolEntityModel.Type.ICON_SETUP;
	}

	public void setToolIcon() {
		// XOR with true flips visibility, so each call toggles the settings icon, and with it
		// whether DELETE can be hit.
		isShowIconTool^=true;
	}

	public void setIconTool(boolean isShowIconTool) {
		this.isShowIconTool = isShowIconTool;
	}
}
