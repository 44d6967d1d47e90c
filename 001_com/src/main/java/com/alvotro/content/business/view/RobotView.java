package com.alvotro.content.business.view;

import com.alvotro.content.business.bean.RobotInfo;

/** A page with the "someone just got a pig" ticker. */
public interface RobotView {

    void showRobotInfo(RobotInfo robotInfo);
}
