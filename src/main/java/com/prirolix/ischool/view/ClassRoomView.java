/*
 * Paginated screen contract that receives a list of ClassRoom entries to display.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassRoom;

import java.util.List;

public interface ClassRoomView extends BasePaginationView {
    void renderClassRoom(List<ClassRoom> classRooms);
}
