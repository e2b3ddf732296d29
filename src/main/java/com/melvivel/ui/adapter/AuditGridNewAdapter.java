/*
 * Feeds a grid of approval-flow nodes and shows each node as one name or as a count of its
 * approvers, depending on the node's flow type. When additionalState is 1, a trailing add-people
 * cell is appended and the last node keeps its arrow. Any other value, including the default 0
 * from the two-argument constructor, shows only the nodes. Rendering a type-3 node with a single
 * person also marks that person selected in the shared list, so display changes the model.
 */
package com.melvivel.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivel.bean.AvicCarApprovalFlowBean;
import com.tallevia.newbluesky.R;

import java.util.List;

public class AuditGridNewAdapter extends BaseAdapter {
    private Context context;
    private List<AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean> nameList;
    private LayoutInflater inflater;
    private String type;
    private boolean shape;
    /**
     * 1 means an add cell follows the nodes; no other value is tested.
     */
    private int additionalState;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public AuditGridNewAdapter(Context context, List<AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean> nameList) {
        this.context = context;
        this.nameList = nameList;
        inflater = LayoutInflater.from(context);
    }

    public AuditGridNewAdapter(Context context, List<AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean> nameList, int additionalState) {
        this.context = context;
        this.nameList = nameList;
        this.additionalState = additionalState;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A full list of 49 nodes never gets the add cell. Otherwise 3 nodes give 4 cells when
        // additionalState is 1 and 3 cells when it is 0.
        if (nameList.size() == 49) {
            return 49;
        }
        if (additionalState == 1) {
            return nameList.size() + 1;
        } else {
            return nameList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated fresh on every call; the passed-in view is not reused.
        View mInflater = inflater.inflate(R.layout.item_audit, viewGroup, false);
        TextView tvAuditName = mInflater.findViewById(R.id.tvAuditName);
        ImageView ivAuditArrow = mInflater.findViewById(R.id.ivAuditArrow);

        if (i == nameList.size()) {
            if (additionalState == 1) {
                tvAuditName.setVisibility(View.VISIBLE);
                tvAuditName.setBackground(ContextCompat.getDrawable(context, R.drawable.add_people_icon));
                tvAuditName.setText("");
                ivAuditArrow.setVisibility(View.INVISIBLE);
            } else {
                tvAuditName.setVisibility(View.GONE);
                ivAuditArrow.setVisibility(View.GONE);
            }
        } else if (i == 49) {
            tvAuditName.setVisibility(View.GONE);
            ivAuditArrow.setVisibility(View.GONE);
        } else {
            // Only the last node's arrow is set here, so earlier nodes keep the arrow as the
            // layout inflates it. The last node points onward only when an add cell exists.
            if (i == (nameList.size() - 1)) {
                if (additionalState == 1) {
                    ivAuditArrow.setVisibility(View.VISIBLE);
                } else {
                    ivAuditArrow.setVisibility(View.INVISIBLE);
                }
            }
            AvicCarApprovalFlowBean.SimpleApprovalFlowModelBean bean = nameList.get(i);
            // For types 1 and 2, one person shows that person's name and several show the count.
            // For example, 3 people show "3人或签" (any one signs) or "3人会签" (all sign). An empty
            // person list leaves the text as inflated.
            if (bean.getFlow_nodes_type() == 1) {
                if (bean.getPersonModelList().size() == 1) {
                    tvAuditName.setText(bean.getPersonModelList().get(0).getName());
                } else if (bean.getPersonModelList().size() > 1) {
                    tvAuditName.setText(bean.getPersonModelList().size() + "人或签");
                }
            } else if (bean.getFlow_nodes_type() == 2) {
                if (bean.getPersonModelList().size() == 1) {
                    tvAuditName.setText(bean.getPersonModelList().get(0).getName());
                } else if (bean.getPersonModelList().size() > 1) {
                    tvAuditName.setText(bean.getPersonModelList().size() + "人会签");
                }
            } else if (bean.getFlow_nodes_type() == 3) {
                // Type 3 is a choice among several people, and the cell shows the person flagged
                // selected. If several are flagged, the last one wins. If none is, the cell falls
                // back to the add icon.
                if (bean.getPersonModelList().size() > 1) {
                    boolean isSelected = false;
                    for (int j = 0; j < bean.getPersonModelList().size(); j++) {
                        if (bean.getPersonModelList().get(j).isSelected()) {
                            tvAuditName.setText(bean.getPersonModelList().get(j).getName());
                            isSelected = true;
                        }
                    }
                    if (!isSelected) {
                        tvAuditName.setVisibility(View.VISIBLE);
                        tvAuditName.setBackground(ContextCompat.getDrawable(context, R.drawable.add_people_icon));
                        tvAuditName.setText("");
                    }
                } else if (bean.getPersonModelList().size() == 1) {
                    // The lone candidate is marked selected on the model itself, so later reads of
                    // the list see that person as chosen.
                    bean.getPersonModelList().get(0).setSelected(true);
                    tvAuditName.setText(bean.getPersonModelList().get(0).getName());
                }
            }
        }
        return mInflater;
    }
}
