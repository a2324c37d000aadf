/*
 * Generic payload inside BaseData responses. list holds the paged items of type T, and every other
 * field holds one object that a particular endpoint may return under that key. Gson fills only the
 * fields whose keys appear, so the rest stay null and callers must read the field that matches
 * their call.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;
import java.util.List;

public class MapData<T> implements Serializable {

    public String head;
    public MyStatus archives;
    public Payment classes;
    /**
     * list is null, not empty, when the response has no list key.
     */
    public List<T> list;
    public ClassRoom classRoom;
    public HomeWork homeWork;
    public AllGrad grad;
    /**
     * Yuyue starts with a capital letter and has no annotation, so Gson matches it only against
     * the key Yuyue.
     */
    public MyYuyue Yuyue;
    public Version android;
    public Student student;
    public AirClass airClass;
    public SchoolClasses schoolClasses;
    public Teacher onebyone;
    public User userinfo;
    public TeacherZan favorite;
    /**
     * times holds a TeacherTime.
     */
    public TeacherTime times;//一对一预约
    public Combo combo;
    public ClassVideo video;
    public String msg;
    public Config others;
    public Subj subj;
    public OrderNum orders;

    /**
     * videocourse holds a Video, while video holds a ClassVideo.
     */
    public Video videocourse;
    public SchoolBean schoolBean;
    public Question question;

    public ZhiboRoom room;
    public Product product;

    public Ask ask;
    public Course syllabus;
    public CheckWork leave;
    public TeachVideo result;
}
