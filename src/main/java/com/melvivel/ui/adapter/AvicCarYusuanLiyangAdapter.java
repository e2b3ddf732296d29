/*
 * Draws chosen budget nodes exactly as its parent adapter does; it only takes the constructor
 * arguments in the other order.
 */
package com.melvivel.ui.adapter;

import android.content.Context;

import com.melvivel.bean.AvicCarFeiYongCenterBean;

import java.util.List;

/**
 * Budget nodes chosen so far on a trip or claim request, with the money left: the rows of
 * AvicCarSelectTreeCenterAdapter, taking the list first.
 */
public class AvicCarYusuanLiyangAdapter extends AvicCarSelectTreeCenterAdapter {

    public AvicCarYusuanLiyangAdapter(List<AvicCarFeiYongCenterBean.SubModelBean> list, Context context) {
        super(context, list);
    }
}
