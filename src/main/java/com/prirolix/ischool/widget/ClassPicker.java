/*
 * A popup with two linked columns for grade and class, each starting with a placeholder row ("年级"
 * and "班级") that is not a real choice. setData fills the grade column and loads the classes of the
 * first grade. When the grade column stops on a real row, the class column is rebuilt for that
 * grade, with the row index shifted by one to skip the placeholder. OK shows a toast while either
 * placeholder is selected; otherwise it passes the grade and class names, joined, to the callback
 * and closes the popup.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeto.views.AlphaPopupWindow;
import com.calmeto.views.ScrollerNumberPicker;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.SchoolClasses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassPicker extends AlphaPopupWindow {

    private ArrayList<String> classes = new ArrayList<>();//班级
    private ArrayList<String> grades = new ArrayList<>();//年级
    private HashMap<String, Integer> gradeIndexer = new HashMap<>();//存放年级id
    private HashMap<String, Integer> classIndexer = new HashMap<>();//存放班级id
    /**
     * Classes of the grade last loaded by initClass.
     */
    private List<SchoolClasses> lClasses;
    private ScrollerNumberPicker one;
    private ScrollerNumberPicker two;
    private List<AllGrad> lGrades;
    /**
     * Holds the text read by whichever getter ran last.
     */
    private String selected;
    private Callback callback;

    public ClassPicker(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_class_picker, null);
        setContentView(view);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setAnimationStyle(R.style.anim_style_y);
        one = (ScrollerNumberPicker) view.findViewById(R.id.first_picker);
        two = (ScrollerNumberPicker) view.findViewById(R.id.second_picker);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        one.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // 第一项是“年级”占位
                if (id != 0) {
                    // Row n stands for lGrades index n - 1, so row 2 loads lGrades.get(1).
                    // Stopping on row 0 leaves the class column as it was.
                    initClass(id - 1);
                    two.setData(classes);
                    two.setDefault(0);
                }
            }
        });

        two.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the selection with the placeholder strings that initGrades and
                // initClass put at row 0.
                if ("年级".equals(getFirstSelected())) {
                    Toast.makeText(context, "请选择年级", Toast.LENGTH_SHORT).show();
                } else if ("班级".equals(getSecondSelected())) {
                    Toast.makeText(context, "请选择班级", Toast.LENGTH_SHORT).show();
                } else {
                    if (callback != null) {
                        // Passes only the joined names; ids come from getGradeId and getClassId.
                        callback.onOk(getSelectedAddress());
                    }
                    dismiss();
                }

            }
        });

    }


    /**
     * 设置数组
     *
     * @param
     */
    public void setData(List<AllGrad> grade) {
        // initGrades must rebuild grades before one.setData receives it; initClass(0) then needs
        // at least one grade, or get(0) throws IndexOutOfBoundsException.
        lGrades = grade;
        initGrades();
        one.setData(grades);
        one.setDefault(0);
        // Loads classes of lGrades index 0, the first grade, while the grade column shows the
        // placeholder.
        initClass(0);
        // The class column also starts on its placeholder row.
        two.setData(classes);
        two.setDefault(0);

    }

    /**
     * 获取选中的年级
     *
     * @return
     */

    public String getFirstSelected() {
        selected = one.getSelectedText();
        return selected;
    }

    /**
     * 获取选中的班级
     *
     * @return
     */

    public String getSecondSelected() {
        selected = two.getSelectedText();
        return selected;
    }

    /**
     * 获取选中的年级和班级
     *
     * @return
     */

    public String getSelectedAddress() {
        // No separator: grade G1 and class C2 give "G1C2".
        return getFirstSelected() + getSecondSelected();
    }

    /**
     * 获取选中的班级id
     *
     * @return
     */

    public int getClassId() {
        String selected = getSecondSelected();
        // The placeholder has no entry in the map, so calling this while "班级" is selected unboxes
        // null and throws a NullPointerException.
        return classIndexer.get(selected);
    }

    /**
     * 获取选中的年级id
     *
     * @return
     */

    public int getGradeId() {
        String selected = getFirstSelected();
        // The same applies here while the "年级" placeholder is selected.
        return gradeIndexer.get(selected);
    }

    //刷新年级
    private void initGrades() {
        grades.clear();
        gradeIndexer.clear();
        // Putting the placeholder first makes every row index one more than its lGrades index.
        grades.add("年级");
        for (AllGrad grade : lGrades) {
            grades.add(grade.name);
            gradeIndexer.put(grade.name, Integer.valueOf(grade.id));
        }
    }

    //刷新班级
    private void initClass(int position) {
        classes.clear();
        classIndexer.clear();
        // Same placeholder shift for classes; classIndexer holds only the classes of the current
        // grade.
        classes.add("班级");
        AllGrad allGrad = lGrades.get(position);
        lClasses = allGrad.classes;
        for (SchoolClasses schoolClass : lClasses) {
            classes.add(schoolClass.name);
            classIndexer.put(schoolClass.name, Integer.valueOf(schoolClass.id));
        }
    }

    /**
     * 在中间显示
     *
     * @param view
     */
    public void showAtCenter(View view) {
        // Centers the popup in the window that view belongs to, with no offset.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public interface Callback {
        void onOk(String address);
    }

}
