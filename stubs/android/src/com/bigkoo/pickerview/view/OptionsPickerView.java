// Stand-in for PickerView 4 (com.bigkoo.pickerview) OptionsPickerView, one level only: a dialog listing the
// items (their toString()) as single choices; the submit button hands the chosen index to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This picker shows a single-choice AlertDialog list instead of PickerView's wheels, and always
 * passes 0 for options2 and options3. If the starting index is past the end of the list, no row is
 * checked, and submit calls the listener only after a row is tapped.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int titleSize;
    private final String submitText;
    private final String cancelText;
    private int selected;
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, int titleSize,
                             String submitText, String cancelText, int selected) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.titleSize = titleSize;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.selected = selected;
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(titleSize);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setSingleChoiceItems(labels, selected < labels.length ? selected : -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && selected >= 0 && selected < items.size()) {
                            listener.onOptionsSelect(selected, 0, 0, ((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}
