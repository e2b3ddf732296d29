/*
 * Shows the same traveller chips as its parent adapter, but marks a chip from the traveller's bdw
 * flag instead of the general selected flag.
 */
package com.melvivel.ui.adapter;

import android.content.Context;

import com.melvivel.bean.AvicCarInternalSelectWayBean;

import java.util.List;

/**
 * Chosen travellers as chips; marked are those settled by the own unit (本单位结算).
 */
public class AvicCarInternalConfirmBdwCrewAdapter extends AvicCarInternalConfirmCrewAdapter {

    public AvicCarInternalConfirmBdwCrewAdapter(Context context, List<AvicCarInternalSelectWayBean.NonCategoryPersonBean> list) {
        super(context, list);
    }

    /**
     * Only the marking rule differs; inflation and names come from the parent getView.
     */
    @Override
    protected boolean isChosen(AvicCarInternalSelectWayBean.NonCategoryPersonBean bean) {
        return bean.isBdwSelected();
    }
}
