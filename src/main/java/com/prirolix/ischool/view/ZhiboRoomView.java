/*
 * Defines the paginated view contract for room screens. The driver pushes room lists, subjects, a
 * single room and TeacherTime values into it, reads the room id and current room back from it, and
 * reports AddSuccess.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.TeacherTime;
import com.prirolix.ischool.model.bean.VideoType;
import com.prirolix.ischool.model.bean.ZhiboRoom;

import java.util.List;

public interface ZhiboRoomView extends BasePaginationView {
    void toDetail(ZhiboRoom room);

    void renderRooms(boolean refresh, List<ZhiboRoom> rooms);

    void renderSubjects(List<VideoType> subjects);

    void renderRoom(ZhiboRoom room);

    long getRoomId();

    void GetTimes(TeacherTime times);

    ZhiboRoom GetRoom();

    void AddSuccess();
}
