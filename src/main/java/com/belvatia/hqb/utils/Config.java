/*
 * Process-wide static fields that screens share: two score-grade lists of FindByMarkId types plus
 * flags, a floor/room string and an int. There is no synchronization, and any class can read or
 * overwrite them.
 */
package com.belvatia.hqb.utils;

import com.belvatia.hqb.javabeans.FindByMarkId;

import java.util.List;

public class Config {
    public static List<FindByMarkId.EntityBean.personalMarkScoreGradeListBean> personalMarkScoreGradeList;

    public static List<FindByMarkId.EntityBean.apartmentMarkScoreGradeListBean> apartmentMarkScoreGradeList;

    public static boolean isApartScore = false;
    public static boolean isPersonScore = false;
    public static boolean isClear = false;
    public static boolean isClick = true;
    public static String floorRoom = "";
    public static int Zongfen;
    public static boolean isPictureState = false;
}
