/*
 * Holds an int order number and a list of named group entries, both Serializable so that a whole
 * instance can be written with Java serialization.
 */
package com.veldezo.aviation.model;

import java.io.Serializable;
import java.util.List;

public class MainGroupModel implements Serializable {

    private int group_order_number;
    private List<GroupInformation> list;

    public int getGroup_order_number() {
        return group_order_number;
    }

    public void setGroup_order_number(int group_order_number) {
        this.group_order_number = group_order_number;
    }

    public List<GroupInformation> getList() {
        return list;
    }

    public void setList(List<GroupInformation> list) {
        this.list = list;
    }

    /**
     * This class must itself be Serializable, or serializing a parent whose list holds entries
     * fails.
     */
    public static class GroupInformation implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
