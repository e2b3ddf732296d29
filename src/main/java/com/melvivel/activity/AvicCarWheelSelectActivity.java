/*
 * Shows a bottom-anchored, full-width wheel picker over the cost-center items passed in the
 * "listData" extra and returns the chosen one. Each item becomes a PickersBean whose show id is
 * its list index, so a wheel selection maps straight back to the source item. Confirm returns the
 * selected item under "modelBean" with result code 8. Tapping the area above the wheel closes the
 * screen without setting a result.
 */
package com.melvivel.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivel.base.AvicCarBaseActivity;
import com.melvivel.bean.AvicCarFeiYongCenterBean;
import com.melvivel.bean.PickersBean;
import com.melvivel.ui.view.PickerScrollView;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用中心滚轮选择主体
 */

public class AvicCarWheelSelectActivity extends AvicCarBaseActivity implements View.OnClickListener {
	// 确定
	private TextView txv;
	// 滚轮界面
	private PickerScrollView pickerscrlllview;
	/**
	 * Wheel entries built in the same order as listYuan, so entry i stands for listYuan item i.
	 */
	private List<PickersBean> list;
	// 最新的选择
	private AvicCarFeiYongCenterBean.SubModelBean selectedModel;
	// 数据源的集合
	private List<AvicCarFeiYongCenterBean.SubModelBean> listYuan;
	private String[] name;
	private String[] id;
	private RelativeLayout layoutAbove;
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_view);
		listYuan = (List<AvicCarFeiYongCenterBean.SubModelBean>)getIntent().getSerializableExtra("listData");
        pickerscrlllview = (PickerScrollView)this.findViewById(R.id.minute_pv);
        txv = (TextView)this.findViewById(R.id.ok_txv);
        layoutAbove = this.findViewById(R.id.layout_above);
        layoutAbove.setOnClickListener(this);
        txv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// selectedModel starts as the first item, so confirming without scrolling returns
				// item 0.
				intent.putExtra("modelBean",selectedModel);
				setResult(8, intent);
				finish();
			}
		});
        // 滚轮移动监听器
        pickerscrlllview.setOnSelectListener(pickerListener);
		// Reads the theme's window animation style, then the close enter and exit animation ids
		// from it; a missing id reads as 0.
		int[] attrsArray = new int[]{android.R.attr.windowAnimationStyle};
		TypedArray typedArray = getTheme().obtainStyledAttributes(attrsArray);
		int windowAnimStyleResId = typedArray.getResourceId(0, 0);
		typedArray.recycle();

		typedArray = getTheme().obtainStyledAttributes(windowAnimStyleResId,
				new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
		activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
		activityCloseExitAnimation = typedArray.getResourceId(1, 0);
		typedArray.recycle();
		// 设置布局显示的位置
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// 覆盖宽度
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(wl);
		// 创建滚轮的数据
		list = new ArrayList<PickersBean>();
		for (int i = 0; i < listYuan.size(); i++) {
			// The index is stored as a string show id; the third item gets "2", which onSelect
			// parses back to listYuan.get(2).
			list.add(new PickersBean(listYuan.get(i).getName(), i + ""));
		}

		pickerscrlllview.setData(list);
		// 默认选择第一条
		pickerscrlllview.setSelected(0);
		// Expects at least one item, since get(0) is called without a size check.
		selectedModel = listYuan.get(0);
    }

	// 滚轮的Listener
	PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

		@Override
		public void onSelect(PickersBean pickers) {
			// Turns the show id back into an index into listYuan and records that item as the
			// current choice.
			int id = Integer.parseInt(pickers.getShowId());
			selectedModel = listYuan.get(id);

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the area above the wheel closes the screen here; the confirm button has its own
		// listener set in onCreate.
		case R.id.layout_above:
			finish();
			break;
		default:
			break;
		}
	}
}
