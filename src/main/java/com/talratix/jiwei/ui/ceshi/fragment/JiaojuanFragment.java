/*
 * Shows the question list from this fragment's arguments as a grid of 1-based question numbers,
 * with answered questions drawn as selected, and shows `dbname` as the title. `init` reads the
 * arguments packed by `newInstance`, fills the title and installs a `GridAdapter`. Grid taps and
 * the submit button are both handed to the host activity, which must be a `LearnAndExamActivity`
 * or the casts fail. `refreshGridView` swaps in a new list, and the adapter reads the
 * `questionEntities` field on every call.
 */
package com.talratix.jiwei.ui.ceshi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseFragment;
import com.talratix.jiwei.entities.QuestionEntity;
import com.talratix.jiwei.ui.ceshi.activities.LearnAndExamActivity;

import java.util.ArrayList;

//交卷
public class JiaojuanFragment extends BaseFragment {

    /**
     * Shared with `GridAdapter`, which reads this field rather than a copy, so reassigning it
     * changes what the grid shows.
     */
    ArrayList<QuestionEntity> questionEntities;
    @BindView(R.id.questionlist_dbtitle)
    TextView dbtitleView;
    @BindView(R.id.questionlist_grid)
    GridView gridView;
    @BindView(R.id.questionlist_submit)
    TextView submitView;

    int mode = 0;
    String dbname;

    /**
     * Packs the values into a Bundle so they reach `init` through `getArguments`; creating the
     * fragment without this leaves `getArguments()` null and `init` throws.
     */
    public static JiaojuanFragment newInstance(String dbname, int mode,
                                               ArrayList<QuestionEntity> questionEntities) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("dbname", dbname);
        args.putSerializable("list", questionEntities);
        JiaojuanFragment jiaojuanFragment = new JiaojuanFragment();
        jiaojuanFragment.setArguments(args);
        return jiaojuanFragment;
    }

    @Override
    protected void init() {
        // Only `mode`, `list` and `dbname` are read back here, under the same keys `newInstance`
        // wrote.
        mode = getArguments().getInt("mode");
        questionEntities = (ArrayList<QuestionEntity>) getArguments().getSerializable("list");

        dbname = getArguments().getString("dbname");
        // `dbtitleView` is used directly, so the bound views must already be set before `init`
        // runs.
        dbtitleView.setText(dbname);

        gridView.setAdapter(new GridAdapter());

        // The grid position goes to the host as is, so position 0 means the question labelled "1".
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((LearnAndExamActivity) getActivity()).selectItem(position);
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LearnAndExamActivity) getActivity()).onSubmitButtonClicked();

            }
        });


    }

    /**
     * Installs a fresh adapter instead of notifying the old one, so the grid is rebuilt even when
     * the new list has a different size.
     */
    public void refreshGridView(ArrayList<QuestionEntity> questionEntities) {
        this.questionEntities = questionEntities;
        gridView.setAdapter(new GridAdapter());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_questionlist;
    }


    /**
     * Every method reads the outer list on each call: an empty list gives an empty grid, and a
     * null list throws in `getCount`.
     */
    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questionEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return questionEntities.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Inflates only when no recycled view is given, passing no parent.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_questionnum, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.questionnum_text);
            // The index is shifted for display, so index 0 shows "1" and index 9 shows "10".
            textView.setText(String.valueOf(i + 1));
            // answered questions are shown as selected
            if (TextUtils.isEmpty(questionEntities.get(i).getUserAns())) {
                // Both branches set the state because a recycled cell may still be selected from
                // an earlier question; a null or empty `getUserAns` counts as unanswered.
                view.findViewById(R.id.questionnum_text).setSelected(false);
            } else {
                view.findViewById(R.id.questionnum_text).setSelected(true);
            }

            return view;
        }
    }
}
