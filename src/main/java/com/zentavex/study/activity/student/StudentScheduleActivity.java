/*
 * A filter screen with three grids for grade, subject and answer state. The starting ids come from
 * intent extras, with defaults 0, 0 and 1. Each grid is filled from string resources, and its
 * selection is set from CommonUtil lookups of those ids. The grade id also decides which subject
 * list is loaded. One FilterItemClickListener serves all three grids, and a
 * ScheduleConfirmListener is attached to the title bar's confirm text.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.CommonUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * 学习安排-》筛选
 */
public class StudentScheduleActivity extends BaseActivity {

    /**
     * Extra names read in onCreate for the starting grade, subject and state ids.
     */
    public static String gradeExtra = "GRADEID";
    public static String subjectExtra = "SUBJECTID";
    public static String stateExtra = "STATEID";

    private GridView gradeGrid, subjectGrid, stateGrid;
    SelectableStringAdapter gradeAdapter, subjectAdapter, stateAdapter;
    ArrayList<String> gradeItems;
    ArrayList<String> subjectItems;
    ArrayList<String> stateItems;

    /**
     * These defaults match the getIntExtra fallbacks, so a missing extra leaves them unchanged.
     */
    int gradeId = 0;
    int subjectId = 0;
    int stateId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_subject_activity);
        gradeId = getIntent().getIntExtra(gradeExtra, 0);
        subjectId = getIntent().getIntExtra(subjectExtra, 0);
        stateId = getIntent().getIntExtra(stateExtra, 1);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.filter);
        titleBar.link(this);
        titleBar.disableLeftImageView();
        titleBar.addRightTextView(getString(R.string.common_yes),
                R.drawable.province_select_bg, new ScheduleConfirmListener(this));

        gradeGrid = UIUtil.find(this, R.id.grade_gridview);
        subjectGrid = UIUtil.find(this, R.id.subject_gridview);
        stateGrid = UIUtil.find(this, R.id.state_gridview);

        gradeItems = new ArrayList<String>();
        subjectItems = new ArrayList<String>();
        stateItems = new ArrayList<String>();

        // The grade list gets its "all" entry later, at index 0. For grades 1 and 2, an "all"
        // entry is added before the grade-specific subjects; any other grade uses subject_all with
        // no extra entry.
        CommonUtil.stringArrayToList(getResources().getStringArray(R.array.grade_array), gradeItems);
        // 年级不同，科目也有所不同
        if (gradeId == 1) {
            subjectItems.add(getString(R.string.all));
            CommonUtil.stringArrayToList(getResources().getStringArray(R.array.subject_cn_1), subjectItems);
        } else if (gradeId == 2) {
            subjectItems.add(getString(R.string.all));
            CommonUtil.stringArrayToList(getResources().getStringArray(R.array.subject_cn_2), subjectItems);
        } else {
            CommonUtil.stringArrayToList(getResources().getStringArray(R.array.subject_all), subjectItems);
        }
        CommonUtil.stringArrayToList(getResources().getStringArray(R.array.answer_state), stateItems);

        // Inserted at the front after the fill, so index 0 of the grade grid is the "all" choice.
        gradeItems.add(0, getString(R.string.all));
        gradeAdapter = new SelectableStringAdapter(this, gradeItems);
        subjectAdapter = new SelectableStringAdapter(this, subjectItems);
        stateAdapter = new SelectableStringAdapter(this, stateItems);
        gradeGrid.setAdapter(gradeAdapter);
        subjectGrid.setAdapter(subjectAdapter);
        stateGrid.setAdapter(stateAdapter);
        // Selections are set after the adapters are attached, from the CommonUtil lookups of the
        // starting ids.
        gradeAdapter.setSelected(CommonUtil.getGradeById(gradeId));
        subjectAdapter.setSelected(CommonUtil.getSubjectById(subjectId));
        stateAdapter.setSelected(CommonUtil.getStateById(stateId));
        gradeGrid.setOnItemClickListener(itemClickListener);
        subjectGrid.setOnItemClickListener(itemClickListener);
        stateGrid.setOnItemClickListener(itemClickListener);

    }

    /**
     * A field initializer runs at construction, before onCreate, so the listener already exists
     * when initViews attaches it even though it is declared below.
     */
    public AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(this);

}
