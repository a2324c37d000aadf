/*
 * Stores a teacher's class locally: type, grade name, class id, name and list position.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

/**
 * 本地保存的教师班级
 */
public class SavedClass implements Serializable {

    public long ttype;
    public String gname;
    public long classId;
    public String name; //班级名称
    /**
     * The value -1 means no selection yet.
     */
    public int position = -1; //班级查询默认为空
}
