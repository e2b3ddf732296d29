/*
 * A wheel whose items are the show-content texts of PickersBean entries; each time the wheel
 * moves, the entry at its new index goes to the select listener. The data list starts empty, so
 * nothing is reported until setData supplies entries.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melvivel.bean.PickersBean;
import com.melvivel.ui.view.dateview.gghl.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of PickersBean entries; turning it tells the onSelectListener the entry that is now
 * in the middle.
 */
public class PickerScrollView extends WheelView {

    /** Told the chosen entry. */
    public interface onSelectListener {
        void onSelect(PickersBean pickers);
    }

    private List<PickersBean> data = new ArrayList<PickersBean>();
    private onSelectListener selectListener;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The size test skips indexes past the end of the data list, such as while it is
                // still empty.
                if (selectListener != null && newValue < data.size()) {
                    selectListener.onSelect(data.get(newValue));
                }
            }
        });
    }

    public void setData(List<PickersBean> data) {
        // The bean list and the wheel texts come from the same list in the same order, so wheel
        // index n maps to entry n.
        this.data = data;
        List<String> texts = new ArrayList<String>();
        for (PickersBean bean : data) {
            texts.add(bean.getShowContent());
        }
        setItems(texts);
    }

    public void setSelected(int index) {
        setCurrentItem(index);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }
}
