/*
 * Adapts a list of strings to a CustomSpinner and styles both the closed view and each drop-down
 * row through one shared helper. The helper right-aligns the text and picks its colour by
 * position. The constructor sets itself as the spinner's adapter, so creating it is enough to fill
 * the spinner.
 */
package com.norvaro.subjects.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvaro.subjects.R;

import java.util.List;

/**
 * Shows the given items right-aligned, the first one (the "choose" placeholder) greyed, and
 * attaches itself to the spinner.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, List<String> items, CustomSpinner spinner) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return style(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return style(super.getDropDownView(position, convertView, parent), position);
    }

    private View style(View view, int position) {
        // The cast holds because both stock layouts have a TextView as their root view.
        TextView text = (TextView) view;
        text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Position 0 gets the hint colour and any other position the normal text colour; with
        // items [choose, A, B], only "choose" is greyed, both in the list and when it is the
        // selection.
        text.setTextColor(getContext().getResources().getColor(
                position == 0 ? R.color.account_hint_color : R.color.text_color));
        return view;
    }
}
