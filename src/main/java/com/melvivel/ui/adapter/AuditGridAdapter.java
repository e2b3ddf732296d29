/*
 * Feeds a grid of approver names from a list of NameEntity and appends one trailing add-people
 * cell unless the list already holds 49 entries. getView reads the static spRule and addPerson
 * fields of AvicCarApplyShenPiActivity together with type to decide whether that cell and the
 * arrows between names appear. Those fields must be set before the grid renders.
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

import com.melvivel.activity.AvicCarApplyShenPiActivity;
import com.melvivel.bean.NameEntity;
import com.tallevia.newbluesky.R;

import java.util.ArrayList;
import java.util.List;

public class AuditGridAdapter extends BaseAdapter {
    private Context context;
    private List<NameEntity> nameList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Compared with "2" in getView, so it must not be null.
     */
    private String type;
    private boolean shape;

    public AuditGridAdapter(Context context, List<NameEntity> nameList, String type) {
        this.context = context;
        this.nameList = nameList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    @Override
    public int getCount() {
        // With 49 names no add cell is appended. Otherwise 3 names give 4 cells, and the fourth,
        // at position 3, is the add cell.
        if (nameList.size() == 49) {
            return 49;
        }
        return nameList.size() + 1;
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
        // A new row is inflated on every call and the passed-in view is not reused, so visibility
        // always starts from the layout's defaults.
        View mInflater = inflater.inflate(R.layout.item_audit, viewGroup, false);
        TextView tvAuditName = mInflater.findViewById(R.id.tvAuditName);
        ImageView ivAuditArrow = mInflater.findViewById(R.id.ivAuditArrow);

        if (i == nameList.size()) {
            // Under rule 1 with type "2", the add button is only shown when adding people is allowed
            if (AvicCarApplyShenPiActivity.spRule == 1 && type.equals("2") && !(AvicCarApplyShenPiActivity.spRule == 1 && AvicCarApplyShenPiActivity.addPerson == 1 && type.equals("2"))) {
                tvAuditName.setVisibility(View.GONE);
            } else {
                tvAuditName.setVisibility(View.VISIBLE);
                tvAuditName.setBackground(ContextCompat.getDrawable(context, R.drawable.add_people_icon));
                tvAuditName.setText("");
            }
            ivAuditArrow.setVisibility(View.INVISIBLE);
            if (i == 49) {
                tvAuditName.setVisibility(View.INVISIBLE);
                ivAuditArrow.setVisibility(View.INVISIBLE);
            }
        } else {
            NameEntity nameEntity = nameList.get(i);
            // Position 48 is the last cell a full 49-name grid shows, so it never gets an arrow.
            if (i == 48) {
                ivAuditArrow.setVisibility(View.INVISIBLE);
            } else {
                if (type.equals("2")) {
                    if (i == (nameList.size() - 1)) {
                        // When no add cell follows (spRule 1, addPerson 0), the last name drops
                        // its arrow so nothing points past the end. Types other than "2" show no
                        // arrows at all.
                        if (AvicCarApplyShenPiActivity.spRule == 1 && AvicCarApplyShenPiActivity.addPerson == 0 && type.equals("2")) {
                            ivAuditArrow.setVisibility(View.INVISIBLE);
                        } else {
                            ivAuditArrow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ivAuditArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivAuditArrow.setVisibility(View.INVISIBLE);
                }
            }
            tvAuditName.setText(nameEntity.getName());
        }
        return mInflater;
    }
}
