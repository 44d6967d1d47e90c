/*
 * Builds a lazily loaded, process-wide tree of areas from the packed DATA string, indexed by
 * parent id so each level is one map lookup; release() drops the map and the next lookup rebuilds
 * it.
 */
package com.alvotro.content.business.view.area;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The areas the picker offers (province, city, district), built on first use and dropped by
 * release(). Ids are the path of indexes: "0", "0.1", "0.1.2".
 */
public class AreaPicker {

    /** province:city=district,district|city=district;... */
    private static final String DATA = "北京市:北京市=东城区,西城区,朝阳区,海淀区;"
            + "上海市:上海市=黄浦区,徐汇区,浦东新区;"
            + "广东省:广州市=天河区,越秀区,海珠区|深圳市=南山区,福田区,宝安区;"
            + "浙江省:杭州市=西湖区,上城区,滨江区|宁波市=海曙区,鄞州区;"
            + "四川省:成都市=武侯区,锦江区,青羊区|绵阳市=涪城区,游仙区";

    /**
     * Created lazily by getInstance, which synchronizes so that only one instance is made.
     */
    private static AreaPicker instance;
    /**
     * Maps a parent id to its children, with the empty string holding the provinces; null until
     * the first load and after release.
     */
    private Map<String, List<AreaBean>> children;

    public static synchronized AreaPicker getInstance() {
        if (instance == null) {
            instance = new AreaPicker();
        }
        return instance;
    }

    public List<AreaBean> getRootAreas() {
        return getChildAreas("");
    }

    public List<AreaBean> getChildAreas(String tid) {
        List<AreaBean> list = load().get(tid == null ? "" : tid);
        // Unknown ids, including leaf districts, get a new empty list; known ids return the shared
        // list from the map itself.
        return list == null ? new ArrayList<AreaBean>() : list;
    }

    public synchronized void release() {
        children = null;
    }

    private synchronized Map<String, List<AreaBean>> load() {
        if (children == null) {
            children = new LinkedHashMap<>();
            // The split order is ';' for provinces, ':' for the name before the cities, '|' for
            // cities, '=' for the city before its districts and ',' for districts; e.g. the 广东省
            // entry yields tids 2, 2.0 and 2.1.
            String[] provinces = DATA.split(";");
            for (int p = 0; p < provinces.length; p++) {
                String[] province = provinces[p].split(":");
                AreaBean provinceBean = add("", String.valueOf(p), province[0], province[0]);
                String[] cities = province[1].split("\\|");
                for (int c = 0; c < cities.length; c++) {
                    String[] city = cities[c].split("=");
                    // names accumulates with spaces, e.g. "广东省 深圳市", and districts add a third
                    // part.
                    AreaBean cityBean = add(provinceBean.getTid(), p + "." + c, city[0], provinceBean.getNames() + " " + city[0]);
                    String[] districts = city[1].split(",");
                    for (int d = 0; d < districts.length; d++) {
                        add(cityBean.getTid(), cityBean.getTid() + "." + d, districts[d], cityBean.getNames() + " " + districts[d]);
                    }
                }
            }
        }
        return children;
    }

    private AreaBean add(String parent, String tid, String name, String names) {
        AreaBean bean = new AreaBean(tid, name, names);
        List<AreaBean> list = children.get(parent);
        if (list == null) {
            list = new ArrayList<>();
            children.put(parent, list);
        }
        list.add(bean);
        return bean;
    }
}
