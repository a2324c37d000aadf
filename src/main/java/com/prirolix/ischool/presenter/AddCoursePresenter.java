/*
 * Drives a form for creating or editing one course entry. When the view supplies an existing
 * course, its details are fetched and the subject and teacher picks are seeded from it; otherwise
 * the form starts empty. Subjects are loaded once and cached, teachers are loaded for the chosen
 * subject, and the picks are stored by list position. save validates picks and text fields, then
 * sends one edit request whose id is null for a new course. Choosing a new subject clears the
 * teacher, so a teacher must be picked again before saving.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Subject;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AddCourseView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddCoursePresenter extends BasePresenter<AddCourseView> {

    private SchoolApi api;

    /**
     * Null when the view supplies no course, which save turns into a null id. After getData it
     * holds the server's copy, with the requested id put back.
     */
    private Course course;

    /**
     * Current picks. getData seeds them with only their ids set, chooseSubject and chooseTeacher
     * replace them, and checkInput requires both to be non-null.
     */
    private Subject subject;
    private Teacher teacher;

    /**
     * Cached option lists. The positions passed to chooseSubject and chooseTeacher index into
     * these, so the matching list must have been loaded first.
     */
    private List<Subject> subjects;
    private List<Teacher> teachers;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        course = view.getCourse();
        if (course != null) {
            getData();
        }
    }

    public void getData() {
        api.getCourse(course.id)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            // The server's syllabus object replaces the local course, and its id
                            // is reset to the requested one, so later saves keep targeting the
                            // same record whatever id the reply carries.
                            long id = course.id;
                            course = data.data.syllabus;
                            course.id = id;
                            subject = new Subject(course.subjectId);
                            teacher = new Teacher(course.teacherId);
                            view.renderCourse(course);
                        }
                    }

                    // This is the only request here whose subscriber returns false from
                    // autoHideLoading. getData itself never calls showLoading.
                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }

    public void chooseSubject(int position) {
        // The teacher list depends on the subject, so a new subject discards the earlier teacher
        // pick. The position must fall within the list last passed to renderSubjects.
        subject = subjects.get(position);
        teacher = null;
    }

    public void chooseTeacher(int position) {
        // The position indexes the most recent list from getTeachers.
        teacher = teachers.get(position);
    }

    public void getSubjects() {
        // Subjects are fetched at most once per presenter, and later calls re-render the cache
        // without a request. A missing or empty reply leaves the cache null, so the next call
        // tries again.
        if (subjects != null) {
            view.renderSubjects(subjects);
        } else {
            view.showLoading();
            api.getSubjects(UserHelper.getClassId())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Subject>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Subject>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                subjects = data.data.list;
                                view.renderSubjects(subjects);
                            } else {
                                view.showEmptyHint();
                            }
                        }
                    });
        }
    }

    public void getTeachers() {
        // Teachers are queried by class and subject id, so a subject must be picked first. Unlike
        // subjects, they are refetched on every call.
        if (subject == null) {
            view.showToastMessage("请先选择科目");
        } else {
            view.showLoading();
            api.getTeachers(UserHelper.getClassId(), subject.id)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Teacher>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Teacher>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                teachers = data.data.list;
                                view.renderTeachers(teachers);
                            } else {
                                view.showEmptyHint();
                            }
                        }
                    });
        }
    }

    public void save(String room, String start, String end) {
        if (checkInput(room, start, end)) {
            view.showLoading();
            // checkInput has already confirmed that subject and teacher are non-null, so reading
            // their ids here cannot hit null.
            api.editCourse(course == null ? null : course.id, subject.id, room, start,
                    end, view.getIndex(), UserHelper.getClassId(), teacher.id)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.saveSuccess();
                        }

                    });
        }
    }

    /**
     * Checks in a fixed order: subject, room, start, end, teacher, then time order. Only the first
     * failure is toasted, and the method returns true only when every check passes.
     */
    public boolean checkInput(String room, String start, String end) {
        if (subject == null) {
            view.showToastMessage(R.string.acd_choose_course);
        } else if (TextUtils.isEmpty(room)) {
            view.showToastMessage(R.string.acd_room);
        } else if (TextUtils.isEmpty(start)) {
            view.showToastMessage(R.string.acd_start_time);
        } else if (TextUtils.isEmpty(end)) {
            view.showToastMessage(R.string.acd_end_time);
        } else if (teacher == null) {
            view.showToastMessage(R.string.acd_teacher);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            try {
                Date startTime = sdf.parse(start);
                Date endTime = sdf.parse(end);
                // after() is strict, so equal start and end times pass. A start one minute later
                // than the end on the same day is rejected.
                if (startTime.after(endTime)) {
                    view.showToastMessage(R.string.acd_time_err);
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // unparsable times are accepted as-is
            return true;
        }
        // Reached only when one of the earlier checks failed and its toast has been shown.
        return false;
    }
}
