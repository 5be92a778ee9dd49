/*
 * List row for one partnership unit. bindViews shows the unit's name and, when present, its
 * description, and a tap opens PartnershipUnitsDetailsActivity with the bound unit as an extra.
 * The row is its own click listener, registered in both constructors, so a click uses whichever
 * unit was bound last.
 */
package com.norvaro.subjects.modules.PartnershipUnits;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.model.PartnershipUnits;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class PartnershipUnitsListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    PartnershipUnits partnershipUnits;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.des)
    protected TextView des;

    Context context;
    public PartnershipUnitsListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        Init();
    }

    public PartnershipUnitsListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        // The cast throws if the adapter holds any other type; a null item leaves the texts of the
        // previously bound unit.
        partnershipUnits = (PartnershipUnits) obj;
        if (partnershipUnits != null) {
            title.setText(partnershipUnits.getCenterName());

            // Visibility is set in both branches because a reused row keeps the state of the unit
            // bound before; GONE also removes the space of an empty description.
            if (!TextUtils.isEmpty(partnershipUnits.getCenterDescription())) {
                des.setVisibility(View.VISIBLE);
                des.setText( partnershipUnits.getCenterDescription());
            } else {
                des.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    // Before the first bind partnershipUnits is null, and the details screen then shows only its
    // progress layout.
    PartnershipUnitsDetailsActivity_.intent(getContext()).partnershipUnits(partnershipUnits).start();
    }


}
