// Stand-in for PickerView 4 (com.bigkoo.pickerview) OnOptionsSelectListener: told the chosen indices.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
