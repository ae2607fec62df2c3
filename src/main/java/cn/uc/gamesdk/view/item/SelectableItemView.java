/*
 * Builds a selectable item: a vertical inner LinearLayout holding a 30dp icon above a single-line
 * label, styled from an ItemStyle. initViews reads the normal and selected drawables and text
 * colors once into fields, so setItemSelected can later swap icon, label color and background
 * without the style. The inner container is fill-parent wide, or 60dp when a positive totalItems
 * is set before initViews runs.
 */
package cn.uc.gamesdk.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.model.ui.style.ItemStyle;
import cn.uc.gamesdk.view.DimenUtil;

import com.nd.Gods.uc.R;

public class SelectableItemView extends LinearLayout {
	
	/**
	 * Fixed ids set on the icon and label so callers can find them with findViewById on this view.
	 */
	public static final int iconId = R.id.ghost_edit;
	public static final int labelId = R.id.helloworld_gl_surfaceview;
	
	private ImageView icon;
	private LinearLayout container;
	private TextView label;
	private Context context;
	
	private Drawable normalIcon;
	private Drawable selectedIcon;
	private Drawable selectedBackground;
	
	private int normalTextColor;
	private int selectedTextColor;
	private int totalItems;
	
	public LinearLayout getContainer() {
		return container;
	}

	public SelectableItemView(Context context, ItemStyle style) {
		this(context , style , 0);
	}

	public SelectableItemView(Context context, ItemStyle style, int totalItems) {
		super(context);			
		this.context = context;
		// Must be assigned before initViews, which reads it when sizing the container.
		this.totalItems = totalItems;
		initViews(style);
	}
	
	public SelectableItemView(Context context, ItemStyle style, String category) {
		super(context);			
		this.context = context;
		// initViews runs while totalItems still holds its default 0, so this item keeps the
		// fill-parent width.
		initViews(style);
		this.totalItems = 0;
	}

	public SelectableItemView(Context context){
		this(context , new ItemStyle());
	}

	private void initViews(ItemStyle style) {
		// container
		container = new LinearLayout(context);
		LayoutParams layout = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Side padding comes from the style; top and bottom are fixed at 3dp and 1dp, all
		// converted from dip to pixels.
		container.setPadding(DimenUtil.dipToPx(style.getPaddingLeft()), DimenUtil.dipToPx(3), DimenUtil.dipToPx(style.getPaddingRight()), DimenUtil.dipToPx(1));
		
		layout.gravity = Gravity.CENTER_HORIZONTAL;
		layout.weight =1;
		// 根据格式化比例 单个视图宽度
		if(totalItems>0)
			layout.width = DimenUtil.dipToPx(60);
		container.setLayoutParams(layout);
		container.setOrientation(LinearLayout.VERTICAL);
		
		// icon
		icon = new ImageView(context);

		layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout.setMargins(0, DimenUtil.dipToPx(1), 0, 0);
		layout.width =DimenUtil.dipToPx(30);
		layout.height = DimenUtil.dipToPx(30);
		layout.gravity = Gravity.CENTER_HORIZONTAL;
		
		icon.setLayoutParams(layout);
		icon.setId(iconId);
		
		normalIcon = DimenUtil.loadDrawable(style.getNormalIcon());
		selectedIcon = DimenUtil.loadDrawable(style.getSelectedIcon());
		selectedBackground = DimenUtil.loadDrawable(style.getSelectedBackground());
		icon.setImageDrawable(normalIcon);
		container.addView(icon);
		
		// label
		label = new TextView(context);
		layout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout.gravity = Gravity.CENTER;

		normalTextColor = style.getNormalTextColor();
		selectedTextColor = style.getSelectedTextColor();
		label.setTextColor(normalTextColor);
		label.setSingleLine();
		label.setText(style.getText());
		label.setLayoutParams(layout);
		label.setTextSize(style.getTextSize());
		label.setId(labelId);
		
		container.addView(label);
		
		addView(container);
		
	}

	public ImageView getIcon() {
		return icon;
	}

	public TextView getLabel() {
		return label;
	}

	public void setItemSelected(boolean selected) {
		if (selected) {
			label.setTextColor(selectedTextColor);
			icon.setImageDrawable(selectedIcon);
			// The selected background goes on this outer view, not the inner container; passing
			// null in the else branch removes it again.
			this.setBackgroundDrawable(selectedBackground);
		} else {
			label.setTextColor(normalTextColor);
			icon.setImageDrawable(normalIcon);
			this.setBackgroundDrawable(null);
		}
	}
	
	
	/**
	 * 获取当前屏幕宽高中较小的一边
	 * @return 
	 */
	private int getScreenMinSize(){
		// Takes the smaller of the display's pixel width and height, so a 480 x 800 screen gives
		// 480 in either orientation. setColumnCount divides it by the column count with integer
		// division, 480 / 7 giving 68 px. It needs this view to have layout params already,
		// because getLayoutParams returns null before the view is added to a parent.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
	}
	
	/**
	 * 设置单个视图的列数
	 * @param piece 布局列数
	 */
	public void setColumnCount(int piece){
		// 根据格式化比例 单个视图宽度
		if(piece>0)
			this.getLayoutParams().width =getScreenMinSize()/piece;
	}
}
