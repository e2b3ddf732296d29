/*
 * The traveller chips of its parent adapter, with a chip marked from the traveller's wdw flag
 * rather than the general selected flag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;

import com.melvivel.bean.AvicCarInternalSelectWayBean;

import java.util.List;

/**
 * Chosen travellers as chips; marked are those settled by their other unit (外单位结算).
 */
public class AvicCarInternalConfirmWdwjsAdapter extends AvicCarInternalConfirmCrewAdapter {

    public AvicCarInternalConfirmWdwjsAdapter(Context context, List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list) {
        super(context, list);
    }

    /**
     * Only the marking rule differs; inflation and names come from the parent getView.
     */
    @Override
    protected boolean isChosen(AvicCarInternalSelectWayBean.NonCategoryPersonBean bean) {
        return bean.isWdwSelected();
    }
}
