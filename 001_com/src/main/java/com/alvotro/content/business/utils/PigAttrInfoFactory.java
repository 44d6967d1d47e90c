/*
 * Builds the display bean for each pig kind from a name, a drawable and how-to-get text, all going
 * through create with the user's count.
 */
package com.alvotro.content.business.utils;

import com.alvotro.content.business.bean.PigAttrInfo;
import com.songwo.pig.R;

/**
 * The rows of the attribute pig page: one per kind, owned (status 1, coloured) once the user has at
 * least one, greyed (status 0) before.
 */
public class PigAttrInfoFactory {

    public static PigAttrInfo createType1Info(int count) {
        return create(count, "金猪", R.drawable.pig_attr_1, "合成获得");
    }

    public static PigAttrInfo createType2Info(int count) {
        return create(count, "木猪", R.drawable.pig_attr_2, "合成获得");
    }

    public static PigAttrInfo createType3Info(int count) {
        return create(count, "水猪", R.drawable.pig_attr_3, "合成获得");
    }

    public static PigAttrInfo createType4Info(int count) {
        return create(count, "火猪", R.drawable.pig_attr_4, "合成获得");
    }

    public static PigAttrInfo createType5Info(int count) {
        return create(count, "土猪", R.drawable.pig_attr_5, "合成获得");
    }

    public static PigAttrInfo createType6Info(int count) {
        return create(count, "五福神猪", R.drawable.pig_attr_6, "集齐五大神猪解锁");
    }

    public static PigAttrInfo createDivPigInfo(int count) {
        return create(count, "分红猪", R.drawable.pig_attr_div, "点亮全球分红猪获得");
    }

    private static PigAttrInfo create(int count, String name, int res, String channel) {
        PigAttrInfo info = new PigAttrInfo();
        // Status is 1 only for a positive count, so zero or negative counts show greyed.
        info.status = count > 0 ? 1 : 0;
        // The title is HTML with the count line wrapped in a size tag that FontSizeTagHandler
        // handles, e.g. count 3 for 金猪 gives "金猪<br><size>拥有：3只</size>".
        info.title = name + "<br><size>拥有：" + count + "只</size>";
        info.res = res;
        info.channel = channel;
        return info;
    }
}
